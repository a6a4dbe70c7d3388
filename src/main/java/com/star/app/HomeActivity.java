/*
 * Shows the main screen's four bottom-navigation tabs. It keeps one lazily created fragment per
 * tab in fragments and switches tabs by hiding the old fragment and adding or showing the new one.
 * initData sends a logged-out user to phone-number entry and finishes. Otherwise it opens the tab
 * from the intent extra and, like onNewIntent, closes the pages stacked below. The Mine tab's
 * fragment also gets share intents and some activity results.
 */
package com.star.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.star.app.account.AccountStore;
import com.star.app.account.PhoneNumberActivity;
import com.star.app.attention.AttentionFragment;
import com.star.app.callback.CountCallback;
import com.star.app.context.ActivityStack;
import com.star.app.context.BaseActivity;
import com.star.app.discover.DiscoverFragment;
import com.star.app.home.HomeFragment;
import com.star.app.mine.MineFragment;
import com.star.app.utils.AppUtils;
import com.star.app.utils.StorageUtils;
import com.star.app.widgets.NavigateBar;

/**
 * 首页：底部导航切换 首页/关注/发现/我的
 */
public class HomeActivity extends BaseActivity implements CountCallback {

    private NavigateBar navigateBar;

    /**
     * tab fragments by NavigateBar position 1..4 (index 0 unused)
     */
    private Fragment[] fragments = new Fragment[5];

    /**
     * The tab now shown, 1..4; 0 means no tab has been shown yet, so the first switch has nothing
     * to hide.
     */
    private int currentTab = 0;

    /**
     * 打开首页的某个tab：1 首页，2 关注，3 发现，4 我的
     */
    public static void start(Activity activity, int tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        // 未登录先输入手机号
        if (!AccountStore.isLoggedIn()) {
            startActivity(new Intent(this, PhoneNumberActivity.class));
            finish();
            return;
        }
        StorageUtils.createAllDirs();
        AppUtils.syncShareState();
        navigateBar = (NavigateBar) findViewById(R.id.navigate_bar);
        navigateBar.setOnNavigateListener(this);
        // Without a tab extra, the home tab (1) opens.
        onCountChanged(getIntent().getIntExtra("tab", 1));
        // 关闭登录注册等页面
        ActivityStack.getInstance().finishBelowHome();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // With no tab extra the default is currentTab, which onCountChanged ignores, so only the
        // share handling below runs.
        onCountChanged(intent.getIntExtra("tab", currentTab));
        if (fragments[4] != null) {
            ((MineFragment) fragments[4]).handleShareIntent(intent);
        }
        ActivityStack.getInstance().finishBelowHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // results of requests the fragment did not start itself (share SDK callbacks)
        if ((requestCode & 0xffff0000) == 0 && fragments[4] != null) {
            // A support fragment that starts a request gets its index in the upper 16 bits of the
            // code, and the FragmentActivity routes that result to it. Codes using only the low 16
            // bits came from elsewhere, so they go to the Mine tab if it exists.
            fragments[4].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCountChanged(int position) {
        // Out-of-range or repeated positions change nothing; for example, tapping tab 2 while tab
        // 2 is shown returns here.
        if (position < 1 || position > 4 || position == currentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab != 0) {
            transaction.hide(fragments[currentTab]);
        }
        // Example: going from tab 1 to tab 3 the first time hides fragments[1] and adds a new
        // DiscoverFragment; going back later only shows fragments[1] again.
        if (fragments[position] == null) {
            fragments[position] = position == 1 ? new HomeFragment() : position == 2 ? new AttentionFragment()
                    : position == 3 ? new DiscoverFragment() : new MineFragment();
            transaction.add(R.id.home_content_layout, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        // This commits even after the state has been saved, where commit() would throw; the switch
        // is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        currentTab = position;
        navigateBar.selectTab(position);
    }
}
