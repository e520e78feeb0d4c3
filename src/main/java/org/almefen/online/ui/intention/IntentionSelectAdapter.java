/*
 * Shows one row per interest group, each with a heading and a flow of tappable labels for the
 * group's children. The list passed to setData is kept by reference, and tapping a label flips
 * that child's is_checked flag in place. The activity reads the same list through getList at
 * submit, so it sees the current selection. Rows are rebuilt from those flags each time they are
 * bound.
 */
package org.almefen.online.ui.intention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.WindowUtil;
import org.almefen.commons.view.FlowLayout;
import org.almefen.net.response.HobbyIndexResponse;
import org.almefen.online.R;

public class IntentionSelectAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;

    /**
     * Null until setData; getItemCount treats null as zero rows without creating a list.
     */
    private List<HobbyIndexResponse.ResultBean.ContentBean> list;

    public IntentionSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, not a copy, and redraws every row.
     */
    public void setData(List<HobbyIndexResponse.ResultBean.ContentBean> list) {
        this.list = list;
        notifyDataSetChanged();

    }

    /**
     * Creates and keeps an empty list if none was set, so callers never get null.
     */
    public List<HobbyIndexResponse.ResultBean.ContentBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IntentionSelectItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intention_select_0, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (list == null)
            return 0;
        return list.size();
    }

    class IntentionSelectItemViewHolder extends AbstractViewHolder {

        private TextView headText;
        private FlowLayout flow_layout;

        public IntentionSelectItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            headText.setText(list.get(position).getName());
            // a recycled holder still carries the labels of its previous item
            flow_layout.removeAllViews();
            if (list.get(position) != null && list.get(position).getChildren() != null)
                for (int i = 0; i < list.get(position).getChildren().size(); i++) {
                    HobbyIndexResponse.ResultBean.ContentBean.ChildrenBean children = list.get(position).getChildren().get(i);
                    // Labels are added in child order, each given its index.
                    addLabel(flow_layout, i, children);
                }
        }

        private void addLabel(FlowLayout flow_label, final int i, final HobbyIndexResponse.ResultBean.ContentBean.ChildrenBean children) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            final TextView textView = new TextView(context);
            // The view id is the child's index within its group, so the same ids repeat across
            // rows.
            textView.setId(i);
            // Right and bottom margins and all padding are converted from dp, while the top margin
            // of 5 is in raw pixels.
            params.rightMargin = WindowUtil.dip2px(context, 20);
            params.topMargin = 5;
            params.bottomMargin = WindowUtil.dip2px(context, 16);
            textView.setLayoutParams(params);
            textView.setPadding(WindowUtil.dip2px(context, 12), WindowUtil.dip2px(context, 4), WindowUtil.dip2px(context, 12), WindowUtil.dip2px(context, 4));
            // The initial style follows the stored flag, so a rebound row shows what was tapped
            // earlier.
            if (children.getIs_checked() == 1) {
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackgroundResource(R.drawable.shape_corner_color_primary);
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.coclor_ddd));
                textView.setBackgroundResource(R.drawable.stroke_unselect);
            }
            // Each tap flips the flag between 1 and 0 and restyles only this label; no count limit
            // is applied here.
            textView.setOnClickListener(view -> {
                if (children.getIs_checked() == 1) {
                    children.setIs_checked(0);
                    textView.setTextColor(context.getResources().getColor(R.color.coclor_ddd));
                    textView.setBackgroundResource(R.drawable.stroke_unselect);
                } else {
                    children.setIs_checked(1);
                    textView.setTextColor(context.getResources().getColor(R.color.white));
                    textView.setBackgroundResource(R.drawable.shape_corner_color_primary);
                }
            });
            // The single-argument setTextSize takes sp units.
            textView.setTextSize(14);
            textView.setText(children.getName());
            flow_label.addView(textView);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Both views are assigned only here and binding dereferences them, so this must run
            // before onBindViewHolder.
            headText = (TextView) itemView.findViewById(R.id.headText);
            flow_layout = (FlowLayout) itemView.findViewById(R.id.flow_layout);
        }
    }
}
