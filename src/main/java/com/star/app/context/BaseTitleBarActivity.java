/*
 * Base activity that wraps the subclass layout inside a shared title bar screen and offers helpers
 * to drive that bar. onCreate registers the activity in ActivityStack, plays the enter animation,
 * sets activity_base and inflates the subclass layout into content_frame_layout. It then styles
 * the status bar, binds ButterKnife, wires the back button and sets the default back icon, then
 * calls initViews and finally initData. Back and close clicks go through DebouncedClickListener
 * into goBack and closeActivity, which both finish and can be overridden. finish adds the exit
 * animation; onDestroy clears the handler and recycles views.
 */
package com.star.app.context;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.star.app.R;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.AppUtils;
import com.star.app.utils.BarUtils;

import java.lang.ref.WeakReference;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Activity基类(带自定义标题栏)
 */
public abstract class BaseTitleBarActivity extends SwipeBackActivity {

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
         * Weak reference, so a message still queued after the activity is gone is ignored.
         */
        private final WeakReference<BaseTitleBarActivity> activity;

        public ActivityHandler(BaseTitleBarActivity activity) {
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

        // The enter animation plays only when AppInfoHelper.isActivityValid returns true; 0 leaves
        // the outgoing activity without an animation.
        if (AppInfoHelper.isActivityValid(this)) {
            overridePendingTransition(R.anim.activity_ani_enter, 0);
        }
        // base layout id
        setContentView(R.layout.activity_base);
        // The subclass layout goes into this frame, so title bar views and subclass views share
        // one hierarchy and findViewById reaches both.
        FrameLayout layout = (FrameLayout) findViewById(R.id.content_frame_layout);
        // Inflating with a parent attaches the result to content_frame_layout, so nothing more is
        // needed to show it.
        LayoutInflater.from(this).inflate(getLayoutId(), layout);

        // 设置状态栏
        BarUtils.setStatusBarColor(this, 0x00000000);
        if (BarUtils.getStatusBarMode(this) == 0) {
            BarUtils.setStatusBarAlpha(this, 0x4C);
        }

        // Binding after inflation lets ButterKnife see views from both activity_base and the
        // subclass layout.
        ButterKnife.bind(this);

        // set back event
        initBackButton();

        // setup view
        setLeftIcon(R.drawable.topbar_back_gray);

        // initViews runs before initData, so views set up there are ready when data loading
        // starts.
        initViews();

        // activity lifecycle event
        initData();
    }

    /**
     * 设置返回按钮的点击事件
     */
    private void initBackButton(){
        // Back taps are debounced, so a double tap within 300 ms calls goBack only once.
        View backLayout= findViewById(R.id.title_bar_left_layout);
        backLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View view) {
                goBack();
            }
        }));
    }

    /**
     * 设置右侧按钮的点击事件
     */
    public void setRightClickListener(View.OnClickListener listener){
        // Replaces any earlier listener on the right button; it is not debounced unless the caller
        // wraps it.
        View rightView =  findViewById(R.id.title_bar_right_layout);
        rightView.setOnClickListener(listener);
    }

    /**
     * 返回事件的处理
     * should override if customize behavior
     */
    public void goBack() {
        // Only the title bar back button reaches this method; the system back key is not routed
        // through goBack in this class.
        this.finish();
    }

    /**
     * 关闭按钮的处理
     */
    public void closeActivity() {
        // Reached only from the close button that showCloseButton wires up.
        this.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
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
        // Clearing queued messages keeps them from reaching onHandleMessage after destruction.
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
            // Runs after super.finish so the exit animation replaces the default close transition.
            overridePendingTransition(0, R.anim.activity_ani_exist);
        }
    }

    /**
     * show title bar
     */
    public void showTitleBar() {
        View titleBarView = findViewById(R.id.title_bar_layout);
        titleBarView.setVisibility(View.VISIBLE);
    }

    /**
     * hide title bar
     */
    public void hideTitleBar() {
        View titleBarView = findViewById(R.id.title_bar_layout);
        titleBarView.setVisibility(View.GONE);
    }

    /**
     * set title
     */
    public void setTitle(String title) {
        // The middle layout is made visible on each call, so setting a title also shows that area.
        View midLayout = findViewById(R.id.title_bar_mid_layout);
        midLayout.setVisibility(View.VISIBLE);

        TextView titleTv = (TextView) findViewById(R.id.title_bar_title_tv);
        titleTv.setText(title);
    }

    /**
     * set left icon
     */
    public void setLeftIcon(int iconId) {
        ImageView leftIv = (ImageView) findViewById(R.id.title_bar_left_iv);
        leftIv.setImageResource(iconId);
    }

    /**
     * show close button
     */
    public void showCloseButton() {
        // Each call installs a fresh debounced listener; hideCloseButton removes it again, so a
        // hidden close button has no handler.
        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.title_bar_close_layout);
        closeLayout.setVisibility(View.VISIBLE);
        closeLayout.setOnClickListener(new DebouncedClickListener(new ViewClickHandler() {
            @Override
            public void _onClick(View view) {
                closeActivity();
            }
        }));
    }

    /**
     * hide close button
     */
    public void hideCloseButton() {
        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.title_bar_close_layout);
        closeLayout.setVisibility(View.GONE);
        closeLayout.setOnClickListener(null);
    }

    /**
     * hide right button
     */
    public void hideRightButton() {
        View rightLayout = findViewById(R.id.title_bar_right_layout);
        rightLayout.setVisibility(View.GONE);
    }

    /**
     * set right icon
     */
    public void setRightIcon(int iconId) {
        View rightLayout = findViewById(R.id.title_bar_right_layout);
        // Both the right container and its icon are made visible, which undoes hideRightButton,
        // since that hides only the container.
        rightLayout.setVisibility(View.VISIBLE);
        ImageView rightIv = (ImageView) findViewById(R.id.title_bar_right_iv);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(iconId);
    }

    /**
     * init views
     */
    public abstract void initViews();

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
