/*
 * Fills GenderDialog's two icon, two label and two button fields from the inflated gender layout
 * when ButterKnife.bind runs, and nulls them on unbind. The male and female rows are not bound
 * here; GenderDialog looks those up itself.
 */
package com.star.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class GenderDialog_ViewBinding implements Unbinder {
  private GenderDialog target;

  @UiThread
  public GenderDialog_ViewBinding(GenderDialog target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in the message, when its id is missing or the view has
    // another type.
    target.maleIv = Utils.findRequiredViewAsType(source, R.id.male_iv, "field 'maleIv'", ImageView.class);
    target.femaleIv = Utils.findRequiredViewAsType(source, R.id.female_iv, "field 'femaleIv'", ImageView.class);
    target.maleTv = Utils.findRequiredViewAsType(source, R.id.male_tv, "field 'maleTv'", TextView.class);
    target.femaleTv = Utils.findRequiredViewAsType(source, R.id.female_tv, "field 'femaleTv'", TextView.class);
    target.negTv = Utils.findRequiredViewAsType(source, R.id.neg_tv, "field 'negTv'", TextView.class);
    target.posTv = Utils.findRequiredViewAsType(source, R.id.pos_tv, "field 'posTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenderDialog target = this.target;
    // A repeated unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleIv = null;
    target.femaleIv = null;
    target.maleTv = null;
    target.femaleTv = null;
    target.negTv = null;
    target.posTv = null;
  }
}
