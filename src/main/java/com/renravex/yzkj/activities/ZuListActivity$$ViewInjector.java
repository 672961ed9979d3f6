/*
 * Binds ZuListActivity's annotated view fields to the views found by id in source. It also wires
 * clicks on the back view to target.onClick(). Each lookup is required, so a missing id fails the
 * inject call.
 */
package com.renravex.yzkj.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renravex.yzkj.R;

public class ZuListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ZuListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tree_root_title1, "field 'treeRootTitle1'");
    target.treeRootTitle1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tijiao, "field 'tijiao'");
    target.tijiao = (ImageView) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.lv_wdzt, "field 'lvWdzt'");
    target.lvWdzt = (ListView) view;
  }

  /**
   * Clears the same four fields that inject set, so the activity no longer holds those views.
   */
  public static void reset(ZuListActivity target) {
    target.treeRootTitle1 = null;
    target.tijiao = null;
    target.back = null;
    target.lvWdzt = null;
  }
}
