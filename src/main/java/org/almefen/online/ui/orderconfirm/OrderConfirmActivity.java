/*
 * Shows a checkout page for the class passed in the intent as "class_info", lets the user
 * optionally enter a coupon, and submits the order. One ViewHolder finds the views and attaches an
 * OrderConfirmAdapter that holds the class Info and the coupon switch state. It then reacts to the
 * adapter's listener callbacks. A 16-character coupon entry triggers a server check, and a
 * successful check fills couponData; the discount and total rows are recomputed from shop_price
 * and that data. Pressing the pay button inspects couponData, may ask for confirmation, then
 * submits, and on success opens OrderPaymentActivity with the returned order number and closes.
 */
package org.almefen.online.ui.orderconfirm;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.almefen.commons.util.ActivityCode;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.commons.util.WindowUtil;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.CouponCheckRequestBody;
import org.almefen.net.request.SubmitOrderRequestBody;
import org.almefen.net.response.ClassInfoResponseBody;
import org.almefen.net.response.CouponCheckResponseBody;
import org.almefen.net.response.SubmitOrderResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.ui.payment.OrderPaymentActivity;
import org.almefen.online.util.JsonUtils;

/**
 * 确认订单页面
 */
public class OrderConfirmActivity extends BaseActivity {

    /**
     * Created lazily by getViewHolder; onCreate calls it only after setContentView, so the
     * findViewById calls in setViewModels find the inflated layout.
     */
    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_home_back);
        setSupportActionBar(toolbar);
        WindowUtil.setStatusBarHeight(OrderConfirmActivity.this, toolbar);
        // Up navigation is enabled on the toolbar that setSupportActionBar just installed; both
        // titles are blanked so only the layout's own title TextView shows text.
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
     * Inner, non-static class, so it can call the activity's findViewById, getIntent,
     * runOnUiThread, startActivityForResult and finish directly. It owns every view reference and
     * the coupon state of the page.
     */
    private class ViewHolder {
        private Context context;

        private RecyclerView recyclerView;
        /**
         * Currency format for Locale.CHINA, shared by the original price, discount and total rows.
         */
        private final NumberFormat format = NumberFormat.getCurrencyInstance(Locale.CHINA);

        private TextView title;
        private TextView originAmount;
        private TextView couponAmount;
        private TextView realAmount;
        private Button goPay;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {

            title = findViewById(R.id.title);
            recyclerView = findViewById(R.id.recycler_view);
            originAmount = findViewById(R.id.originAmount);
            couponAmount = findViewById(R.id.couponAmount);
            realAmount = findViewById(R.id.realAmount);
            goPay = findViewById(R.id.goPay);

            title.setText("确认订单");
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            OrderConfirmAdapter adapter = new OrderConfirmAdapter(getContext());
            // The Info comes from the launching intent's "class_info" extra; getResult creates the
            // Result on first access, so setInfo always has a target. The extra must be present,
            // because formatPrice and requestForSubmit dereference Info without a null check.
            adapter.getResult().setInfo((ClassInfoResponseBody.Info) getIntent().getSerializableExtra("class_info"));
            adapter.setOnInputCouponNumberListener(new OrderConfirmAdapter.OnInputCouponNumberListener() {
                @Override
                public void onChanged(String couponNumber) {
                    // Only an entry of exactly 16 characters is sent for checking. In both
                    // branches the stored coupon is cleared first and the discount reset to zero.
                    // For example, deleting one character from a checked 16-character number drops
                    // the page back to -¥0.00 and the full price.
                    if (!TextUtils.isEmpty(couponNumber) && couponNumber.length() == 16) {
                        getCouponData().clear();
                        // Reset before the request, so the page shows the undiscounted total until
                        // success() stores the new discount.
                        setCouponAmount(0).setRealAmount();
                        requestForCheckCoupon(couponNumber);
                    } else {
                        getCouponData().clear();
                        setCouponAmount(0);
                        setRealAmount();
                    }
                }

                @Override
                public void onSelectStateChange(boolean isChecked) {
                    ((OrderConfirmAdapter)recyclerView.getAdapter()).setCouponChecked(isChecked);
                    // setCouponChecked must run before getDiscount, which reads the switch state
                    // from the adapter. Turning the switch off yields 0 but keeps couponData, so
                    // turning it back on restores the earlier discount.
                    setCouponAmount(getDiscount()).setRealAmount();
                }
            });
            // The adapter must be attached before the three amount setters below, because
            // formatPrice and getDiscount reach the price and switch state through
            // recyclerView.getAdapter().
            recyclerView.setAdapter(adapter);

            // Initial state with the switch off: original price, zero discount, and the full price
            // as total.
            setOriginAmount();
            setCouponAmount(0);
            setRealAmount();

            goPay.setOnClickListener(v -> {
                showConfirmDialog();
            });
        }

        /**
         * Holds the last successful coupon check: "coupon_no" is the checked number,
         * "discount_amount" the discount from the response, and "flag" is "success". It is filled
         * only in success() of requestForCheckCoupon and cleared on every coupon text change, so
         * an empty map means no valid coupon.
         */
        private Map<String, Object> couponData;

        public Map<String, Object> getCouponData() {
            if (couponData == null) {
                couponData = new HashMap<>();
            }
            return couponData;
        }

        /**
         * Passing 0 makes formatPrice show the full shop_price, because it subtracts its argument
         * from that price.
         */
        public ViewHolder setOriginAmount() {
            originAmount.setText(formatPrice(0));
            return this;
        }

        /**
         * Shows the given discount after a minus sign; for example, 20.0 displays as -¥20.00.
         * Callers pass 0, getDiscount() or the checked discount itself.
         */
        public ViewHolder setCouponAmount(double discount) {
            Log.i("tag", "discount: " + discount);
            couponAmount.setText("-" + format.format(discount));
            return this;
        }

        public ViewHolder setRealAmount() {

            // Subtracts the discount from shop_price. For example, a price of "199.00" with a
            // discount of 20.0 shows ¥179.00.
            realAmount.setText(formatPrice(getDiscount()));
            return this;
        }

        /**
         * The checked coupon's discount while the coupon switch is on, else 0. The cast assumes the
         * stored value is a Double, as success() stores it.
         */
        private double getDiscount() {
            return ((OrderConfirmAdapter)recyclerView.getAdapter()).isCouponChecked() && getCouponData().containsKey("discount_amount") ? (double) getCouponData().get("discount_amount") : 0;
        }

        /**
         * shop_price less discount in the currency format; a price that is not numeric or is null
         * shows as it came, as on the class page.
         */
        private String formatPrice(double discount) {
            String price = ((OrderConfirmAdapter)recyclerView.getAdapter()).getResult().getInfo().getShop_price();
            try {
                return format.format(Double.parseDouble(price) - discount);
            } catch (Exception e) {
                return price;
            }
        }

        /**
         * 校验优惠券
         */
        private void requestForCheckCoupon(String coupon_sn) {

            CouponCheckRequestBody.Builder couponCheckRequestBodyBuilder = new CouponCheckRequestBody.Builder();
            // All fields are set first and signPhp() is called last in the chain. The header below
            // then reads clientId, stamp and sign back from the builder.
            couponCheckRequestBodyBuilder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setCoupon_sn(coupon_sn)
                    .setGoods_id(((OrderConfirmAdapter)recyclerView.getAdapter()).getResult().getInfo().getId())
                    .setClientId("0003")
                    .signPhp();

            Map<String, String> header = new HashMap<>();
            // A failure while reading a header value is only printed; the request still goes out
            // with whatever entries were put before the failure.
            try {
                header.put("clientId", couponCheckRequestBodyBuilder.getClientId());
                header.put("stamp", couponCheckRequestBodyBuilder.getStamp() + "");
                header.put("sign", couponCheckRequestBodyBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The progress dialog is dismissed in onResponse, or in the catch below if
                // couponCheck itself throws.
                VCProgressDialog.show(getContext(), "");
                HttpRequest.couponCheck(JsonUtils.getHeaderMap(getContext(), header), couponCheckRequestBodyBuilder.create(), new Request.ResultCakllBack<CouponCheckResponseBody>(getContext()) {
                    @Override
                    public void onResponse(CouponCheckResponseBody couponCheckResponseBody) {
                        runOnUiThread(() -> {
                            VCProgressDialog.dismiss();
                        });
                    }

                    @Override
                    public void success(CouponCheckResponseBody couponCheckResponseBody) {

                        runOnUiThread(() -> {
                            // Only a 200 status with a non-null result stores the coupon. Any
                            // other response leaves couponData untouched, so the pay button then
                            // treats the coupon as unchecked.
                            if(couponCheckResponseBody != null && couponCheckResponseBody.getStatusCode() == 200 && couponCheckResponseBody.getResult() != null) {
                                getCouponData().clear();
                                // These keys are exactly what showConfirmDialog and
                                // requestForSubmit look for.
                                getCouponData().put("coupon_no", coupon_sn);
                                getCouponData().put("discount_amount", couponCheckResponseBody.getResult().getDiscount());
                                getCouponData().put("flag", "success");
                                try{
                                    // Any exception while casting the stored discount or updating
                                    // the rows is only printed.
                                    setCouponAmount(((Double)getCouponData().get("discount_amount"))).setRealAmount();
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });


                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

        /**
         * With the switch off, or with a coupon whose check succeeded, it submits at once. With
         * the switch on but no successful check (for example, a 15-character entry or a number the
         * server refused), it asks first, and on OK submits without a coupon.
         */
        private void showConfirmDialog() {

            if (((OrderConfirmAdapter)recyclerView.getAdapter()).isCouponChecked()) {
                if (getCouponData().containsKey("flag") && "success".equals(getCouponData().get("flag")) && !TextUtils.isEmpty((String)getCouponData().get("coupon_no")) && getCouponData().get("discount_amount") != null){
                    requestForSubmit();
                    return;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
                alertDialog.setMessage("尚未检测到有效的优惠券吗，是否提交当前页面？点击是提交。");
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getResources().getString(android.R.string.ok),(dialog, which) -> {


                    dialog.dismiss();
                    requestForSubmit();
                });
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getContext().getResources().getString(android.R.string.cancel),(dialog, which) -> {
                    dialog.dismiss();
                });
                alertDialog.show();
            } else {
                requestForSubmit();
            }
        }

        private void requestForSubmit() {
            // Joins the ids of every order_goods entry with commas, then drops the trailing comma.
            // For example, ids 12 and 15 give "12,15", and an empty list gives an empty string.
            StringBuilder goodsIds = new StringBuilder();
            for (int i = 0; i < ((OrderConfirmAdapter)recyclerView.getAdapter()).getResult().getInfo().getOrder_goods().size(); i++) {
                goodsIds.append(((OrderConfirmAdapter)recyclerView.getAdapter()).getResult().getInfo().getOrder_goods().get(i).getId());
                goodsIds.append(",");
            }
            if (goodsIds.length() > 0 && goodsIds.toString().endsWith(",")) {
                goodsIds.replace(goodsIds.length() - 1, goodsIds.length(), "");
            }

            SubmitOrderRequestBody.Builder submitOrderRequestBodyBuilder = new SubmitOrderRequestBody.Builder();

            // coupon_no exists only after a successful check. It is sent only while the switch is
            // on.
            if (((OrderConfirmAdapter)recyclerView.getAdapter()).isCouponChecked() && getCouponData().containsKey("coupon_no")) {
                submitOrderRequestBodyBuilder.setCoupon_sn((String) getCouponData().get("coupon_no"));
            }


            // A coupon_sn set above is already on the builder when signPhp() runs at the end of
            // this chain.
            submitOrderRequestBodyBuilder.setUid(SharedPreference.getUserInfo(getContext()).getId())
                    .setGoodsAllId(goodsIds.toString())
                    .setSource(2)
                    .setIsAddress(0)
                    .setGoods_id(((OrderConfirmAdapter)recyclerView.getAdapter()).getResult().getInfo().getId())
                    .setClientId("0003").signPhp();

            Map<String, String> header = new HashMap<>();
            try {
                header.put("clientId", submitOrderRequestBodyBuilder.getClientId());
                header.put("stamp", submitOrderRequestBodyBuilder.getStamp() + "");
                header.put("sign", submitOrderRequestBodyBuilder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // No progress dialog is shown here and onResponse does nothing. The outcome is
                // handled only in success() or in the catch below.
                HttpRequest.submitOrder(JsonUtils.getHeaderMap(getContext(), header), submitOrderRequestBodyBuilder.create(), new Request.ResultCakllBack<SubmitOrderResponseBody>(getContext()) {
                    @Override
                    public void onResponse(SubmitOrderResponseBody submitOrderResponseBody) {
                        runOnUiThread(() -> {

                        });
                    }

                    @Override
                    public void success(SubmitOrderResponseBody submitOrderResponseBody) {

                        runOnUiThread(() -> {
                            // A 200 status with a non-empty result is taken as the order number
                            // for OrderPaymentActivity. Anything else shows the "订单提交失败" (order
                            // submission failed) toast, and so does an exception thrown by
                            // submitOrder itself.
                            if (submitOrderResponseBody != null && submitOrderResponseBody.getStatusCode() == 200 && !TextUtils.isEmpty(submitOrderResponseBody.getResult())) {
                                 Intent intent = new Intent(getContext(), OrderPaymentActivity.class);
                                 intent.putExtra("order_number",submitOrderResponseBody.getResult());
                                 // finish() follows right away, so this activity never receives
                                 // the result for ACTIVITY_ORDER_PAYMENT.
                                 startActivityForResult(intent,ActivityCode.ACTIVITY_ORDER_PAYMENT);
                                 finish();
                            } else {
                                ToastUtils.show(getContext(), "订单提交失败");
                            }
                        });

                    }
                });
            }catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(getContext(), "订单提交失败");
            }
        }


    }
}
