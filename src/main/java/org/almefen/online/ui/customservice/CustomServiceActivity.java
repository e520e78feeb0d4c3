/*
 * Runs the after-sales request screen: a toolbar, a three-row form list and a submit button. The
 * inner ViewHolder lazily builds one CustomServiceData and one CustomServiceAdapter around it. The
 * rows write the user's choice, description and phone into that same object, which
 * requestForCommit later reads. On submit it checks the phone, fills a
 * FeedbackRequestBody.Builder, derives request headers from the builder and sends it with
 * HttpRequest.myFeedBack behind a progress dialog. It closes the screen only when the response
 * reports status 200.
 */
package org.almefen.online.ui.customservice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.BaseResponse;
import org.almefen.net.HttpRequest;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;

public class CustomServiceActivity extends BaseActivity {

    /**
     * Created on first use by getViewHolder, so onCreate and any later caller share one instance.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_service);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        // setSupportActionBar must run before the getSupportActionBar calls below, which otherwise
        // return null.
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(CustomServiceActivity.this, toolbar);
        //ActionBar默认是不显示返回按钮的，这个可以设置让其显示
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        // Runs after setContentView because setViewModels looks up views in this layout.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Non-static inner class: it calls the enclosing activity's findViewById, getIntent,
     * runOnUiThread and finish directly.
     */
    private class ViewHolder {
        private Context context;

        private TextView title;
        private RecyclerView recycler_view;
        private TextView submit;

        private CustomServiceAdapter customServiceAdapter;
        private CustomServiceData customServiceData;

        public ViewHolder(Context context) {
            this.context = context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            recycler_view = findViewById(R.id.recycler_view);
            submit = findViewById(R.id.submit);
            title.setText("申请售后");
            // Each setter returns this, so the list and the button are wired in one chain.
            setRecycler_view().setSubmit();
        }

        public ViewHolder setRecycler_view() {
            recycler_view.setLayoutManager(new LinearLayoutManager(context));
            recycler_view.setAdapter(getCustomServiceAdapter());
            return this;
        }

        public CustomServiceAdapter getCustomServiceAdapter() {
            if (customServiceAdapter == null) {
                // Passing getCustomServiceData() hands the adapter the same instance that submit
                // reads, which is how row input reaches requestForCommit.
                customServiceAdapter = new CustomServiceAdapter(context, getCustomServiceData());
            }
            return customServiceAdapter;
        }

        public CustomServiceData getCustomServiceData() {
            if (customServiceData == null) {
                customServiceData = new CustomServiceData();
            }
            return customServiceData;
        }

        public ViewHolder setSubmit() {
            submit.setOnClickListener(v -> {
                requestForCommit();
            });
            return this;
        }

        private void requestForCommit() {
            // Only the phone is mandatory; the description may still be its empty default.
            if (TextUtils.isEmpty(getCustomServiceData().getPhone())) {
                ToastUtils.show(context, "请先填写手机号！");
                return;
            }
            FeedbackRequestBody.Builder builder = new FeedbackRequestBody.Builder();
            // The index starts at 0, so with no tap the first label is sent; a value outside 0 to
            // 2 leaves the question type unset.
            switch (getCustomServiceData().getSelectedIndex()) {
                case 0:
                    builder.setQuestionType("休学");
                    break;
                case 1:
                    builder.setQuestionType("换课程专业");
                    break;
                case 2:
                    builder.setQuestionType("其它");
                    break;
            }
            // The order id comes from the intent extra keyed oder_id and is null if the caller did
            // not supply it; signPhp is called last, after every other field is set.
            builder.setUid(SharedPreference.getUserInfo(context).getId())
                    .setOrderId(getIntent().getStringExtra("oder_id"))
                    .setMobile(getCustomServiceData().getPhone())
                    .setDescription(getCustomServiceData().getDesc())
                    .setClientId("0003").signPhp();
            // The header values are read only after the chain above, including signPhp, has run.
            Map<String, String> postHead = new HashMap<>();
            try {
                postHead.put("clientId", builder.getClientId());
                postHead.put("stamp", builder.getStamp() + "");
                postHead.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Shown before sending; onResponse or the catch below dismisses it.
                VCProgressDialog.show(context, "");
                HttpRequest.myFeedBack(JsonUtils.getHeaderMap(context, postHead), builder.create(), new Request.ResultCakllBack<BaseResponse>(context) {
                    @Override
                    public void success(BaseResponse response) {
                        runOnUiThread(() -> {
                            // Only a non-null response with status 200 counts; for example, status
                            // 500 shows the failure toast and leaves the screen open to retry.
                            if (response != null
                                    && response.getStatusCode() == 200) {
                                ToastUtils.show(ViewHolder.this.context,"提交成功!");
                                finish();
                            } else {
                                ToastUtils.show(ViewHolder.this.context,"提交失败！");
                            }
                        });
                    }

                    @Override
                    public void onResponse(BaseResponse response) {
                        runOnUiThread(() -> {
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }
    }

}
