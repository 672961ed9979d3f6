/*
 * Lifecycle hooks a host can forward to a layer: create, resume, restart, save state and destroy
 * each receive the context and a bundle, plus activity results and key presses.
 */
package com.renravex.yzkj.interfaces;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public interface Layerface {
	public void onCreate(Context context, Bundle bundle);

	public void onResume(Context context, Bundle bundle);

	public void onRestart(Context context, Bundle bundle);

	public void onSaveState(Context context, Bundle bundle);

	public void onDestroy(Context context, Bundle bundle);

	public void onActivityResult(int requestCode, int resultCode, Intent data);
	
	public void onKeyDown(int keyCode, KeyEvent event);
}
