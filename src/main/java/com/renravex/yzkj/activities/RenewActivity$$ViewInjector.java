/*
 * Connects RenewActivity to its layout for ButterKnife: stores the tv_tyqd view in tvTyqd and
 * forwards clicks on that view, the back icon and rl_gift to the target's single onClick.
 * findRequiredView fails with an error naming the field or method when an id is missing from
 * source.
 */
package com.renravex.yzkj.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renravex.yzkj.R;

public class RenewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RenewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tyqd, "field 'tvTyqd' and method 'onClick'");
    target.tvTyqd = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_header_back, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_gift, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears only the field; the click listeners stay on the views.
   */
  public static void reset(RenewActivity target) {
    target.tvTyqd = null;
  }
}
