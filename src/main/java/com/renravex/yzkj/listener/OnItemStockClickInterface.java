/*
 * Item click callback with the same signature as the one in the interfaces package, declared again
 * in this package.
 */
package com.renravex.yzkj.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemStockClickInterface {
    public void onItemStockClick(AdapterView<?> arg0, View v, int position,
                                 long arg3);
}
