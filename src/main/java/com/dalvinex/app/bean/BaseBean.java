/*
 * Base of the reply beans: api_code and api_msg hold each reply's status, and Serializable lets
 * instances go into an Intent or Bundle.
 */
package com.dalvinex.app.bean;

import java.io.Serializable;

/**
 * Every answer: api_code 0 is success, otherwise api_msg says why.
 */
public class BaseBean implements Serializable {
    private int api_code;
    private String api_msg;

    public int getApi_code() {
        return api_code;
    }

    public void setApi_code(int api_code) {
        this.api_code = api_code;
    }

    public String getApi_msg() {
        return api_msg;
    }

    public void setApi_msg(String api_msg) {
        this.api_msg = api_msg;
    }
}
