/*
 * Binds AgencyPromotionActivity's annotated views on injection and routes clicks on three views to
 * its onClick(View). Each findRequiredView call looks up an id in source, and the quoted text
 * names the field or method for error reporting. reset nulls the twelve stored fields but leaves
 * the click listeners in place.
 */
package com.renravex.yzkj.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renravex.yzkj.R;

public class AgencyPromotionActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.renravex.yzkj.activities.AgencyPromotionActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_RegistrationDate, "field 'tvRegistrationDate'");
    target.tvRegistrationDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    // rl_renew is both stored and given a listener that forwards the clicked view to
    // target.onClick, so onClick can switch on its id.
    view = finder.findRequiredView(source, R.id.rl_renew, "field 'rlRenew' and method 'onClick'");
    target.rlRenew = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // Same lookup as the other fields, but cast inline without going through the shared view
    // variable.
    target.tvRecommendNumber = (TextView) finder.findRequiredView(source, R.id.tv_recommendNumber, "field 'tvRecommendNumber'");
    view = finder.findRequiredView(source, R.id.rl_recommendNumber, "field 'rlRecommendNumber' and method 'onClick'");
    target.rlRecommendNumber = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    target.tvOneVolumeNumber = (TextView) finder.findRequiredView(source, R.id.tv_oneVolumeNumber, "field 'tvOneVolumeNumber'");
    view = finder.findRequiredView(source, R.id.tv_twoVolumeNumber, "field 'tvTwoVolumeNumber'");
    target.tvTwoVolumeNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_twoVolume, "field 'tvTwoVolume'");
    target.tvTwoVolume = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xjjf, "field 'tvXjjf'");
    target.tvXjjf = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_xfjf, "field 'tvXfjf'");
    target.tvXfjf = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_gpjf, "field 'tvGpjf'");
    target.tvGpjf = (TextView) view;
    // The back button is not stored in any field; it only gets a listener that forwards to the
    // same onClick as the two rows.
    view = finder.findRequiredView(source, R.id.iv_header_back, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only fields are cleared; listeners set in inject stay on their views.
   */
  public static void reset(com.renravex.yzkj.activities.AgencyPromotionActivity target) {
    target.tvName = null;
    target.tvRegistrationDate = null;
    target.tvDate = null;
    target.rlRenew = null;
    target.tvRecommendNumber = null;
    target.rlRecommendNumber = null;
    target.tvOneVolumeNumber = null;
    target.tvTwoVolumeNumber = null;
    target.tvTwoVolume = null;
    target.tvXjjf = null;
    target.tvXfjf = null;
    target.tvGpjf = null;
  }
}
