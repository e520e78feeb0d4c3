/*
 * Screen that lets the user pay for one order. onCreate sets up the toolbar and hands off to the
 * inner ViewHolder. The holder reads the trade number from the launching intent, loads the default
 * payment methods, wires up the pull-to-refresh list and the submit button, then fetches the order
 * detail. Submitting resolves the chosen method to a numeric type, asks the server for payment
 * data, and passes its result to AliPay or WechatPay. PaySuccessActivity opens either through the
 * AliPay success listener or through a PAY_RESULT broadcast, caught by a receiver registered in
 * setViewModels and removed in onDestroy.
 */
package org.almefen.online.ui.payment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.almefen.alipay.AliPay;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.AppPaymentRequestBody;
import org.almefen.net.response.OrderDetailResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.wechat.util.WechatPay;

public class OrderPaymentActivity extends BaseActivity {
    /**
     * Created by the first getViewHolder call and kept for the activity's life, so onDestroy
     * reaches the same holder and its receiver.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(this, toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked; the visible heading is the separate title TextView set
        // in setViewModels.
        getSupportActionBar().setTitle("");

        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (null == viewHolder) viewHolder = new ViewHolder(this);
        return viewHolder;
    }

    private class ViewHolder {
        private TextView title;
        private SmartRefreshLayout refreshLayout;
        private RecyclerView recyclerView;
        private Button submit;

        private Context context;
        private PaymentAdapter adapter;
        private OrderPayInformation payInformation;

        private PayResultReceiver payResultReceiver;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            /*---注册接收支付成功广播---*/
            registReceivers();
            // A missing order_number extra gives null. requestForOrderInfo passes it on as is,
            // while requestForPayInfo stops on it with a toast.
            getPayInformation().setTradeNumber(getIntent().getStringExtra("order_number"));
            // The methods are filled in before the adapter is built, so the first layout already
            // lists them.
            getPayInformation().defaultPayTypes();

            title = (TextView) findViewById(R.id.title);
            refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            submit = (Button) findViewById(R.id.submit_pay);

            title.setText("支付订单");

            // The views must be found before these calls. setRecyclerView builds the adapter over
            // the same OrderPayInformation that submit reads.
            setRefreshLayout().setRecyclerView().setSubmit();

