/*
 * Sends work notifications to the server: each of the ten public methods calls push with its own
 * CopyOfPaths path, which is appended to Paths.HOST. push starts a new thread for every call,
 * posts the JSON through one shared static HttpRequester, and reports the outcome to the caller's
 * Handler as a Message. Results therefore arrive on that handler's looper, in no fixed order
 * across calls.
 */
package com.renravex.yzkj.net.push;

import android.os.Handler;
import android.os.Message;

import com.renravex.yzkj.constants.CopyOfPaths;
import com.renravex.yzkj.constants.Paths;
import com.renravex.yzkj.entity.Pusher;
import com.renravex.yzkj.interfaces.PushInterface;
import com.renravex.yzkj.net.HttpRequester;

import org.json.JSONObject;

/**
 * 推送请求：每个方法向 qy_push 下对应的接口发一次请求。
 * 1600 成功（obj 为 ztmc），1601 失败，1602 无应答
 */
public class PushThread implements PushInterface {
    private static HttpRequester httpRequester = new HttpRequester();

    private static void handlerSendMsg(Handler handler, int msgwhat, Object msgstr) {
        // Message.obtain returns a pooled message already targeted at the handler, so sendToTarget
        // needs no further setup.
        Message msg = Message.obtain(handler, msgwhat);
        msg.obj = msgstr;
        msg.sendToTarget();
    }

    private void push(final Handler handler, final String path, final Pusher push) {
        new Thread() {
            public void run() {
                try {
                    JSONObject request = new JSONObject();
                    // qqsj is the current time in epoch milliseconds, and dlpt is always sent as
                    // the number 202.
                    request.put("qqsj", System.currentTimeMillis());
                    request.put("dlpt", 202);
                    // Each Pusher getter value is copied unchanged, and JSONObject.put removes the
                    // key when the value is null.
                    JSONObject others = new JSONObject();
                    others.put("menuid", push.getMenuid());
                    others.put("khbh", push.getKhbh());
                    others.put("ygbh", push.getYgbh());
                    others.put("jlbh", push.getJlbh());
                    others.put("action", push.getAction());
                    others.put("manager", push.getManager());
                    others.put("followers", push.getFollowers());
                    others.put("xm", push.getXm());
                    JSONObject sendJson = new JSONObject();
                    sendJson.put("request", request);
                    sendJson.put("others", others);
                    String httpRespons = httpRequester.sendJson(Paths.HOST + path, sendJson.toString());
                    // A null from sendJson, which covers any transport failure, and an empty reply
                    // both map to 1602.
                    if (httpRespons == null || "".equals(httpRespons)) {
                        handlerSendMsg(handler, 1602, "亲，网络不给力哦！");
                    } else {
                        JSONObject ja = new JSONObject(httpRespons).getJSONObject("return_status");
                        // For example, a return_status with ztdm 1 produces what 1600 carrying its
                        // ztmc, while ztdm 0 produces 1601 carrying the same text.
                        handlerSendMsg(handler, ja.getInt("ztdm") == 1 ? 1600 : 1601, ja.getString("ztmc"));
                    }
                } catch (Exception e) {
                    // Parsing errors, such as a reply without return_status, land here and send
                    // 1601 with the network message instead of ztmc.
                    handlerSendMsg(handler, 1601, "亲，网络不给力哦！");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void pushDingDan(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_ORDER_APPROV, push);
    }

    @Override
    public void pushDailyReport(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_DAILYREPORT, push);
    }

    @Override
    public void pushApprov(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_APPROV, push);
    }

    @Override
    public void pushMission(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_MISSION, push);
    }

    @Override
    public void pushMakeOrder(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_ORDER, push);
    }

    @Override
    public void pushWaiChu(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_OUTTER, push);
    }

    @Override
    public void pushFeiYong(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_COSTAPPLY, push);
    }

    @Override
    public void pushShare(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_SHARE, push);
    }

    @Override
    public void pushBreak(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_BREAK, push);
    }

    @Override
    public void pushReply(Handler handler, Pusher push) {
        push(handler, CopyOfPaths.PUSH_REPLY, push);
    }
}
