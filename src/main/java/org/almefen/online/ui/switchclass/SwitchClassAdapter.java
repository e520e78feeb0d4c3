/*
 * Renders each class in the shared ClassResponseBody as a row with a name and a selection icon,
 * and forwards row taps to a listener. A row is styled as selected when its index equals
 * selectedPosition. The row whose productHistoryId matches the current class stored in user info
 * can also be drawn as selected, but only once per isFirst reset. The adapter never changes the
 * selection itself; the listener's owner does that and then redraws.
 */
package org.almefen.online.ui.switchclass;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.response.ClassResponseBody;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

public class SwitchClassAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private ClassResponseBody switchClassResponse;
    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * The owner sets this back to true after each reload. The first bound row that matches the
     * stored class clears it, so later rebinds follow selectedPosition alone.
     */
    public boolean isFirst = true;

    public SwitchClassAdapter(Context context, ClassResponseBody class_info) {
        this.context = context;
        switchClassResponse = class_info;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every row inflates the same layout, item_switch_class_0, whatever view type is passed.
        return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_switch_class_0, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder abstractViewHolder, int i) {
        // Binding is handed to the holder, which reads its row straight from switchClassResponse
        // at the given position.
        abstractViewHolder.onBindViewHolder(abstractViewHolder, i);
    }


    @Override
    public int getItemCount() {
        // Counts the shared list directly, so the owner must call a notify method after changing
        // that list.
        return switchClassResponse.getResult().size();
    }

    public SwitchClassAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    class ItemViewHolder0 extends AbstractViewHolder {

        private TextView class_name;
        private ImageView select_state;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            class_name.setText(switchClassResponse.getResult().get(position).getName());
            if (switchClassResponse.getSelectedPosition() == position) {
                select_state.setBackgroundResource(R.drawable.ic_class_selected);
                class_name.setTextColor(getContext().getResources().getColor(R.color.color_111));
            } else {
                select_state.setBackgroundResource(R.drawable.ic_class_unselect);
                class_name.setTextColor(getContext().getResources().getColor(R.color.color_999));
            }
            /**
             * 若当前班级中有数据，替换成为选中状态
             */
            String current_class = SharedPreference.getUserInfo(getContext()).getCurrentClass();
            // The stored current class is the Gson JSON written by the switch screen, and its
            // productHistoryId is compared with this row's. When no class is stored, the lookup is
            // skipped.
            String productHistoryId = "";
            if (!TextUtils.isEmpty(current_class)) {
                productHistoryId = JsonUtils.getJSONObjectKeyVal(current_class, "productHistoryId");
            }
            if (productHistoryId.equals(switchClassResponse.getResult().get(position).getProductHistoryId())) {
                // This only changes styling. For example, after a reload selectedPosition is -1,
                // so a matching row at index 2 looks selected once, but selectedPosition stays -1
                // and confirm still needs a tap.
                if (isFirst) {
                    isFirst = false;
                    select_state.setBackgroundResource(R.drawable.ic_class_selected);
                    class_name.setTextColor(getContext().getResources().getColor(R.color.color_111));
                }

            }

            // The listener receives the bound position and an empty string as its data.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, "");
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            class_name = itemView.findViewById(R.id.class_name);
            select_state = itemView.findViewById(R.id.state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String data);
    }

}
