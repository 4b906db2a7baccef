/*
 * A serializable pair of strings for one logged-in device: the device value and when it was last
 * active.
 */
package com.dalvinex.app.bean;

import java.io.Serializable;

/**
 * 已登录设备
 */
public class DeviceBean implements Serializable {
    private String device;
    /**
     * Kept as a raw string; no date parsing or formatting happens in this class.
     */
    private String last_active;

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getLast_active() {
        return last_active;
    }

    public void setLast_active(String last_active) {
        this.last_active = last_active;
    }
}
