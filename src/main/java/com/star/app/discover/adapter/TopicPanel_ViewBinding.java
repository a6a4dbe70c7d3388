/*
 * Wires TopicPanel's title text, pager and indicator row to the views with ids type_tv, viewpager
 * and indicator_layout under the given root, and nulls them on unbind. findRequiredViewAsType
 * throws when an id is missing or the view has a different type, so a layout without these three
 * views fails when it is bound.
 */
package com.star.app.discover.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyViewPager;

public class TopicPanel_ViewBinding implements Unbinder {
  private TopicPanel target;

  @UiThread
  public TopicPanel_ViewBinding(TopicPanel target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", MyViewPager.class);
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicator_layout, "field 'indicatorLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicPanel target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
    target.viewPager = null;
    target.indicatorLayout = null;
  }
}
