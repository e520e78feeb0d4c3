/*
 * Holds the one order shown on the detail screen; the activity sets it on each reply and the
 * adapter reads it.
 */
package org.almefen.online.ui.orderinfo;

import org.almefen.net.response.OrderInfoResponseBody;

public class OrderInformationData {

    private OrderInfoResponseBody.Order order;

    public OrderInfoResponseBody.Order getOrder() {
        return order;
    }

    public OrderInformationData setOrder(OrderInfoResponseBody.Order order) {
        this.order = order;
        return this;
    }

}
