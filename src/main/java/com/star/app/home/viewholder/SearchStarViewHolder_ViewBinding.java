/*
 * Connects SearchStarViewHolder's annotated view fields to the views under a root view, and clears
 * them again. The constructor looks up each of the six views by id and expected type through
 * findRequiredViewAsType, which throws if a view is missing or has another type. The quoted field
 * names are used only in that error message. unbind sets every bound field back to null.
 */
package com.star.app.home.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchStarViewHolder_ViewBinding implements Unbinder {
  private SearchStarViewHolder target;

  @UiThread
  public SearchStarViewHolder_ViewBinding(SearchStarViewHolder target, View source) {
    this.target = target;

    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_search_star_tv, "field 'noDataTv'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.search_star_root_layout, "field 'rootLayout'", LinearLayout.class);
    target.starHeadIv = Utils.findRequiredViewAsType(source, R.id.search_star_head_iv, "field 'starHeadIv'", ImageView.class);
    target.starNameTv = Utils.findRequiredViewAsType(source, R.id.search_star_name_tv, "field 'starNameTv'", TextView.class);
    target.popularNumTv = Utils.findRequiredViewAsType(source, R.id.search_popular_num_tv, "field 'popularNumTv'", TextView.class);
    target.attentTv = Utils.findRequiredViewAsType(source, R.id.search_attent_tv, "field 'attentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchStarViewHolder target = this.target;
    // A second call throws because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTv = null;
    target.rootLayout = null;
    target.starHeadIv = null;
    target.starNameTv = null;
    target.popularNumTv = null;
    target.attentTv = null;
  }
}
