/*
 * Base Android handler that holds its owner only weakly; for each message it calls
 * closeProgressDialog, then passes the message to beginHandleMessage only while the owner has not
 * been garbage collected.
 */
package com.renravex.yzkj.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class LintHandler extends Handler {
	WeakReference<Object> object = null;

	public LintHandler(Object object) {
		super();
		this.object = new WeakReference<Object>(object);
	}

	@Override
	public void handleMessage(Message msg) {
		// Runs before the liveness check, so a subclass's closeProgressDialog must cope with the
		// owner already being gone.
		closeProgressDialog();
		// only dispatch while the owner is still alive
		if (object.get() != null)
			beginHandleMessage(msg);
	}

	public abstract void closeProgressDialog();

	public abstract void beginHandleMessage(Message msg);
}
