/*
 * Binds TopicViewHolder's single contentLayout field to the row's content_layout view and clears
 * it on unbind. The lookup fails with an exception naming the field when that id is absent or is
 * not a LinearLayout.
 */
package com.star.app.discover.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class TopicViewHolder_ViewBinding implements Unbinder {
	private TopicViewHolder target;

	@UiThread
	public TopicViewHolder_ViewBinding(TopicViewHolder target, View source) {
		this.target = target;

		target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'",
				LinearLayout.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		TopicViewHolder target = this.target;
		// A repeated unbind throws, since target is already null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.contentLayout = null;
	}
}
