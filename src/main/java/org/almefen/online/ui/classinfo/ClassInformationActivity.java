/*
 * Shows one course's detail page for the course whose id arrives as the "goodsId" intent extra,
 * and lets the user share, collect, choose packages and enrol or pay. Each onResume calls setViews
 * on the lazily created ViewHolder, which binds views, installs listeners and starts an auto
 * refresh that requests the course info. The response is parsed by convertString2Response into the
 * ViewHolder's single ClassInfoResponseBody, which the list adapter, the package popup and the
 * bottom bar all read. After a load, setTotalMoney, setBuyerCount and setSubmit derive the bottom
 * bar from that model. The submit button picks a confirmation, agreement or payment screen from
 * is_order, and onActivityResult recomputes its label.
 */
package org.almefen.online.ui.classinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.ClassInfoRequestBody;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.orderconfirm.OrderConfirmActivity;
import org.almefen.online.ui.orderconfirm.OrderZeroConfirmActivity;
import org.almefen.online.ui.payment.OrderPaymentActivity;
import org.almefen.online.util.AccountManager;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonUtils;
import org.almefen.online.view.DefaultPageView;
import org.almefen.wechat.util.ShareUtils;

/**
 * The activity only sets up the toolbar and forwards lifecycle events; view references, listeners,
 * the data model and the network calls all live in the inner ViewHolder.
 */
public class ClassInformationActivity extends BaseActivity {

    /**
     * Null until getViewHolder first runs; every caller, including convertString2Response and the
     * network callbacks, goes through getViewHolder so they share one instance.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are only looked up later, in setViews from onResume, which runs after this method
        // has inflated the layout.
        setContentView(R.layout.activity_class_information);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so returning from any screen re-binds
        // listeners and calls autoRefresh again, reloading the course and clearing selected
        // packages.
        getViewHolder().setViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are ignored; the label is re-derived from the model as it
        // stands, and the reload started from onResume calls setSubmit again once fresh data
        // arrives.
        getViewHolder().setSubmit();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Non-static inner class so it can call the activity's findViewById, getIntent and
     * runOnUiThread directly.
     */
    private class ViewHolder {
        /**
         * The enclosing activity; setSubmit casts it to Activity to start screens for a result.
         */
        private Context context;
        private LinearLayout bottomLayout;
        private TextView title;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private TextView totalMoney, buyerCount;
        private TextView submit;
        private LinearLayout ll_share, ll_collect;
        private ImageView im_collect;
        /**
         * Local mirror of the server's collect state: set from is_collect in
         * convertString2Response and flipped after each successful toggle, it decides which icon
         * and toast the next toggle shows.
         */
        private boolean isCollect = false;
        private DefaultPageView ll_empty;
        private final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * All views must be found before the chained setters use them, and autoRefresh comes last
         * so the refresh listener is already installed when it fires.
         */
        private void setViews() {
            title = findViewById(R.id.title);
            refreshLayout = findViewById(R.id.refresh_layout);
            recyclerView = findViewById(R.id.recycler_view);
            totalMoney = findViewById(R.id.totalMoney);
            buyerCount = findViewById(R.id.buyerCount);
            bottomLayout = findViewById(R.id.bottomLayout);
            submit = findViewById(R.id.submit);
            ll_share = findViewById(R.id.ll_share);
            ll_collect = findViewById(R.id.ll_collect);
            im_collect = findViewById(R.id.im_collect);
            ll_empty = findViewById(R.id.ll_empty);
            // The empty page's retry calls the request directly, without the refresh header
            // animation.
            ll_empty.setNetWorkFresh(null, () -> {
                requestForClassInfo();
            });
            title.setText("课程详情");
            setRecyclerView().setRefreshLayout();
            setShare().setCollect();
            refreshLayout.autoRefresh();
        }

        public ViewHolder setShare() {
            ll_share.setOnClickListener(view -> {
                // Sign-in is checked at click time, not when the listener is bound.
                if (SharedPreference.isSignIn(getContext())) {
                    // The first callback shares with type 0 and the second with type 1.
                    DialogUtils.shareToWX(ClassInformationActivity.this, () -> {
                                shareWX(0);
                            }, () -> {
                                shareWX(1);
                            }
                    );
                } else {
                    ToastUtils.show(getContext(), "请先登录");
                    // A signed-out user gets the login prompt and is handed to
                    // AccountManager.logoutAndFinish.
                    AccountManager.logoutAndFinish(getContext());
                }

            });
            return this;
        }

