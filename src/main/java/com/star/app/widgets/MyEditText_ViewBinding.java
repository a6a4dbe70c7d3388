/*
 * Binds MyEditText's three views: the constructor looks up each required id in the source view and
 * stores the result in the target's package-private field, and unbind clears those fields.
 */
package com.star.app.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.star.app.R;

public class MyEditText_ViewBinding implements Unbinder {
    private MyEditText target;

    @UiThread
    public MyEditText_ViewBinding(MyEditText target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has another view type, so the
        // layout must contain all three.
        target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", LinearLayout.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
        target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyEditText target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.inputLayout = null;
        target.editText = null;
        target.clearLayout = null;
    }
}
