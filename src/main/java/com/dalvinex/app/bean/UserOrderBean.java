/*
 * One order row in the user's order lists: goods id, counterpart nickname and avatar, pay time,
 * description and amount. It is a plain holder and neither extends BaseBean nor implements
 * Serializable, so it has no status fields.
 */
package com.dalvinex.app.bean;

/**
 * An order of the user's lists. pay_time: Unix seconds.
 */
public class UserOrderBean {
    private String id;
    private String goods_id;
    private String avatar;
    private String nick_name;
    /**
     * Seconds, so multiply by 1000 for Java time APIs that take milliseconds: 60 becomes 60000 ms.
     */
    private long pay_time;
    private String goods_desc;
    /**
     * Kept as text; nothing here parses it.
     */
    private String order_amount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public long getPay_time() {
        return pay_time;
    }

    public void setPay_time(long pay_time) {
        this.pay_time = pay_time;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }
}
