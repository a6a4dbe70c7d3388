/*
 * Wires ActivityCenterViewHolder's three annotated fields to the views in its item layout and
 * clears them again. The constructor must run before the holder's bind uses those fields, and
 * unbind may be called once.
 */
package com.star.app.discover.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class ActivityCenterViewHolder_ViewBinding implements Unbinder {
	private ActivityCenterViewHolder target;

	@UiThread
	public ActivityCenterViewHolder_ViewBinding(ActivityCenterViewHolder target, View source) {
		this.target = target;

		// Each lookup fails with an exception naming the quoted field when the id is missing from
		// source or holds a view of another type.
		target.rootLayout = Utils.findRequiredViewAsType(source, R.id.activity_center_root_layout,
				"field 'rootLayout'", RelativeLayout.class);
		target.activityIv = Utils.findRequiredViewAsType(source, R.id.activity_center_iv, "field 'activityIv'",
				ImageView.class);
		target.titleIv = Utils.findRequiredViewAsType(source, R.id.activity_center_title_iv, "field 'titleIv'",
				TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ActivityCenterViewHolder target = this.target;
		// A second unbind finds target already cleared and throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rootLayout = null;
		target.activityIv = null;
		target.titleIv = null;
	}
}
