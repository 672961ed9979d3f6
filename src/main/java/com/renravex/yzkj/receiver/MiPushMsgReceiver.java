/*
 * Moves MiPush payloads onto the main thread and counts unread items per menu. Both the
 * pass-through and the notification-arrival callbacks send the content string to App's
 * MiPushHandler as message 0. The handler stores the raw content on App and then, for JSON with a
 * nonzero menuId, increments that menu's count in the database.
 */
package com.renravex.yzkj.receiver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.app.App;
import com.renravex.yzkj.app.DBManager;
import com.renravex.yzkj.utils.LogUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;

/**
 * 小米推送接收：消息内容交给 App 的 MiPushHandler 处理
 */
public class MiPushMsgReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        post(message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        post(message);
    }

    private void post(MiPushMessage message) {
        MiPushHandler handler = App.getInstance().getHandler();
        // If no handler is registered on App, the message is dropped rather than queued.
        if (handler != null) {
            handler.obtainMessage(0, message.getContent()).sendToTarget();
        }
    }

    /**
     * 保存推送内容；含 menuId 的推送使该菜单的未读数（gztxx 表）加1
     */
    public static class MiPushHandler extends Handler {

        private Context context;

        public MiPushHandler(Context context) {
            // Binding to the main looper makes handleMessage run on the UI thread, whichever
            // thread posted the message.
            super(context.getMainLooper());
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            String content = (String) msg.obj;
            if (content == null) {
                return;
            }
            // The content is stored before parsing, so it reaches App even when it is not JSON.
            App.getInstance().setPushData(content);
            DBManager dbMan = null;
            try {
                JSONObject json = new JSONObject(content);
                // optInt returns 0 when menuId is absent or not numeric, and that skips all
                // database work.
                int id = json.optInt("menuId");
                if (id != 0) {
                    dbMan = new DBManager(context);
                    int count = dbMan.query(id + "");
                    JSONObject jo = new JSONObject();
                    jo.put("menu_id", id);
                    jo.put("menu_count", count + 1);
                    // For example, a stored count of 2 is updated to 3, while a count of 0 inserts
                    // a row with count 1.
                    if (count == 0) {
                        dbMan.insertGzpt(jo);
                    } else {
                        dbMan.updateGzpt(jo);
                    }
                }
            } catch (Exception e) {
                LogUtil.debug("MiPush", e.getMessage());
            } finally {
                if (dbMan != null) {
                    dbMan.closeDB();
                }
            }
        }
    }
}
