/*
 * Shows the rating choices of a CommentChoiceData as tappable labels and highlights the one at the
 * data's selectedPosition. A tap is only reported, as a position, to the OnItemClickListener. The
 * adapter never changes selectedPosition itself, so the listener must update the data and refresh
 * the adapter for the highlight to move.
 */
package org.almefen.online.ui.live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

/**
 * 评价
 */
public class LiveCommentAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private CommentChoiceData commentChoiceData;
    private OnItemClickListener onItemClickListener;

    public LiveCommentAdapter(Context context, CommentChoiceData commentChoiceData) {
        this.context = context;
        this.commentChoiceData = commentChoiceData;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is a single view type, so every choice uses the same layout.
        return new ItemViewHolder0(LayoutInflater.from(context)
                .inflate(R.layout.item_live_comment_choice_0, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return commentChoiceData.getChoices().size();
    }

    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView content;
        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            this.content = itemView.findViewById(R.id.content);

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder view, int position) {
            super.onBindViewHolder(view, position);
            // Both branches set the background and the text colour because rows are recycled. With
            // selectedPosition at -1, every row gets the unselected style.
            if(commentChoiceData.getSelectedPosition() == position) {
                content.setBackgroundResource(R.drawable.stroke_selected);
                content.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                content.setBackgroundResource(R.drawable.stroke_unselect);
                content.setTextColor(context.getResources().getColor(R.color.text_normal));
            }
            this.content.setText(commentChoiceData.getChoices().get(position).getText());
            // The listener field is read at click time, so a listener set after binding still gets
            // clicks. The reported position is the one captured when the row was bound.
            this.itemView.setOnClickListener(v-> {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }

    /**
     * Returns the adapter so the call can be chained right after construction.
     */
    public LiveCommentAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
