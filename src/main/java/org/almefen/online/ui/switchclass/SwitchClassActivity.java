/*
 * Lets the user pick one of their classes from a server list and saves it as the current class.
 * onCreate sets up the toolbar, and the inner holder then binds views, wires pull-to-refresh, the
 * list and the confirm button, and fires the first request. Start-up, pull-to-refresh and the
 * empty page's retry all run the same request. That request refills one shared ClassResponseBody
 * that the adapter reads directly. Confirming writes the chosen class into the stored user info
 * and closes the screen with RESULT_OK.
 */
package org.almefen.online.ui.switchclass;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.model.UserInfo;
import org.almefen.commons.util.Contants;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.SwitchClassRequestBody;
import org.almefen.net.response.ClassResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;

public class SwitchClassActivity extends BaseActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_switch_class);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_home_back); //动态设置返回图片
        setSupportActionBar(toolbar);

        WindowUtil.setStatusBarHeight(this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getViewHolder().setViewModels();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home. Finishing here sets no result, so the
        // caller does not receive RESULT_OK.
        if (android.R.id.home == item.getItemId()) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }


    private class ViewHolder {

        private Context context;

        private TextView title;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private TextView confirm;
        private ClassResponseBody response;
        private SwitchClassAdapter adapter;
        private LinearLayout ll_class;
        private DefaultPageView ll_empt;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            title = findViewById(R.id.title);
            refreshLayout = findViewById(R.id.refresh_layout);
            recyclerView = findViewById(R.id.recycler_view);
            confirm = findViewById(R.id.confirm);
            ll_class = findViewById(R.id.ll_class);
            ll_empt = findViewById(R.id.ll_empt);
            title.setText("选择班级");
            setRefreshLayout();
            setRecyclerView();
            setConfirm();
            requestForClasses();
            // The empty page's retry action reruns the same request used at start-up and on
            // pull-to-refresh.
            ll_empt.setNetWorkFresh(null, () -> {
                requestForClasses();
            });
        }


        private void setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getAdapter());
        }

        /**
         * Created once and bound to the same object that getResponse returns. Later changes to its
         * result list and selection therefore appear after notifyDataSetChanged, without handing
         * data to the adapter again.
         */
        public SwitchClassAdapter getAdapter() {
            if (adapter == null) {
                adapter = new SwitchClassAdapter(getContext(), getResponse());
                // Taps at or beyond the current list size are ignored. For example, with three
                // classes loaded, a tap on row 1 passes 1 < 3, sets selectedPosition to 1, and a
                // full redraw moves the selected icon to that row.
                adapter.setOnItemClickListener((position, data) -> {
                    if (position < getResponse().getResult().size()) {
                        getResponse().setSelectedPosition(position);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            return adapter;
        }

        public ClassResponseBody getResponse() {
            if (response == null) {
                response = new ClassResponseBody();
            }
            return response;
        }

        public ViewHolder setRefreshLayout() {
            // A pull starts a fresh request. The refresh animation is stopped later, in the
            // request's onResponse callback.
            refreshLayout.setOnRefreshListener(refreshLayout -> requestForClasses());
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
            return this;
        }

        private void setConfirm() {
            // Saving needs a chosen row and a non-empty list; otherwise the tap does nothing.
            // selectedPosition is reset to -1 after each load, so the user must tap a row first.
            // The chosen class is stored as Gson JSON in currentClass, and the adapter reads its
            // productHistoryId back from there.
            confirm.setOnClickListener(v -> {
                UserInfo userInfo = SharedPreference.getUserInfo(getContext());
                if (getResponse().getSelectedPosition() >= 0) {
                    if (getResponse().getResult().size() > 0) {
                        Gson gson = new Gson();
                        userInfo.setCurrentClass(gson.toJson(getResponse().getResult().get(getResponse().getSelectedPosition())));
                        SharedPreference.setUserInfo(getContext(), userInfo);
                        Contants.isReFresh = false;
                        /** 设置切换班级时的index**/
                        SharedPreUtils.getInstance(context).saveValueBySharedPreferences("postion", 0);
                        // The user info and preference values are written before finishing, so the
                        // caller reads the new class when it receives RESULT_OK.
                        setResultOk();
                    }
                }
            });
        }

        private void setResultOk() {
            setResult(RESULT_OK);
            finish();
        }

        private void requestForClasses() {
            // The builder signs the user id. Its client id, stamp and signature go into headers,
            // which JsonUtils.getHeaderMap merges before the call; the stamp is turned into a
            // string with + "".
            SwitchClassRequestBody.Builder builder = new SwitchClassRequestBody.Builder();
            builder.setUserId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();
            VCProgressDialog.show(getContext(), null);
            Map<String, String> headerMap = new HashMap<>();
            // A failure while reading the signed values is only printed. The request still goes
            // out with whatever headers were added before the failure.
            try {
                headerMap.put("clientId", builder.getClientId());
                headerMap.put("stamp", builder.getStamp() + "");
                headerMap.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                /**
                 * 若无班级，展示缺省图
                 */
                HttpRequest.getAClassByStr(JsonUtils.getHeaderMap(getContext(), headerMap), SharedPreference.getUserInfo(getContext()).getGuid(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String result) {
                        // Posted to the UI thread because it touches views and the adapter. The
                        // handler clears the list, resets the selection to -1, copies the server
                        // result in, and sets isFirst. Setting isFirst lets the adapter highlight
                        // the stored current class again, once.
                        runOnUiThread(() -> {
                            ClassResponseBody class_info = JsonUtils.json2Object(result, ClassResponseBody.class);
                            getResponse().getResult().clear();
                            getResponse().setSelectedPosition(-1);
                            getResponse().getResult().addAll(class_info.getResult());
                            getAdapter().isFirst = true;
                            getAdapter().notifyDataSetChanged();
                            // With zero classes, the list and the confirm button are hidden and
                            // the empty page is shown without its button. Any other count restores
                            // the list and confirm and hides the empty page.
                            if (getResponse().getResult().size() == 0) {
                                ll_class.setVisibility(View.GONE);
                                ll_empt.setVisibility(View.VISIBLE);
                                confirm.setVisibility(View.GONE);
                                ll_empt.setIm_empty(R.drawable.ic_class_empty);
                                ll_empt.setTv_name("你还未解锁你的班级哦");
                                ll_empt.setSub_name("快去首页选取心仪课程来解锁班级吧");
                                ll_empt.setBtnVisibility(View.GONE);
                            } else {
                                ll_class.setVisibility(View.VISIBLE);
                                confirm.setVisibility(View.VISIBLE);
                                ll_empt.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String result) {
                        runOnUiThread(() -> {
                            refreshLayout.finishRefresh();
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                // If starting the call throws, only the refresh animation is stopped here.
                e.printStackTrace();
                refreshLayout.finishRefresh();
            }
        }

    }
}
