/*
 * Binds MyInformationActivity's layout views to its fields and routes their clicks to its onClick.
 * inject looks up each view through the ButterKnife Finder, stores three of them in the target's
 * fields and gives five a listener that forwards to target.onClick; reset clears the stored
 * fields.
 */
package com.renravex.yzkj.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renravex.yzkj.R;

public class MyInformationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renravex.yzkj.activities.MyInformationActivity target, Object source) {
    View view;
    // The description string names the field and method that need the view, for ButterKnife's
    // error when the id is absent; bt_yqm is both stored and given a click listener.
    view = finder.findRequiredView(source, R.id.bt_yqm, "field 'btYqm' and method 'onClick'");
    target.btYqm = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.ivSmrz = (ImageView) finder.findRequiredView(source, R.id.iv_smrz, "field 'ivSmrz'");
    view = finder.findRequiredView(source, R.id.bt_shxx, "field 'btShxx' and method 'onClick'");
    target.btShxx = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // These three views get only a listener and no field, so reset leaves them alone.
    view = finder.findRequiredView(source, R.id.bt_zfxx, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_header_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_xgmm, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners attached in inject stay on their views; only the field references are dropped.
   */
  public static void reset(com.renravex.yzkj.activities.MyInformationActivity target) {
    target.btYqm = null;
    target.ivSmrz = null;
    target.btShxx = null;
  }
}
