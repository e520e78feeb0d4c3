/*
 * Fills a RecyclerView with a fixed eight rows, each inflated from one item layout and holding a
 * single text button. The inner view holder finds that button in setViewModels and styles it
 * during binding by position. Its click is forwarded to the listener registered through
 * setOnItemClickListener. No data list backs these rows.
 */
package org.almefen.online.ui.intention;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class IntentionItemAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; clicks made before then are dropped.
     */
    private OnItemClickListener onItemClickListener;

    public IntentionItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type; viewType is ignored.
        return new IntentionItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intention_0, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    class IntentionItemViewHolder extends AbstractViewHolder {

        /**
         * Assigned only in setViewModels, so binding relies on that method having already run for
         * this holder.
         */
        private TextView intentionButton;

        public IntentionItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // Rows 0 and 1 each get their own label with the unselected outline and divider text
            // colour; every row from 2 to 7 shows one shared third label in the filled, white-text
            // style.
            if (position == 0) {
                intentionButton.setText("工程类联考");
                intentionButton.setBackgroundResource(R.drawable.stroke_unselect);
                intentionButton.setTextColor(context.getResources().getColor(R.color.divider));
            } else if (position == 1) {
                intentionButton.setText("管理类联考");
                intentionButton.setBackgroundResource(R.drawable.stroke_unselect);
                intentionButton.setTextColor(context.getResources().getColor(R.color.divider));
            } else {
                intentionButton.setText("专科");
                intentionButton.setBackgroundResource(R.drawable.shape_corner_color_primary);
                intentionButton.setTextColor(context.getResources().getColor(android.R.color.white));
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            intentionButton = (TextView) itemView.findViewById(R.id.intentionButton);
            intentionButton.setOnClickListener(v -> {
                // The callback receives an empty string whichever row was tapped.
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick("");
            });
        }
    }

    /**
     * Returns the adapter itself so the call can be chained after the constructor.
     */
    public IntentionItemAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(String intention);
    }

    @Override
    public int getItemCount() {
        // The row count is a constant eight, independent of any data.
        return 8;
    }
}
