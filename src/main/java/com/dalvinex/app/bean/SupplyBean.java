/*
 * A goods or a demand listing, with its owner's name, avatar, dealer contact and verification
 * states. It extends BaseBean, so a single instance also carries api_code and api_msg. created_at
 * is the only number; price, quantity and the status fields stay strings as received.
 */
package com.dalvinex.app.bean;

import java.util.ArrayList;

/**
 * A goods or a demand. created_at: Unix seconds; auth, companyauth: the owner's verification states.
 */
public class SupplyBean extends BaseBean {
    private String id;
    private String title;
    private String category_id;
    private String desc;
    private String area;
    /**
     * Null until setPic is called. getPic returns this same list object, so a caller that changes
     * it changes the bean. Its element type matches the ArrayList<String> that
     * SupplyDetailsAdapter pages through.
     */
    private ArrayList<String> pic;
    /**
     * Text as received; nothing here parses price or num, so an empty or non-numeric value
     * surfaces only where a caller converts it.
     */
    private String price;
    private String num;
    private String demandstatus;
    private String otherstatus;
    /**
     * Seconds, not milliseconds, so multiply by 1000 before building a java.util.Date: 1 becomes
     * 1000 ms.
     */
    private long created_at;
    private String nickname;
    private String avatar;
    private String dealer_name;
    private String dealer_phone;
    /**
     * Codes as sent; the class only stores them.
     */
    private String auth;
    private String companyauth;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<String> getPic() {
        return pic;
    }

    public void setPic(ArrayList<String> pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getDemandstatus() {
        return demandstatus;
    }

    public void setDemandstatus(String demandstatus) {
        this.demandstatus = demandstatus;
    }

    public String getOtherstatus() {
        return otherstatus;
    }

    public void setOtherstatus(String otherstatus) {
        this.otherstatus = otherstatus;
    }

    public long getCreated_at() {
        return created_at;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDealer_name() {
        return dealer_name;
    }

    public void setDealer_name(String dealer_name) {
        this.dealer_name = dealer_name;
    }

    public String getDealer_phone() {
        return dealer_phone;
    }

    public void setDealer_phone(String dealer_phone) {
        this.dealer_phone = dealer_phone;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getCompanyauth() {
        return companyauth;
    }

    public void setCompanyauth(String companyauth) {
        this.companyauth = companyauth;
    }
}
