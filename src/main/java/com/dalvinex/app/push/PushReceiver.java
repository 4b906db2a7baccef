/*
 * Handles push broadcasts by switching on the bundle's integer action code. Action 10001 sends
 * delivery feedback for the task and message ids, then parses the payload bytes as JSON into a
 * PushMsg and posts a status-bar notification. Action 10002 stores the client id in UserConfig,
 * where LoginHelper later reads it for the login request. Other action codes are ignored.
 */
package com.dalvinex.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dalvinex.app.R;
import com.dalvinex.app.common.UserConfig;
import com.igexin.sdk.PushManager;

/**
 * 推送监听处理类
 */
public class PushReceiver extends BroadcastReceiver {

    private Context context;
    private Intent intent;
    private Notification.Builder builder;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept so that sendNotification can reach the notification service outside onReceive.
        this.context = context;

        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // A missing action key reads as 0 and matches no case.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                // A missing payload skips parsing and the notification, but the feedback above has
                // already been sent.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    try {
                        // 数据处理
                        PushMsg pushMsg = JSONObject.parseObject(data, PushMsg.class);
                        System.out.println("数据解析正常：" + data);
                        sendNotification(pushMsg);
                    } catch (Exception ex) {
                        Toast.makeText(context, "数据解析异常：" + data, Toast.LENGTH_LONG).show();
                        System.out.println("数据解析异常：" + data);
                    }
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                UserConfig.setGetuiId(bundle.getString("clientid"));
                System.out.println("clientid： " + bundle.getString("clientid"));
                break;

        }
    }

    /**
     * 构建通知
     */
    private void sendNotification(PushMsg pushMsg) {
            // Every call posts under the fixed id 1, so a new notification replaces the previous
            // one instead of stacking.
            Notification notify = new Notification();

            /**用户点击即在状态栏自动清除 */
            notify.flags = Notification.FLAG_AUTO_CANCEL;

            //通知栏中显示的图标
            notify.icon = R.drawable.ic_logo;

            //系统默认声音和震动
            notify.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notify);
    }
}
