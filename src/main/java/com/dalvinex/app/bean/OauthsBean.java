/*
 * A serializable record of one linked external platform account. It holds the account's name and
 * user id on that platform and a type string that tells platforms apart. All three are plain
 * strings and stay null until set.
 */
package com.dalvinex.app.bean;

import java.io.Serializable;

/**
 * 平台信息
 */
public class OauthsBean implements Serializable {
    private String external_name;
    private String external_uid;
    private String type;

    public String getExternal_name() {
        return external_name;
    }

    public void setExternal_name(String external_name) {
        this.external_name = external_name;
    }

    public String getExternal_uid() {
        return external_uid;
    }

    public void setExternal_uid(String external_uid) {
        this.external_uid = external_uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