        // type 0: mini program share, otherwise: web page share
        private void shareWX(int type) {
            // Both branches read goods name and subhead through getResult().getInfo(). Before a
            // successful load getResult() can be null, and sharing at that point does nothing.
            if (getViewHolder().getClassInfoResponseBody().getResult() == null
                    || getViewHolder().getClassInfoResponseBody().getResult().getInfo() == null) {
                return;
            }
            // Both branches build the page URL from the goodsId extra; the type 0 branch also
            // passes a page path carrying the same id, and hands over the launcher icon as a
            // resource id.
            if (type == 0) {
                ShareUtils.shareMini(getContext(),
                        "https://m.course-portal.example/courseDetails?goodsId=" + getIntent().getStringExtra("goodsId"),
                        "MINI_PROGRAM_ID_PLACEHOLDER",
                        "pages/course/course?courderId=" + getIntent().getStringExtra("goodsId"),
                        getViewHolder().getClassInfoResponseBody().getResult().getInfo().getGoods_name(),
                        getViewHolder().getClassInfoResponseBody().getResult().getInfo().getSubhead(),
                        R.mipmap.ic_launcher,
                        type);
            } else {
                // The web-page branch decodes the launcher icon into a Bitmap to pass as the
                // thumbnail.
                Bitmap localBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                ShareUtils.share(getContext(),
                        "https://m.course-portal.example/courseDetails?goodsId=" + getIntent().getStringExtra("goodsId"),
                        getViewHolder().getClassInfoResponseBody().getResult().getInfo().getGoods_name(),
                        getViewHolder().getClassInfoResponseBody().getResult().getInfo().getSubhead(),
                        localBitmap,
                        type
                );
            }
        }

        /**
         * Each click sends one toggle request; the row is made non-clickable until cancelCollect's
         * onResponse re-enables it, so rapid taps cannot stack duplicate toggles.
         */
        public ViewHolder setCollect() {
            ll_collect.setOnClickListener(view -> {
                if (SharedPreference.isSignIn(getContext())) {
                    ll_collect.setClickable(false);
                    cancelCollect();
                } else {
                    ToastUtils.show(getContext(), "请先登录");
                    AccountManager.logoutAndFinish(getContext());
                }
            });
            return this;
        }


        /**
         * Before a successful load the result is null and the view is left as it was.
         */
        public ViewHolder setTotalMoney() {
            if (getClassInfoResponseBody().getResult() == null
                    || getClassInfoResponseBody().getResult().getInfo() == null) {
                return this;
            }
            String shopPrice = getClassInfoResponseBody().getResult().getInfo().getShop_price();

            // shop_price is shown as the raw string, with no currency formatting.
            totalMoney.setText(shopPrice);
            return this;
        }

        public ViewHolder setBuyerCount() {
            if (getClassInfoResponseBody().getResult() == null
                    || getClassInfoResponseBody().getResult().getInfo() == null) {
                return this;
            }
            // For example a buy_number of 35 renders as "已有35人购买".
            buyerCount.setText("已有" + getClassInfoResponseBody().getResult().getInfo().getBuy_number() + "人购买");
            return this;
        }


        /**
         * Each pull-down issues a fresh requestForClassInfo; the header is stopped from that
         * request's onResponse.
         */
        private ViewHolder setRefreshLayout() {
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            refreshLayout.setOnRefreshListener(refreshLayout -> {
                requestForClassInfo();
            });
            return this;
        }

        /**
         * The adapter is given the shared model instance that convertString2Response later fills,
         * so after a load the success callback only calls notifyDataSetChanged.
         */
        private ViewHolder setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(
                    new ClassInfoAdapter(getContext(), getClassInfoResponseBody())
                            .setOnQuaClickListener(() -> {
                                // Tapping the package row in the list opens the package chooser
                                // popup.
                                showChooseQualificationsWindow();
                            }));
            return this;
        }

