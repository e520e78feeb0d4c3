/*
 * Lets a signed-in user pick up to three interest entries and saves them to the server. On
 * creation it reads the type and mainType extras, then builds a view holder that fetches the
 * grouped options, hands them to IntentionSelectAdapter and wires the submit button. Submitting
 * gathers the ids of checked children from the adapter's list, checks the count and posts them
 * comma-joined. On success the screen closes; when type is "0" it first shows a dialog and sets a
 * result. Both requests are skipped when the stored user id is empty.
 */
package org.almefen.online.ui.intention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.HobbyIndexRequest;
import org.almefen.net.request.SaveUserHobbyRequest;
import org.almefen.net.response.HobbyIndexResponse;
import org.almefen.net.response.SaveUserHobbyResponse;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonUtils;

public class IntentionSelectActivity extends BaseActivity {

    private String type = "";//是否是第一次进入意向选择
    private String mainType = "";
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intention_select);
        // Either extra may be absent and leave the field null; later checks use "0".equals(type)
        // and TextUtils.isEmpty(mainType), which both accept null.
        type = getIntent().getStringExtra("type");
        mainType = getIntent().getStringExtra("mainType");
        getViewHolder().setViews();
    }

    /**
     * Creates the holder on the first call and returns that same instance afterwards.
     */
    public ViewHolder getViewHolder() {
        if (viewHolder == null)
            viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While type is "0", every back-key event, press and release alike, is consumed, so back
        // cannot close the screen and it ends only through the save callbacks.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && "0".equals(type)) {
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Groups the screen's views and network calls; findViewById, runOnUiThread, setResult and
     * finish resolve to the enclosing activity.
     */
    private class ViewHolder {
        private Context context;
        private RecyclerView recyclerView;
        private IntentionSelectAdapter adapter;
        private TextView submit;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViews() {
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            submit = (TextView) findViewById(R.id.submit);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The fetch starts before the adapter exists; its success callback reads the adapter
            // field when it runs, so it relies on the assignment below having happened by then.
            getHobitChouse();
            adapter = new IntentionSelectAdapter(context);
            recyclerView.setAdapter(adapter);

            submit.setOnClickListener(view -> {
                List<HobbyIndexResponse.ResultBean.ContentBean> list = adapter.getList();

                // getList never returns null, so this returns when no data has loaded yet.
                if (list == null || list.size() == 0)
                    return;
                List<String> idlist = new ArrayList<>();
                // Walks every group and keeps the ids of children whose is_checked flag is 1;
                // groups with null children are skipped.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getChildren() != null)
                        for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                            if (list.get(i).getChildren().get(j).getIs_checked() == 1)
                                idlist.add(list.get(i).getChildren().get(j).getId() + "");
                        }
                }

                if (idlist.size() == 0) {
                    ToastUtils.show(context, "请先选择您的意向");
                    return;
                }

                // Taps are not limited while selecting; the limit of three is checked only here,
                // and the checked flags stay as they are.
                if (idlist.size() > 3) {
                    ToastUtils.show(context, "最多只能选择3个意向");
                    return;
                }

                // comma-separated list of selected ids
                String id = "";
                // Example: ids 4, 9 and 12 build "4,9,12"; a single id gets no comma.
                for (int i = 0; i < idlist.size(); i++) {
                    if (i == idlist.size() - 1) {
                        id += idlist.get(i);
                    } else {
                        id += idlist.get(i) + ",";
                    }
                }
                setHobitChouse(id);
            });
        }

        /**
         * 获取兴趣爱好列表数据
         */
        private void getHobitChouse() {
            String uid = SharedPreference.getUserInfo(getContext()).getId();
            if (TextUtils.isEmpty(uid))
                return;

            HobbyIndexRequest.Builder builder = new HobbyIndexRequest.Builder();
            builder.setUid(uid)
                    .setClientId("0003")
                    .signPhp();

            // If reading a header value throws, the exception is only printed and the request goes
            // out with the entries added so far.
            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.hobbyIndex(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<HobbyIndexResponse>(getContext()) {
                    @Override
                    public void success(HobbyIndexResponse response) {
                        // Switches to the UI thread before touching the adapter; a null response
                        // leaves the list as it was.
                        runOnUiThread(() -> {
                            if (response != null) {
                                adapter.setData(response.getResult().getContent());
                            }
                        });
                    }

                    @Override
                    public void onResponse(HobbyIndexResponse response) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void setHobitChouse(String id) {
            String uid = SharedPreference.getUserInfo(getContext()).getId();
            if (TextUtils.isEmpty(uid))
                return;
            // Same signing and header steps as the fetch, with the comma-joined ids sent as the
            // hobby id.
            SaveUserHobbyRequest.Builder builder = new SaveUserHobbyRequest.Builder();
            builder.setUid(uid)
                    .setHobby_id(id)
                    .setClientId("0003")
                    .signPhp();
            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", builder.getStamp() + "");
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.saveUserHobby(JsonUtils.getHeaderMap(getContext(), map), builder.create(), new Request.ResultCakllBack<SaveUserHobbyResponse>(getContext()) {
                    @Override
                    public void success(SaveUserHobbyResponse response) {
                        runOnUiThread(() -> {
                            // A result is set only when type is "0"; otherwise the screen just
                            // finishes and the caller receives the default cancelled result.
                            if ("0".equals(type)) {
                                if(!TextUtils.isEmpty(mainType)){
                                    // With mainType present, the dialog's first callback returns
                                    // RESULT_OK plus an "ids" extra from the response's top
                                    // category when available; the second returns RESULT_OK with
                                    // no data.
                                    DialogUtils.dialogExit(IntentionSelectActivity.this, "提示", "恭喜你，你可领取优质公开课，快去看看吧！", "返回", "去领取",
                                            () -> {
                                                Intent intent = new Intent();
                                                if (response != null && response.getResult() != null) {
                                                    intent.putExtra("ids", response.getResult().getTopCategory());
                                                }
                                                setResult(RESULT_OK,intent);
                                                finish();
                                            },
                                            () -> {
                                                setResult(RESULT_OK);
                                                finish();
                                            });
                                } else{
                                    // Without mainType, a discount dialog is shown and its single
                                    // callback returns RESULT_OK with no data.
                                    DialogUtils.dialogGetDiscount(ViewHolder.this.getContext(), "恭喜你，你已领取优惠课程", () -> {
                                        setResult(RESULT_OK);
                                        finish();
                                    });
                                }
                            } else {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onResponse(SaveUserHobbyResponse response) {

                    }
                });
            } catch (Exception e) {
                // An exception while sending is only printed; the screen stays open and no message
                // is shown.
                e.printStackTrace();
            }
        }
    }
}
