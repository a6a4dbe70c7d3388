/*
 * Links StarHomePageActivity's tabLayout and viewPager fields to their views in the inflated
 * layout, and sets both back to null on unbind.
 */
package com.star.app.starhomepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyViewPager;

public class StarHomePageActivity_ViewBinding implements Unbinder {
  private StarHomePageActivity target;

  @UiThread
  public StarHomePageActivity_ViewBinding(StarHomePageActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.star_home_page_tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.star_home_page_view_pager, "field 'viewPager'", MyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarHomePageActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
