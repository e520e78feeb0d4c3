/*
 * RecyclerView adapter that lists the payment methods held in a shared OrderPayInformation. Each
 * row shows the method's logo and name, plus a selected or unselected marker chosen by comparing
 * the row's alias with the current alias, ignoring case. Row clicks go to an optional listener
 * with the position and numeric type. The adapter never changes the choice itself, so the marker
 * moves only if the listener sets the alias and the list is redrawn.
 */
package org.almefen.online.ui.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class PayTypeAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private OrderPayInformation payInformation;

    public PayTypeAdapter(Context context, OrderPayInformation information) {
        setContext(context);
        setPayInformation(information);
    }

    public OrderPayInformation getPayInformation() {
        return payInformation;
    }

    public PayTypeAdapter setPayInformation(OrderPayInformation payInformation) {
        this.payInformation = payInformation;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public PayTypeAdapter setContext(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses item_pay_type; viewType is not used.
        return new ItemPayTypeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_pay_type, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Binding is handed to the holder's own onBindViewHolder from AbstractViewHolder.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so types added later show only after the adapter is
        // notified.
        return getPayInformation().getPayTypes().size();
    }

    public interface OnItemClickListener {
        void onItemClick(int postion, int type);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ItemPayTypeViewHolder extends AbstractViewHolder {
        private ImageView pay_logo;
        private TextView pay_type_name;
        private ImageView state;

        public ItemPayTypeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The three view fields used below are assigned in setViewModels, which must have run
            // before this binding.
            super.onBindViewHolder(viewHolder, position);

            setPay_logo(position).setPay_type_name(position).setState(position);

            // The type is read from the list at click time, using the position captured when the
            // row was bound.
            itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, getPayInformation().getPayTypes().get(position).getType());
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            pay_logo = (ImageView) itemView.findViewById(R.id.pay_logo);
            pay_type_name = (TextView) itemView.findViewById(R.id.pay_type_name);
            state = (ImageView) itemView.findViewById(R.id.state);
        }

        public ItemPayTypeViewHolder setPay_logo(int position) {
            try {
                // Any failure to load the drawable, such as an unset logo id of 0, is only printed
                // and leaves the row's previous background.
                pay_logo.setBackground(getContext().getResources().getDrawable(getPayInformation().getPayTypes().get(position).getPayLogoId()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            return this;
        }

        public ItemPayTypeViewHolder setPay_type_name(int position) {
            pay_type_name.setText(getPayInformation().getPayTypes().get(position).getPayName());
            return this;
        }

        public ItemPayTypeViewHolder setState(int position) {
            // An empty current alias always shows the unselected marker. For example, with alias
            // "alipay" and the default list, only the second row is marked selected.
            if (!TextUtils.isEmpty(getPayInformation().getCurrentPayAlias()) &&
                    getPayInformation().getCurrentPayAlias().equalsIgnoreCase(getPayInformation().getPayTypes().get(position).getAlias())) {
                state.setBackground(getContext().getResources().getDrawable(R.drawable.ic_pay_type_selected));
            } else {
                state.setBackground(getContext().getResources().getDrawable(R.drawable.ic_pay_type_unselect));
            }
            return this;
        }
    }
}
