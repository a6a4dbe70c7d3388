/*
 * Gives the same lifecycle handling as BaseActivity on top of SwipeBackActivity and adds custom
 * enter and exit transitions. onCreate registers the activity in ActivityStack and plays the enter
 * animation when AppInfoHelper.isActivityValid allows. It then sets the subclass layout, styles
 * the status bar, binds ButterKnife and only then calls initData. finish plays the exit animation
 * after super.finish, under the same check. onDestroy clears pending messages and recycles views
 * under root_layout.
 */
package com.star.app.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;

import java.lang.ref.WeakReference;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Subclasses supply getLayoutId and initData; their layout becomes the whole content view, with no
 * shared title bar.
 */
public abstract class BaseSwipeBackActivity extends SwipeBackActivity {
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
         * Weak reference, so a message left in the queue after the activity is gone is ignored.
         */
        private final WeakReference<BaseSwipeBackActivity> activity;

        public ActivityHandler(BaseSwipeBackActivity activity) {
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

        if (lifecycleHelper == null) {
            lifecycleHelper = new ActivityLifecycleHelper();
        }
        // lifecycle
        lifecycleHelper.onActivityCreated(this);

        if (AppInfoHelper.isActivityValid(this)) {
            // Passing 0 as the exit animation gives the outgoing activity none; when the validity
            // check fails, the default transition stays.
            overridePendingTransition(R.anim.activity_ani_enter, 0);
        }
        // set content view
        setContentView(getLayoutId());

        // 设置状态栏
        BarUtils.setStatusBarColor(this, 0x00000000);
        if (BarUtils.getStatusBarMode(this) == 0) {
            BarUtils.setStatusBarAlpha(this, 0x4C);
        }

        ButterKnife.bind(this);
        // activity lifecycle event
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-entry through onNewIntent moves this activity to the top of ActivityStack.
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
        // Clearing queued messages keeps them from reaching onHandleMessage once the activity is
        // destroyed.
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

        if (AppInfoHelper.isActivityValid(this)) {
            // Called after super.finish so the exit animation replaces the default close
            // transition; 0 gives the revealed activity no animation.
            overridePendingTransition(0, R.anim.activity_ani_exist);
        }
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
     * Does nothing by default; only activities that set handler need to override it.
     */
    public void onHandleMessage(Message msg) {
    }
}
