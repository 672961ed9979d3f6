/*
 * Binds the ListView with id list_khqy into AgProDirectpushNumber.listKhqy on injection; reset
 * clears that field again.
 */
package com.renravex.yzkj.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.renravex.yzkj.R;

public class AgProDirectpushNumber$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renravex.yzkj.activities.AgProDirectpushNumber target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_khqy, "field 'listKhqy'");
    target.listKhqy = (ListView) view;
  }

  public static void reset(com.renravex.yzkj.activities.AgProDirectpushNumber target) {
    target.listKhqy = null;
  }
}
