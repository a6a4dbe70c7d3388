/*
 * A LinearLayoutManager that adds nothing of its own, so lists using it get the default vertical
 * layout.
 */
package com.star.app.baseadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's LinearLayoutManager.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
