/*
 * A reply whose only payload is one integer in data.
 */
package com.dalvinex.app.bean;

public class DefaultIntBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
