/*
 * Server reply to creating an order; it carries the new order id next to BaseBean's status fields.
 */
package com.dalvinex.app.bean;

public class AddOrderBean extends BaseBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
