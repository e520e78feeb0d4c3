/*
 * Screen that hosts the feedback form: it sets up a toolbar with back navigation, then gives a
 * RecyclerView to FeedbackAdapter. A private ViewHolder creates one FeedbackData and one adapter
 * on first use. It wires the adapter's three callbacks so that the chosen reason index, the detail
 * text and the contact text are written into that FeedbackData, which the adapter reads back on
 * submit.
 */
package org.almefen.online.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.WindowUtil;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Created on first use by getViewHolder.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Has to follow setContentView, because setViewModels looks up views in the activity's
        // layout.
        getViewHolder().setViewModels();

    }

    public ViewHolder getViewHolder() {
        if(viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }


    /**
     * A non-static inner class, so findViewById and getResources resolve against the activity.
     */
    private class ViewHolder {
        private Context context;
        private TextView title;
        private RecyclerView recyclerView;
        private FeedbackData feedbackData;
        private FeedbackAdapter adapter;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            recyclerView = findViewById(R.id.recycler_view);
            title.setText(getResources().getString(R.string.title_activity_feedback));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getAdapter());
        }

        /**
         * A single instance, created on first call and shared by the adapter and every callback
         * below.
         */
        public FeedbackData getFeedbackData() {
            if(feedbackData == null) {
                feedbackData = new FeedbackData();
            }
            return feedbackData;
        }

        private FeedbackAdapter getAdapter() {
            if(adapter == null) {
                adapter = new FeedbackAdapter(getContext(), getFeedbackData());
                adapter.setOnReasonItemClickListener((position, reason, extra) -> {
                    // The pick is accepted only if the index is in range and its entry's reason
                    // equals the text sent; for example, index 1 with the reason stored at index 1
                    // becomes the selection, while mismatched text leaves the selection as it was.
                    if(position < getFeedbackData().getFeeds().size() &&  getFeedbackData().getFeeds().get(position).getReason().equals(reason)) {
                        // Only the entry at index 3 keeps the extra text passed with the click.
                        if(position == 3) {
                            getFeedbackData().getFeeds().get(position).setExtra(extra);
                        }
                        getFeedbackData().setPosition(position);
                    }
                    // Refreshes even when the pick was rejected; rebinding row 0 of the form
                    // refreshes the nested reason icons.
                    getAdapter().notifyDataSetChanged();
                }).setOnInputReasonChangeListener(reason -> getFeedbackData().setReason(reason))
                  .setOnInputContactChangeListener(contact -> getFeedbackData().setContact(contact));
            }
            return adapter;
        }
    }




}
