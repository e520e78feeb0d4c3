/*
 * Builds the feedback form as a four-row RecyclerView with one holder class per row: a nested
 * reason list, a detail box with a character counter, a contact box and a submit button. The rows
 * keep no form state themselves. They pass the reason pick, the detail text and the contact text
 * through three listeners to whoever owns the shared FeedbackData. The submit row then reads that
 * FeedbackData back to build a signed FeedbackRequestBody. It sends the body through
 * HttpRequest.feedback with a header map made from clientId, stamp and sign, and finishes the
 * activity when the response status is 200.
 */
package org.almefen.online.ui.feedback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.FeedbackRequestBody;
import org.almefen.net.response.FeedbackResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

/**
 * 反馈
 *
 */
public class FeedbackAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * Used for inflating and for dialogs, and cast to Activity on submit, so it has to be an
     * Activity.
     */
    private Context context;
    /**
     * The same object the activity's callbacks write into; submit reads the reason index, detail
     * and contact from it.
     */
    private FeedbackData feedbackData;

    public FeedbackAdapter(Context context, FeedbackData feedbackData){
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
        // The view type equals the position, so rows 0 to 3 each get their own holder class and
        // layout.
        switch (viewType) {
            case 0:
                return new ItemViewHolder0(LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_0, parent, false));
            case 1:
                return new ItemViewHolder1(LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_1, parent, false));
            case 2:
                return new ItemViewHolder2(LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_2, parent, false));

            case 3:
                return new ItemViewHolder3(LayoutInflater.from(getContext()).inflate(R.layout.item_feedback_3, parent, false));
        }
        // Reached only for a view type outside 0 to 3, which getItemViewType does not return while
        // getItemCount stays 4.
        return null;

    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder , position);
    }

    @Override
    public int getItemCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Row 0: holds the nested reason list.
     */
    class ItemViewHolder0 extends AbstractViewHolder {
        private RecyclerView recyclerView;
        private FeedBackReasonAdapter feedBackReasonAdapter;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // When the activity calls notifyDataSetChanged, this row is rebound and the nested
            // list redraws its icons for the new position.
            getFeedBackReasonAdapter().notifyDataSetChanged();
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            recyclerView = itemView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getFeedBackReasonAdapter());

        }

        /**
         * Built once per holder and given the same FeedbackData, so the nested rows see the
         * position the activity sets.
         */
        public FeedBackReasonAdapter getFeedBackReasonAdapter() {
            if(feedBackReasonAdapter == null) {
                feedBackReasonAdapter = new FeedBackReasonAdapter(getContext(), getFeedbackData());
                // Passes nested clicks on unchanged; the outer listener is read at click time, so
                // a null listener just drops the click.
                feedBackReasonAdapter.setOnItemClickListener((position, reason, extra) -> {
                    if(onReasonItemClickListener != null) {
                        onReasonItemClickListener.onItemClick(position, reason, extra);
                    }
                });
            }
            return feedBackReasonAdapter;
        }
    }

    /**
     * Row 1: the detail text box with its counter.
     */
    class ItemViewHolder1 extends AbstractViewHolder {
        private TextView input_count;
        private EditText input_detail;

        public ItemViewHolder1(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            // After each edit, the counter shows the length out of 200 (for example "12/200" for
            // twelve characters) and the full text goes to onInputReasonChangeListener, which the
            // activity stores as FeedbackData's reason.
            input_detail.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if(s != null && !TextUtils.isEmpty(s.toString()) && s.length() > 0) {
                        input_count.setText(s.length() + "/200");
                    }else{
                        input_count.setText("0/200");
                    }
                    if(onInputReasonChangeListener != null) {
                        onInputReasonChangeListener.onChange(s.toString());
                    }

                }
            });

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            input_detail = itemView.findViewById(R.id.input_detail);
            input_count = itemView.findViewById(R.id.input_count);

        }
    }

    /**
     * Row 2: the contact box.
     */
    class ItemViewHolder2 extends AbstractViewHolder {
        private EditText input_contact;

        public ItemViewHolder2(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            input_contact = itemView.findViewById(R.id.input_contact);
            // Registered once, when the views are looked up, rather than on every bind.
            input_contact.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    input_contact.requestFocus();
                    input_contact.requestFocusFromTouch();
                    if(onInputContactChangeListener != null) {
                        // Sends the whole current text, which the activity stores as
                        // FeedbackData's contact.
                        onInputContactChangeListener.onChange(s.toString());
                    }
                }
            });

        }
    }

    /**
     * Row 3: the submit button.
     */
    class ItemViewHolder3 extends AbstractViewHolder {
        private TextView submit;

        public ItemViewHolder3(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            submit = itemView.findViewById(R.id.submit);
            submit.setOnClickListener(view -> {
                // Every tap starts a new submit attempt.
                requestCommitComment();
            });
        }

        private ProgressDialog progressDialog;
        public ProgressDialog getProgressDialog() {
            if(progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
            }
            return progressDialog;
        }

        private void requestCommitComment() {
            // Returns without a message or request when no reason is chosen; the default of -1
            // fails the first test.
            if(getFeedbackData().getPosition() < 0 || getFeedbackData().getPosition() >= getFeedbackData().getFeeds().size()) {
               return;
            }

            // The problem type is the chosen entry written as "reason(desc)", the problem is the
            // typed detail, and the user id comes from the stored user info; sign() runs after
            // every field is set.
            FeedbackRequestBody.Builder builder = new FeedbackRequestBody.Builder();
            builder.setContactWay(getFeedbackData().getContact())
                    .setProblem(getFeedbackData().getReason())
                    .setProblemType(getFeedbackData().getFeeds().get(getFeedbackData().getPosition()).getReason() + "(" + getFeedbackData().getFeeds().get(getFeedbackData().getPosition()).getDesc() + ")")
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();

            // Shown before the request is sent; dismissed in onResponse on the UI thread.
            VCProgressDialog.show(context, null);

            try {
                // If reading any header value throws, the inner catch leaves the map partly filled
                // and the request is still sent.
                Map<String, String> map = new HashMap<>();
                try {
                    map.put("clientId", builder.getClientId());
                    // The stamp is turned into a string by concatenation.
                    map.put("stamp", builder.getStamp() + "");
                    map.put("sign", builder.getSign());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                HttpRequest.feedback(JsonUtils.getHeaderMap(getContext(), map), builder.create(),
                        new Request.ResultCakllBack<FeedbackResponseBody>(getContext()) {
                    @Override
                    public void success(final FeedbackResponseBody body) {
                        ((Activity)getContext()).runOnUiThread(() -> {
                            // Only status 200 counts as success and closes the screen; a null body
                            // or any other code shows the failure toast and keeps the form open.
                            if(body != null && body.getStatusCode() == 200) {
                                ToastUtils.show(getContext(), "意见反馈提交成功！");
                                ((Activity)getContext()).finish();
                            }else{
                                ToastUtils.show(getContext(), "反馈提交失败！");
                            }

                        });

                    }

                    @Override
                    public void onResponse(FeedbackResponseBody body) {
                        ((Activity)getContext()).runOnUiThread(() -> {
                            // Dismissed here, apart from success, so the dialog closes whatever
                            // the status is.
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                // Catches failures while building or sending the request.
                e.printStackTrace();
                getProgressDialog().hide();
            }
        }
    }

    /**
     * Each of the three listeners is a single nullable field, and every holder checks for null
     * before calling it.
     */
    private OnReasonItemClickListener onReasonItemClickListener;
    public interface OnReasonItemClickListener {
        void onItemClick(int position, String reason, String extra);
    }

    /**
     * Returns this so the activity can chain all three setters.
     */
    public FeedbackAdapter setOnReasonItemClickListener(OnReasonItemClickListener onReasonItemClickListener) {
        this.onReasonItemClickListener = onReasonItemClickListener;
        return this;
    }

    private OnInputReasonChangeListener onInputReasonChangeListener;
    public interface OnInputReasonChangeListener {
        void onChange(String reason);
    }

    public FeedbackAdapter setOnInputReasonChangeListener(OnInputReasonChangeListener onInputReasonChangeListener) {
        this.onInputReasonChangeListener = onInputReasonChangeListener;
        return this;
    }

    private OnInputContactChangeListener onInputContactChangeListener;
    public interface OnInputContactChangeListener {
        void onChange(String contact);
    }

    public FeedbackAdapter setOnInputContactChangeListener(OnInputContactChangeListener onInputContactChangeListener) {
        this.onInputContactChangeListener = onInputContactChangeListener;
        return this;
    }

}
