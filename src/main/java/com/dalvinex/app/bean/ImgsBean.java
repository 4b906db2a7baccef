package com.dalvinex.app.bean;

/**
 * The uploaded pictures' paths, in the order sent.
 */
public class ImgsBean extends BaseBean {
    private String[] data;

    public String[] getData() {
        return data;
    }

    public void setData(String[] data) {
        this.data = data;
    }
}
