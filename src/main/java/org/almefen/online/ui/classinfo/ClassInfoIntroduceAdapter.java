/*
 * Lists text entries, one row per ClassInfoResponseBody.Item, each showing only the item's content
 * string. Callers fill the list returned by getItems and then notify the adapter; the row count
 * always equals that list's size.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.online.R;

public class ClassInfoIntroduceAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private List<ClassInfoResponseBody.Item> items;
    private Context context;

    public ClassInfoIntroduceAdapter(Context context) {
        this.context = context;
    }

    /**
     * Lazily created, so getItemCount and callers never see null; callers change this list
     * directly.
     */
    public List<ClassInfoResponseBody.Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_class_introduce_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    class ItemViewHolder extends AbstractViewHolder {

        private TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            super.onBindViewHolder(viewHolder, position);
            // TextUtils.isEmpty is true for both null and "", so a missing content shows as an
            // empty row, never as "null".
            content.setText(TextUtils.isEmpty(getItems().get(position).getContent()) ? "" : getItems().get(position).getContent());
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            content = itemView.findViewById(R.id.content);
        }
    }

}
