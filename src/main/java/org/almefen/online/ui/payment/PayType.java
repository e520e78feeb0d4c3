/*
 * Plain value object for one payment method: display name, logo drawable id, a string alias
 * matched against the current choice, and the numeric type sent with the payment request. Setters
 * return this for chaining.
 */
package org.almefen.online.ui.payment;

public class PayType {
    private String payName = "";
    private String alias = "";
    private int payLogoId;
    private int type;

    public int getPayLogoId() {
        return payLogoId;
    }

    public PayType setPayLogoId(int payLogoId) {
        this.payLogoId = payLogoId;
        return this;
    }

    public String getPayName() {
        return payName;
    }

    public PayType setPayName(String payName) {
        this.payName = payName;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public PayType setAlias(String alias) {
        this.alias = alias;
        return this;
    }

    public int getType() {
        return type;
    }

    public PayType setType(int type) {
        this.type = type;
        return this;
    }
}
