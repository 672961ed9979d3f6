/*
 * Click callback that passes the clicked view along with an extra caller-defined argument.
 */
package com.renravex.yzkj.views.interfaces;

import android.view.View;

public interface OnViewClickListener {
	void onViewClick(View v, Object arg);
}