            // Initial load; the pull-to-refresh listener repeats this same call.
            requestForOrderInfo(getPayInformation().getTradeNumber());
        }

        private void registReceivers() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(PayResultReceiver.ACTION_PAY_RESULT);
            payResultReceiver = new PayResultReceiver();
            // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within this app.
            OrderPaymentActivity.this.registerReceiver(payResultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);

            // For this registration onReceive runs on the main thread, so runOnUiThread runs the
            // block at once. This path opens the success screen but, unlike the AliPay path, does
            // not finish this activity.
            payResultReceiver.setOnPayResultListener(intent -> runOnUiThread(() -> {
                Intent successIntent = new Intent(getContext(), PaySuccessActivity.class);
                ((FragmentActivity) getContext()).startActivityForResult(successIntent, 55);
            }));
        }

        private void unregistReceivers() {
            // The null check and the reset make a second call do nothing, avoiding the
            // IllegalArgumentException unregisterReceiver throws for a receiver that is not
            // registered.
            if (null != payResultReceiver) {
                unregisterReceiver(payResultReceiver);
                payResultReceiver = null;
            }
        }

        public ViewHolder setSubmit() {
            submit.setOnClickListener(v -> {
                // 0 means either no alias is chosen or the alias matches no listed method.
                if (getPayInformation().getCurrentPayType() == 0) {
                    ToastUtils.show(getContext(), "请先选择支付方式");
                    return;
                }

                // With the default list the type is 1 or 2, which requestForPayInfo sends to
                // AliPay or WechatPay.
                requestForPayInfo(getPayInformation().getTradeNumber(), getPayInformation().getCurrentPayType());
            });
            return this;
        }

        public PaymentAdapter getAdapter() {
            // Given the same OrderPayInformation instance that submit and the network callbacks
            // update.
            if (null == adapter) adapter = new PaymentAdapter(getContext(), getPayInformation());
            return adapter;
        }

        public OrderPayInformation getPayInformation() {
            if (null == payInformation) payInformation = new OrderPayInformation();
            return payInformation;
        }

        /**
         * 设置下拉刷新功能
         */
        private ViewHolder setRefreshLayout() {
            refreshLayout.setEnableRefresh(true);
            // Only pull-down refresh is used; both load-more paths are turned off.
            refreshLayout.setEnableAutoLoadMore(false);
            refreshLayout.setEnableLoadMore(false);
            // Each pull fetches the detail again for the stored trade number; the callbacks below
            // call finishRefresh to end the spinner.
            refreshLayout.setOnRefreshListener(refreshLayout -> requestForOrderInfo(getPayInformation().getTradeNumber()));
            refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
            return this;
        }

        private ViewHolder setRecyclerView() {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getAdapter());

            return this;
        }

        /**
         * 请求订单详情
         */
        private void requestForOrderInfo(String orderId) {
            AppPaymentRequestBody.Builder builder = new AppPaymentRequestBody.Builder();
            // signPhp runs after the fields are set and before getStamp, getSign and create read
            // from the builder.
            builder.setTrade_no(orderId).setClientId("0003").signPhp();

            Map<String, String> params = new HashMap<>();
            // A failure while filling the header values is only printed, and the request still
            // goes out with whatever entries were added.
            try {
                params.put("clientId", builder.getClientId());
                params.put("stamp", builder.getStamp() + "");
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.orderDetails(JsonUtils.getHeaderMap(getContext(), params), builder.create(), new Request.ResultCakllBack<OrderDetailResponseBody>(getContext()) {

                    @Override
                    public void success(OrderDetailResponseBody response) {
                        // Posted to the UI thread because it changes the adapter's data.
                        runOnUiThread(() -> {
                            if (response != null) {

                                // Every successful load clears the chosen alias. After a refresh,
                                // submit reports that no method is chosen until one is picked
                                // again.
                                getPayInformation().setRequestSucceed(true).
                                        setCurrentPayAlias("").
                                        setOrderDetail(response.getResult());

                                getAdapter().notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onResponse(OrderDetailResponseBody response) {
                        // The spinner stops here; the success branch does not call finishRefresh.
                        runOnUiThread(() -> refreshLayout.finishRefresh());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If starting the call throws, the spinner is stopped here instead.
                runOnUiThread(() -> refreshLayout.finishRefresh());
            }
        }

        /**
         * @param order_id 支付传入订单号
         * @param payType  支付类型 1:支付宝支付 2:微信支付
         */
        private void requestForPayInfo(String order_id, int payType) {
            // 如果支付订单号为空
            if (TextUtils.isEmpty(order_id)) {
                // A null or empty trade number stops here, before any request.
                ToastUtils.show(getContext(), "订单不存在");
                return;
            }

            AppPaymentRequestBody.Builder builder = new AppPaymentRequestBody.Builder();
            // Same builder and header steps as requestForOrderInfo, with the numeric pay type
            // added.
            builder.setTrade_no(order_id).setType(payType).setClientId("0003").signPhp();

            Map<String, String> params = new HashMap<>();
            try {
                params.put("clientId", builder.getClientId());
                params.put("stamp", builder.getStamp() + "");
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.appPayment(JsonUtils.getHeaderMap(getContext(), params), builder.create(), new Request.ResultCakllBack<String>(getContext()) {

                    @Override
                    public void success(String response) {
                        runOnUiThread(() -> {
                            // 如果服务器返回的结果有效
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject resultJson = new JSONObject(response);
                                    // getInt throws JSONException when statusCode is missing or
                                    // not a number. That exception is caught below and only
                                    // printed, with no toast shown.
                                    int statusCode = resultJson.getInt("statusCode");
                                    /*----如果请求成功*/
                                    if (statusCode == 200) {
                                        // 如果是支付宝支付
                                        if (payType == 1) {
                                            AliPay pay = AliPay.newPay((Context) getContext());
                                            // The result field is passed in its string form, so a
                                            // JSON object arrives as JSON text.
                                            pay.aliPay(resultJson.get("result").toString());
                                            // On success the listener opens PaySuccessActivity and
                                            // finishes this screen.
                                            pay.setAliPaySuccessListener(() -> {
                                                        Intent intent = new Intent();
                                                        intent.setClass(getContext(), PaySuccessActivity.class);
                                                        startActivityForResult(intent, 55);
                                                        finish();
                                                    }

                                            );
                                        }
                                        // 如果微信支付
                                        else if (payType == 2) {
                                            int ret = WechatPay.newPay(getContext()).wechatPay(resultJson.get("result").toString());
                                            // Only -1 and 1 have their own messages; any other
                                            // return value is reported as a failed launch.
                                            if (ret == -1)
                                                ToastUtils.show(getContext(), "不支持微信支付");
                                            else if (ret == 1)
                                                ToastUtils.show(getContext(), "正在发起微信支付");
                                            else
                                                ToastUtils.show(getContext(), "发起微信支付失败");
                                        }
                                        // 不支持的支付方式
                                        else {
                                            ToastUtils.show(getContext(), "不支持的支付方式");
                                        }
                                    } else {
                                        // Any status other than 200 shows the server's message; if
                                        // message is missing, getString throws and the catch below
                                        // only prints it.
                                        ToastUtils.show(getContext(), resultJson.getString("message"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                /*---返回结果为空---*/
                            } else ToastUtils.show(getContext(), "支付信息有误，支付失败");
                        });
                    }

                    // The pay flow acts only in success; this callback does nothing.
                    @Override
                    public void onResponse(String response) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder's null check skips unregistering when no receiver is registered.
        getViewHolder().unregistReceivers();
    }
}
