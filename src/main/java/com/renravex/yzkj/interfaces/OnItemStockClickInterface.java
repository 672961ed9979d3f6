/*
 * Callback taking the same parameters as an AdapterView item click: the adapter view, clicked
 * view, position and a long.
 */
package com.renravex.yzkj.interfaces;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemStockClickInterface {
    public void onItemStockClick(AdapterView<?> arg0, View v, int position,
                                 long arg3);
}
