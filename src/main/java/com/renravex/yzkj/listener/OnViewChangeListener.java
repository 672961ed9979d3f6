/*
 * Single-method callback that receives an int view value.
 */
package com.renravex.yzkj.listener;

public interface OnViewChangeListener {
    public void OnViewChange(int view);
}
