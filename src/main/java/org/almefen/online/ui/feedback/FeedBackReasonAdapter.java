/*
 * Shows the feedback reason choices as RecyclerView rows. Each row shows a reason, its description
 * in parentheses, and a selected or unselected icon, chosen by whether the row index equals the
 * position in the shared FeedbackData. A tap passes the row index and reason text to one
 * OnItemClickListener. The adapter never changes the selection itself, so whoever owns the
 * listener must update FeedbackData and refresh the list before the icon moves. A second holder
 * class pairs a free-text box with a character counter.
 */
package org.almefen.online.ui.feedback;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

/**
 * 意见反馈原因
 *
 */
public class FeedBackReasonAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Used to build the LayoutInflater for every row.
     */
    private Context context;
    /**
     * The same instance the outer form and the activity use; its feeds supply the row text and its
     * position marks the selected row.
     */
    private FeedbackData feedbackData;

    public FeedBackReasonAdapter(Context context, FeedbackData feedbackData){
        this.context = context;
        this.feedbackData = feedbackData;
    }

    public Context getContext() {
        return context;
    }

    public FeedbackData getFeedbackData() {
        return feedbackData;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder class; since the type equals the
        // position, a recycled holder is only reused for the same row.
        return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_feed_reason_0, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is handed to the holder, which reads FeedbackData itself.
        holder.onBindViewHolder(holder , position);
    }

    @Override
    public int getItemCount() {
        // Fixed at 4 to match the four entries FeedbackData.initData adds;
        // getFeeds().get(position) would throw IndexOutOfBoundsException for a row with no entry.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holder for one reason row; the fields are only assigned in setViewModels, so that must run
     * before onBindViewHolder.
     */
    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView reason ;
        private TextView desc;
        private ImageView reasonImage;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // getFeeds() builds the list on its first call, so the first bind also creates the
            // four entries.
            reason.setText(getFeedbackData().getFeeds().get(position).getReason());
            desc.setText("(" + getFeedbackData().getFeeds().get(position).getDesc() + ")");
            // With the default position of -1, no row matches, so all four rows start with the
            // unselected icon.
            if(getFeedbackData().getPosition() != position) {
                reasonImage.setBackgroundResource(R.drawable.ic_class_unselect);
            }else{
                reasonImage.setBackgroundResource(R.drawable.ic_class_selected);
            }
            // The click listener is replaced on each bind and captures that bind's position; these
            // rows always pass an empty extra.
            itemView.setOnClickListener(view -> {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, getFeedbackData().getFeeds().get(position).getReason(), "");
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            reason = itemView.findViewById(R.id.reason);
            desc = itemView.findViewById(R.id.desc);
            reasonImage = itemView.findViewById(R.id.reason_image);

        }
    }

    /**
     * One listener for all holders, read at click time, so setting it after the rows are bound
     * still takes effect.
     */
    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener{
        void onItemClick(int position, String reason, String extra);
    }

    /**
     * Returns this so calls can be chained after the constructor.
     */
    public FeedBackReasonAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * Holder pairing a selection flag with a free-text box and a live character counter.
     */
    class ItemVIewHolder1 extends AbstractViewHolder {
        private LinearLayout other_layout;
        private ImageView reason_flag;
        private LinearLayout other_input_layout;
        private EditText input_detail;
        private TextView input_count;

        public ItemVIewHolder1(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            if(getFeedbackData().getPosition() == position) {
                reason_flag.setBackgroundResource(R.drawable.ic_class_unselect);
            }else{
                reason_flag.setBackgroundResource(R.drawable.ic_class_selected);
            }
            // The typed text is read when the row is clicked, not when it is bound, so the
            // listener gets the current contents as extra.
            other_layout.setOnClickListener(view -> {
                if(onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, getFeedbackData().getFeeds().get(position).getReason(), input_detail.getText().toString());
                }
            });
            input_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // For example, typing "abc" shows "3/200"; an empty box shows "0/200".
                    if(s != null && !TextUtils.isEmpty(s.toString()) && s.length() > 0) {
                        input_count.setText(s.length() + "/200");
                    }else{
                        input_count.setText("0/200");
                    }
                }
            });

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            other_layout = itemView.findViewById(R.id.other_layout);
            reason_flag = itemView.findViewById(R.id.reason_flag);
            other_input_layout = itemView.findViewById(R.id.other_input_layout);
            input_detail = itemView.findViewById(R.id.input_detail);
            input_count = itemView.findViewById(R.id.input_count);

        }
    }


}
