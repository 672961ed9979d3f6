/*
 * Keeps one shared LayerCtrl and forwards a Bundle to the static Layerface in pusheLayer. The
 * Bundle must carry an int under the TYPE key, and that type is first passed to setLayerByType.
 */
package com.renravex.yzkj.biz;

import android.content.Context;
import android.os.Bundle;

import com.renravex.yzkj.interfaces.Layerface;

public class LayerCtrl {

	private static LayerCtrl instance;

	public static Layerface pusheLayer;

	public static final String TYPE = "type";

	public static final String DESTINY = "destiny";
	
	public static final String READ_ONLY = "readonly";
	public static final String ACTION = "action";
	public static final String SERI = "key";

	private LayerCtrl() {
		if (instance == null)
			instance = this;
	}

	public static LayerCtrl newInstance() {
		if (instance == null)
			instance = new LayerCtrl();
		return instance;
	}

	/**
	 * A null bundle, or one without TYPE, is ignored. Otherwise the type is read and handed to
	 * setLayerByType before onCreate, so any layer choice made there is in place when onCreate
	 * runs.
	 */
	public void getLayer(Context context, Bundle bundle) {
		if (bundle != null && bundle.containsKey(TYPE)) {
			int request_type = bundle.getInt(TYPE);
			setLayerByType(request_type);
			pusheLayer.onCreate(context, bundle);
		}
	}

	private void setLayerByType(int request_type) {

	}

}
