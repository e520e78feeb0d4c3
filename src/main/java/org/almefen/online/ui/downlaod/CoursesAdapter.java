/*
 * Shows a list of strings as simple rows, one name per row. A null list counts as zero rows. Each
 * row sets its text when bound and attaches a click listener to its top layout.
 */
package org.almefen.online.ui.downlaod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class CoursesAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    private Context context;
    private List<String> list;


    public Context getContext() {
        return context;
    }

    public CoursesAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemLiveViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_courses_dowload, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    class ItemLiveViewHolder extends AbstractViewHolder {
        private TextView tv_name;
        private LinearLayout ll_top;

        public ItemLiveViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            ll_top = view.findViewById(R.id.ll_top);
        }

        @Override
        public void setViewModels() {

        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            // A null entry leaves the name text unset.
            if (list.get(position) != null) {
                tv_name.setText(list.get(position));

            }

            ll_top.setOnClickListener(v -> {


            });

        }
    }

}
