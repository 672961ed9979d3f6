/*
 * One callback per push category, each taking a Handler and the Pusher concerned; every method
 * returns nothing, so any outcome can only reach callers through the handler or the Pusher.
 */
package com.renravex.yzkj.interfaces;

import android.os.Handler;

import com.renravex.yzkj.entity.Pusher;

public interface PushInterface {
    public void pushDingDan(Handler handler, Pusher push);

    public void pushDailyReport(Handler handler, Pusher push);

    public void pushApprov(Handler handler, Pusher push);

    public void pushMission(Handler handler, Pusher push);

    public void pushMakeOrder(Handler handler, Pusher push);

    public void pushWaiChu(Handler handler, Pusher push);

    public void pushFeiYong(Handler handler, Pusher push);

    public void pushShare(Handler handler, Pusher push);

    public void pushBreak(Handler handler, Pusher push);

	public void pushReply(Handler handler, Pusher push);

}
