/*
 * Shows the class from the intent's "class_info" extra with its price, a zero discount and that
 * same price as the total, and submits the order when the pay button is pressed. This page has no
 * coupon handling, and the order request carries no coupon number. On a successful submission it
 * shows a dialog congratulating the user on receiving the discounted class, whose callback closes
 * the activity. Otherwise a failure toast appears.
 */
package org.almefen.online.ui.orderconfirm;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.SubmitOrderRequestBody;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.net.response.SubmitOrderResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.DialogUtils;
import org.almefen.online.util.JsonUtils;

/**
 * 确认订单页面
 */
public class OrderZeroConfirmActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder; onCreate calls it only after setContentView, so
     * setViewModels finds the inflated views.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_zero_confirm);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(OrderZeroConfirmActivity.this, toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Inner class, so it can use the activity's findViewById, getIntent, runOnUiThread and finish.
     * It keeps the page's views and the Info being ordered.
     */
    private class ViewHolder {
        private Context context;

        private final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);

        private TextView tv_name;
        private TextView tv_price;
        private TextView title;
        private TextView originAmount;
        private TextView couponAmount;
        private TextView realAmount;
        private Button goPay;
        /**
         * Read once from the intent in setViewModels and reused by requestForSubmit for the goods
         * ids.
         */
        ClassInfoResponseBody.Info info;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Must run after setContentView. The "class_info" extra must be present with a numeric
         * shop_price, since here the price is parsed with no try around it, so a null Info or a
         * non-numeric price throws.
         */
        private void setViewModels() {
            title = findViewById(R.id.title);
            originAmount = findViewById(R.id.originAmount);
            couponAmount = findViewById(R.id.couponAmount);
            realAmount = findViewById(R.id.realAmount);
            goPay = findViewById(R.id.goPay);
            tv_name = findViewById(R.id.tv_name);
            tv_price = findViewById(R.id.tv_price);
            title.setText("确认订单");

            info = (ClassInfoResponseBody.Info) getIntent().getSerializableExtra("class_info");
            tv_name.setText(info.getGoods_name());
            // The price, original amount and total all show the same value; for example, "99.00"
            // appears as ¥99.00 in each, and the discount row reads -¥0.00.
            tv_price.setText(format.format(Double.parseDouble(info.getShop_price())));

            originAmount.setText(format.format(Double.parseDouble(info.getShop_price())));
            realAmount.setText(format.format(Double.parseDouble(info.getShop_price())));
            setCouponAmount(0);

            goPay.setOnClickListener(v -> {
                requestForSubmit();
            });
        }



        /**
         * Called only with 0 on this page, so the row always reads -¥0.00.
         */
        public ViewHolder setCouponAmount(double discount) {
            Log.i("tag", "discount: " + discount);
            couponAmount.setText("-" + format.format(discount));
            return this;
        }



        private void requestForSubmit() {
            // Comma join of every order_goods id with the trailing comma removed. For example, ids
            // 12 and 15 give "12,15", and an empty list gives "".
            StringBuilder goodsIds = new StringBuilder();
            for (int i = 0; i < info.getOrder_goods().size(); i++) {
                goodsIds.append(info.getOrder_goods().get(i).getId());
                goodsIds.append(",");
            }
            if (goodsIds.length() > 0 && goodsIds.toString().endsWith(",")) {
                goodsIds.replace(goodsIds.length() - 1, goodsIds.length(), "");
            }

            SubmitOrderRequestBody.Builder submitOrderRequestBodyBuilder = new SubmitOrderRequestBody.Builder();

            // All fields are set before signPhp(), which is called last; no coupon_sn is ever set
            // on this page.
            submitOrderRequestBodyBuilder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setGoodsAllId(goodsIds.toString())
                    .setSource(2)
                    .setIsAddress(0)
                    .setGoods_id(info.getId())
                    .setClientId("0003").signPhp();

            Map<String, String> header = new HashMap<>();
            // A failure while reading a header value is only printed; the request still goes out
            // with the entries put before it.
            try {
                header.put("clientId", submitOrderRequestBodyBuilder.getClientId());
                header.put("stamp", submitOrderRequestBodyBuilder.getStamp() + "");
                header.put("sign", submitOrderRequestBodyBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                HttpRequest.submitOrder(JsonUtils.getHeaderMap(getContext(), header), submitOrderRequestBodyBuilder.create(), new Request.ResultCakllBack<SubmitOrderResponseBody>(getContext()) {
                    @Override
                    public void onResponse(SubmitOrderResponseBody submitOrderResponseBody) {
                        runOnUiThread(() -> {

                        });
                    }

                    @Override
                    public void success(SubmitOrderResponseBody submitOrderResponseBody) {

                        runOnUiThread(() -> {
                            // A 200 status with a non-empty result counts as success, and the
                            // returned result is not used further. The callback passed to
                            // DialogUtils.dialogGetDiscount finishes this activity.
                            if (submitOrderResponseBody != null && submitOrderResponseBody.getStatusCode() == 200 && !TextUtils.isEmpty(submitOrderResponseBody.getResult())) {
                                DialogUtils.dialogGetDiscount(getContext(),"恭喜你，你已领取优惠课程", () -> {
                                    finish();
                                });

                            } else {
                                ToastUtils.show(getContext(), "订单提交失败");
                            }
                        });

                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                // An exception thrown by submitOrder itself shows the same "订单提交失败" (order
                // submission failed) toast as a rejected response.
                ToastUtils.show(getContext(), "订单提交失败");
            }
        }


    }
}
