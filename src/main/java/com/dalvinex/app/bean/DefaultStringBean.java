/*
 * A reply whose only payload is one string in data, next to the status fields.
 */
package com.dalvinex.app.bean;

public class DefaultStringBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
