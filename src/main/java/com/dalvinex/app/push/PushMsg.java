/*
 * Serializable holder for the room id parsed out of JSON push payloads.
 */
package com.dalvinex.app.push;

import java.io.Serializable;

/**
 * 推送消息设置bean
 */
class PushMsg implements Serializable {

    private String roomid;

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
