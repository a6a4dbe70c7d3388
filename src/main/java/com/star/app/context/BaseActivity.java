/*
 * Base activity that passes each lifecycle step to ActivityLifecycleHelper, which tracks the
 * instance in ActivityStack and reports page statistics. onCreate runs in a fixed order: super,
 * stack registration, setContentView with the subclass layout, a transparent status bar,
 * ButterKnife binding, then initData, so subclasses find bound views ready in initData. Subclasses
 * that want messages assign handler an ActivityHandler and override onHandleMessage. onDestroy
 * empties and drops that handler and recycles the view tree under root_layout.
 */
package com.star.app.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;

import java.lang.ref.WeakReference;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * is activity destroyed flag
     */
    public boolean isDestroyed = false;

    /**
     * is activity resumed flag
     */
    public boolean isResumed = false;

    /**
     * lifecycle helper
     */
    private ActivityLifecycleHelper lifecycleHelper = null;

    /**
     * message handler
     */
    public ActivityHandler handler = null;

    /**
     * 处理消息 onHandleMessage
     */
    public static class ActivityHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep a finished activity alive; a message
         * arriving after the activity has been collected is ignored.
         */
        private final WeakReference<BaseActivity> activity;

        public ActivityHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity.get() != null) {
                this.activity.get().onHandleMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on first use in any lifecycle callback, so whichever callback runs first finds
        // it ready.
        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityCreated(this);

        // set content view
        setContentView(getLayoutId());

        // 设置状态栏
        BarUtils.setStatusBarColor(this, 0x00000000);
        if (BarUtils.getStatusBarMode(this) == 0) {
            BarUtils.setStatusBarAlpha(this, 0x4C);
        }

        // Binding follows setContentView because ButterKnife looks views up in the layout that was
        // just set.
        ButterKnife.bind(this);

        // activity lifecycle event
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-entry moves this activity to the top of ActivityStack by removing it and pushing it
        // again.
        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityNewIntent(intent, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;

        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;

        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityStopped(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.isDestroyed = true;
        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityDestroyed(this);
        // Removing all callbacks and messages keeps pending work from reaching onHandleMessage
        // after destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // 清理view
        AppUtils.recycleView(findViewById(R.id.root_layout));
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * get layout id
     */
    public abstract int getLayoutId();

    /**
     * on init datum
     */
    public abstract void initData();

    /**
     * 处理message
     * @param msg
     */
    public void onHandleMessage(Message msg) {
    }
}
