/*
 * Binds eight views of a SearchTitleBar: the constructor finds each required id in the source view
 * and writes the view into the matching target field, and unbind sets those fields and the stored
 * target to null. Both are marked to run on the UI thread.
 */
package com.star.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class SearchTitleBar_ViewBinding implements Unbinder {
    private SearchTitleBar target;

    @UiThread
    public SearchTitleBar_ViewBinding(SearchTitleBar target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType throw when an id is absent, and the typed
        // form also throws when the view has another class, so the layout must contain all eight
        // ids.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.search_title_bar_title_tv, "field 'titleTv'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.search_title_bar_right_layout, "field 'rightLayout'", RelativeLayout.class);
        // holderView and divideView are stored as plain View, with no type check.
        target.holderView = Utils.findRequiredView(source, R.id.holder_view, "field 'holderView'");
        target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
        target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
        target.searchIv = Utils.findRequiredViewAsType(source, R.id.search_iv, "field 'searchIv'", ImageView.class);
        // search_edit is bound as a TextView, so an EditText there is accepted but is reached
        // through the TextView type.
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEt'", TextView.class);
        target.divideView = Utils.findRequiredView(source, R.id.divide_view, "field 'divideView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchTitleBar target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw above.
        this.target = null;

        target.titleTv = null;
        target.rightLayout = null;
        target.holderView = null;
        target.searchLayout = null;
        target.searchTv = null;
        target.searchIv = null;
        target.searchEt = null;
        target.divideView = null;
    }
}
