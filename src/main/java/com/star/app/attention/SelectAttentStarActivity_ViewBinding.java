/*
 * Connects the activity's recyclerView field to the view with id attent_star_rv inside the given
 * source view, and unbind clears that field again.
 */
package com.star.app.attention;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SelectAttentStarActivity_ViewBinding implements Unbinder {
    private SelectAttentStarActivity target;

    @UiThread
    public SelectAttentStarActivity_ViewBinding(SelectAttentStarActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.attent_star_rv, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAttentStarActivity target = this.target;
        // target is nulled after the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
