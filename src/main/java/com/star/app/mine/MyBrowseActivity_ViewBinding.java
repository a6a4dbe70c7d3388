/*
 * Binds the browse screen's recycler view and status view by id from the source view into the
 * activity's fields. unbind sets those fields to null and clears the target, so a second unbind
 * throws.
 */
package com.star.app.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;
import com.star.app.widgets.MyRecylerView;
import com.star.app.widgets.StatusView;

public class MyBrowseActivity_ViewBinding implements Unbinder {
  private MyBrowseActivity target;

  @UiThread
  public MyBrowseActivity_ViewBinding(MyBrowseActivity target, View source) {
    this.target = target;

    target.browseRv = Utils.findRequiredViewAsType(source, R.id.browse_rv, "field 'browseRv'", MyRecylerView.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", StatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrowseActivity target = this.target;
    // Because target is cleared first, unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.browseRv = null;
    target.statusView = null;
  }
}
