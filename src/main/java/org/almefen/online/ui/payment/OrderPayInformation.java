/*
 * Holds the state of one order payment screen: the order detail from the server, the trade number,
 * whether the detail request succeeded, the offered payment methods and the alias of the chosen
 * one. The choice is kept only as an alias string. getCurrentPayType resolves that alias against
 * the method list to get the numeric type the payment request needs. Setters return this so that
 * calls can be chained.
 */
package org.almefen.online.ui.payment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.almefen.net.response.OrderDetailResponseBody;
import org.almefen.online.R;

public class OrderPayInformation {
    private OrderDetailResponseBody.OrderDetail orderDetail;
    private String tradeNumber = "";
    private boolean requestSucceed;
    /**
     * Created lazily by getPayTypes, so it stays null only until the first read or after
     * setPayTypes(null).
     */
    private List<PayType> payTypes;
    /**
     * Alias of the chosen method; an empty string means nothing is chosen.
     */
    private String currentPaytype = "";

    public OrderDetailResponseBody.OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public OrderPayInformation setOrderDetail(OrderDetailResponseBody.OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
        return this;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public OrderPayInformation setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
        return this;
    }

    public boolean isRequestSucceed() {
        return requestSucceed;
    }

    public OrderPayInformation setRequestSucceed(boolean requestSucceed) {
        this.requestSucceed = requestSucceed;
        return this;
    }

    public List<PayType> getPayTypes() {
        // Lazy creation lets defaultPayTypes add to the list without a null check, and each later
        // call returns that same list.
        if (null == payTypes) payTypes = new ArrayList<>();
        return payTypes;
    }

    public OrderPayInformation setPayTypes(List<PayType> payTypes) {
        this.payTypes = payTypes;
        return this;
    }

    public String getCurrentPayAlias() {
        return currentPaytype;
    }

    public OrderPayInformation setCurrentPayAlias(String currentPaytype) {
        this.currentPaytype = currentPaytype;
        return this;
    }

    /**
     * @return 0 未选择支付方式 1.支付宝 2.微信支付
     */
    public int getCurrentPayType() {
        // Aliases are compared ignoring case and the first match wins. For example, after
        // defaultPayTypes the alias "ALIPAY" yields 1. An empty alias, or one that matches no
        // method, yields 0.
        if (!TextUtils.isEmpty(currentPaytype)) {
            for (int i = 0; i < getPayTypes().size(); i++) {
                if (currentPaytype.equalsIgnoreCase(getPayTypes().get(i).getAlias()))
                    return getPayTypes().get(i).getType();
            }
        }
        return 0;
    }

    public void defaultPayTypes() {
        // Appends rather than replaces, so a second call lists each method twice; the order of
        // these two lines sets the row order.
        getPayTypes().add(new PayType().setPayName("微信支付").setType(2).setAlias("wechatpay").setPayLogoId(R.drawable.ic_pay_wechat));
        getPayTypes().add(new PayType().setPayName("支付宝支付").setType(1).setAlias("alipay").setPayLogoId(R.drawable.ic_pay_ali));
    }
}