        /**
         * Label by is_order: 0 not enrolled, 1 awaiting payment, 2 done. For 0 and 2 a price that
         * parses to zero gets the free wording: "0.00" gives "免费获取", "199" gives "立即报名", and null
         * or non-numeric text throws and falls back to the paid wording.
         */
        public ViewHolder setSubmit() {
            if (SharedPreference.isSignIn(getContext())) {
                if (getClassInfoResponseBody().getResult() == null
                        || getClassInfoResponseBody().getResult().getInfo() == null) {
                    return this;
                }
                // Any is_order outside 0 to 2 leaves the label unchanged.
                switch (getClassInfoResponseBody().getResult().getInfo().getIs_order()) {
                    case 0: //未报名
                        try {
                            if (Double.parseDouble(getClassInfoResponseBody().getResult().getInfo().getShop_price()) == 0) {
                                submit.setText("免费获取");
                            } else {
                                submit.setText("立即报名");
                            }
                        } catch (Exception e) {
                            submit.setText("立即报名");
                        }
                        break;
                    case 1:
                        submit.setText("去支付");
                        break;
                    case 2:
                        try {
                            if (Double.parseDouble(getClassInfoResponseBody().getResult().getInfo().getShop_price()) == 0) {
                                submit.setText("已获取");
                            } else {
                                submit.setText("已支付");
                            }
                        } catch (Exception e) {
                            submit.setText("已支付");
                        }
                        break;
                }
                // The listener re-reads is_order at click time, so it follows the model as it is
                // then, not as it was when the label was set.
                submit.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    int requestCode = 0;
                    switch (getClassInfoResponseBody().getResult().getInfo().getIs_order()) {
                        case 0:
                            requestCode = ActivityCode.ACTIVITY_ORDER_PAYMENT;
                            // A course with package groups but no selection yet is blocked with a
                            // toast; a partial selection cannot reach here because the popup's OK
                            // button only saves when every group has a choice.
                            if (getClassInfoResponseBody().getResult() != null
                                    && getClassInfoResponseBody().getResult().getGroup().size() > 0
                                    && getClassInfoResponseBody().getSelectedGroup().size() == 0) {
                                ToastUtils.show(getContext(), "请先选择套餐组合");
                                return;
                            }

                            // An agreement_id of "0" goes straight to confirmation; zero-price
                            // courses use the zero-order confirmation screen.
                            if ("0".equals(getClassInfoResponseBody().getResult().getInfo().getAgreement_id())) {
                                // As where the label is set, a price that is not numeric or is
                                // null falls back to the paid confirmation.
                                try {
                                    if (Double.parseDouble(getClassInfoResponseBody().getResult().getInfo().getShop_price()) == 0) {
                                        intent.setClass(getContext(), OrderZeroConfirmActivity.class);
                                    } else {
                                        intent.setClass(getContext(), OrderConfirmActivity.class);
                                    }
                                } catch (Exception e) {
                                    intent.setClass(getContext(), OrderConfirmActivity.class);
                                }
                            } else { //有协议
                                // The agreement screen also receives goodsId; class_info is added
                                // below for both branches.
                                intent.setClass(getContext(), ServiceAgreementActivity.class);
                                intent.putExtra("goodsId", "" + getIntent().getStringExtra("goodsId"));
                            }
                            // 多选的商品信息
                            getClassInfoResponseBody().getResult().getInfo().getOrder_goods().clear();
                            // order_goods is cleared and refilled from the selection on each
                            // click, so repeated clicks do not accumulate entries; entries follow
                            // the map's key iteration order.
                            for (Integer key : getClassInfoResponseBody().getSelectedGroup().keySet()) {
                                getClassInfoResponseBody().getResult().getInfo().getOrder_goods().add(
                                        getClassInfoResponseBody().getSelectedGroup().get(key)
                                );
                            }
                            // Put after order_goods is filled so the extra carries the chosen
                            // packages.
                            intent.putExtra("class_info", getClassInfoResponseBody().getResult().getInfo());

                            break;
                        case 1:
                            requestCode = ActivityCode.ACTIVITY_ORDER_PAYMENT;
                            intent.setClass(getContext(), OrderPaymentActivity.class);
                            // Awaiting payment: the payment screen is opened with the existing
                            // order number instead of a new confirmation.
                            intent.putExtra("order_number", getClassInfoResponseBody().getResult().getInfo().getOrder_no());
                            break;
                        case 2:
                            // Already paid or obtained: the click does nothing.
                            return;
                    }
                    // Only starts a screen when a target class was set; both launching cases use
                    // ACTIVITY_ORDER_PAYMENT as the request code.
                    if (intent.getComponent() != null) {
                        ((Activity) getContext()).startActivityForResult(intent, requestCode);
                    }
                });
            } else {
                // Signed-out users see the same wording as an unenrolled user, and any click
                // prompts login instead of ordering.
                try {
                    if (Double.parseDouble(getClassInfoResponseBody().getResult().getInfo().getShop_price()) == 0) {
                        submit.setText("免费获取");
                    } else {
                        submit.setText("立即报名");
                    }
                } catch (Exception e) {
                    submit.setText("立即报名");
                }
                submit.setOnClickListener(view -> {
                    ToastUtils.show(getContext(), "请先登录");
                    AccountManager.logoutAndFinish(getContext());
                });
            }
            return this;
        }

        private void showAsShareContextualWindow() {

        }

        /**
         * The popup is two-thirds of the window height, e.g. 1920 px gives 1280 px, and is
         * focusable with outside touches enabled so it can be dismissed by tapping outside it.
         */
        private void showChooseQualificationsWindow() {

            View view = LayoutInflater.from(context).inflate(R.layout.choose_qualifications, null, false);
            PopupWindow window = new PopupWindow(
                    view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (WindowUtil.getWindowHeight(context) * 0.6666667f),
                    true);

            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setOutsideTouchable(true);
            window.setTouchable(true);

            TextView title = view.findViewById(R.id.title);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            Button okButton = view.findViewById(R.id.okButton);
            // Before the model has loaded the popup still opens, but with no title, list or OK
            // handler.
            if (getClassInfoResponseBody() != null
                    && getClassInfoResponseBody().getResult() != null
                    && getClassInfoResponseBody().getResult().getInfo() != null) {
                title.setText(getClassInfoResponseBody().getResult().getInfo().getGoods_name());
                recyclerView.setAdapter(
                        new ChooseQuaAdapter(getContext())
                                .setOnItemClickListener((index, item) -> {
                                    ((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap().put(index, item);
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                })
                );
                // The adapter's working map is seeded from the model's current selection so
                // reopening shows earlier choices; edits stay in that map until OK copies them
                // back. Each opening builds a new adapter, so adding the groups does not duplicate
                // them.
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                ((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap().clear();
                ((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap().putAll(getClassInfoResponseBody().getSelectedGroup());
                ((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap().putAll(getClassInfoResponseBody().getSelectedGroup());
                ((ChooseQuaAdapter) recyclerView.getAdapter()).getGroups().addAll(getClassInfoResponseBody().getResult().getGroup());
                recyclerView.getAdapter().notifyDataSetChanged();
                okButton.setOnClickListener(view1 -> {
                    // Applies only when every group has a choice: with 3 groups and 2 chosen, the
                    // map size is 2, so nothing is saved and the window stays open.
                    if (((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap().size()
                            == getClassInfoResponseBody().getResult().getGroup().size()) {
                        getClassInfoResponseBody().getSelectedGroup().clear();
                        getClassInfoResponseBody().getSelectedGroup().putAll(
                                ((ChooseQuaAdapter) recyclerView.getAdapter()).getGoodsMap()
                        );
                        // ViewHolder.this.recyclerView is the page's list, not the popup's local
                        // list of the same name.
                        ViewHolder.this.recyclerView.getAdapter().notifyDataSetChanged();
                        window.dismiss();
                    }
                });
            }
            // Shown from the bottom of the activity's rootView.
            window.showAtLocation((View) findViewById(R.id.rootView), Gravity.BOTTOM, 0, 0);
        }

        // 模型
        private ClassInfoResponseBody classInfoResponseBody;

        /**
         * Never returns null, so callers only need to check getResult and below; before the first
         * successful load the result is null.
         */
        public ClassInfoResponseBody getClassInfoResponseBody() {
            if (classInfoResponseBody == null) {
                classInfoResponseBody = new ClassInfoResponseBody();
            }
            return classInfoResponseBody;
        }

        // 发送请求
        private void requestForClassInfo() {
            // The builder is signed before its client id, stamp and sign are copied into the map
            // that JsonUtils.getHeaderMap turns into request headers.
            ClassInfoRequestBody.Builder builder = new ClassInfoRequestBody.Builder();
            builder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setGoodsId(getIntent().getStringExtra("goodsId"))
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
            Log.i("tag", "req: " + builder.create().toString());
            // 发送请求
            try {
                HttpRequest.classInfo(
                        JsonUtils.getHeaderMap(getContext(), map),
                        builder.create(),
                        new Request.ResultCakllBack<String>(getContext()) {

                            @Override
                            public void success(String body) {
                                // Both callbacks post to the UI thread because they touch views
                                // and the model.
                                runOnUiThread(() -> {
                                    // An empty body leaves the empty page and the old model in
                                    // place, but the list and bottom bar below are still refreshed
                                    // from that old model.
                                    if (!TextUtils.isEmpty(body)) {
                                        ll_empty.setVisibility(View.GONE);
                                        // 重新刷新时，先清空已选套餐
                                        getViewHolder().getClassInfoResponseBody().getSelectedGroup().clear();
                                        // 转换响应数据
                                        convertString2Response(body);
                                    }
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                    // Runs after conversion so the labels see the new result; if
                                    // parsing failed they read whatever result was there before.
                                    setTotalMoney().setBuyerCount().setSubmit();
                                    bottomLayout.setVisibility(View.VISIBLE);
                                });
                            }

                            @Override
                            public void onResponse(String body) {
                                runOnUiThread(() -> {
                                    // The refresh header is stopped from onResponse, separately
                                    // from success.
                                    refreshLayout.finishRefresh();
                                });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the call throws, the refresh indicator is stopped here.
                refreshLayout.finishRefresh();
            }
        }

        // 收藏或取消收藏
        private void cancelCollect() {
            ClassInfoRequestBody.Builder builder = new ClassInfoRequestBody.Builder();
            builder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setGoodsId(getIntent().getStringExtra("goodsId"))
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
            // The progress dialog stays up until onResponse dismisses it.
            VCProgressDialog.show(getContext(), null);
            // 发送请求
            try {
                HttpRequest.cancelCollect(
                        JsonUtils.getHeaderMap(getContext(), map),
                        builder.create(),
                        new Request.ResultCakllBack<String>(getContext()) {
                            @Override
                            public void success(String body) {
                                runOnUiThread(() -> {
                                    // Only a statusCode of "200" flips the state; on any other
                                    // response the icon and flag stay as they were.
                                    if (!TextUtils.isEmpty(body) && "200".equals(JsonUtils.getJSONObjectKeyVal(body, "statusCode"))) {
                                        if (isCollect) {
                                            isCollect = false;
                                            im_collect.setImageResource(R.drawable.ic_class_info_uncollect);
                                            DialogUtils.showCollectToast(getContext(), "取消成功");
                                        } else {
                                            isCollect = true;
                                            DialogUtils.showCollectToast(getContext(), "收藏成功");
                                            im_collect.setImageResource(R.drawable.ic_class_info_collect);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onResponse(String body) {
                                runOnUiThread(() -> {
                                    // Re-enables the toggle and hides the dialog whether or not
                                    // success changed anything.
                                    ll_collect.setClickable(true);
                                    VCProgressDialog.dismiss();
                                });
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                refreshLayout.finishRefresh();
            }
        }

    }

    // 转换响应体
    private void convertString2Response(String string) {
        try {
            JSONObject jsonObject = new JSONObject(string);
            // A missing statusCode makes getInt throw, which the catch below handles without
            // touching the model.
            if (jsonObject.getInt("statusCode") == 200) {
                getViewHolder().getClassInfoResponseBody().setSuccess(true);
                // 开始解析
                Gson gson = new Gson();
                JSONArray cItems;
                // 解析result
                JSONObject result = jsonObject.getJSONObject("result");
                // result is read twice: as a JSONObject for its class array and as a Gson Result
                // for everything else.
                ClassInfoResponseBody.Result resultObj = gson.fromJson(jsonObject.getString("result"), ClassInfoResponseBody.Result.class);
                if (resultObj != null && resultObj.getInfo() != null) {
                    // An is_collect of 0 means not collected; any other value is treated as
                    // collected and sets the icon to match.
                    if (resultObj.getInfo().getIs_collect() == 0) {
                        getViewHolder().isCollect = false;
                        getViewHolder().im_collect.setImageResource(R.drawable.ic_class_info_uncollect);
                    } else {
                        getViewHolder().isCollect = true;
                        getViewHolder().im_collect.setImageResource(R.drawable.ic_class_info_collect);
                    }
                }

                // 解析result -> class
                cItems = result.getJSONArray("class");
                // Each element of the class array is converted to an Item and appended to
                // resultObj's classes; a missing class array throws before setResult, so success
                // is already true while the old result stays.
                for (int i = 0; i < cItems.length(); i++) {
                    resultObj.getClasses().add(
                            gson.fromJson(cItems.getString(i), ClassInfoResponseBody.Item.class)
                    );
                }
                // 设置classInfoResponseBody的result
                getViewHolder().getClassInfoResponseBody().setResult(resultObj);
            } else {
                // A non-200 status marks the model unsuccessful but keeps its previous result.
                getViewHolder().getClassInfoResponseBody().setSuccess(false);
            }
        } catch (JSONException | JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

}
