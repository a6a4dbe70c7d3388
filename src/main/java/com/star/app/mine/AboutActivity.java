/*
 * Shows the about page: it sets the screen title and, once data is initialised, fills the version
 * label with the app name, " V" and the installed version name.
 */
package com.star.app.mine;

import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.context.BaseTitleBarActivity;
import com.star.app.utils.AppInfoHelper;
import com.star.app.utils.AppUtils;

public class AboutActivity extends BaseTitleBarActivity {
  @BindView(R.id.version_tv) TextView versionTv;

  @Override
  public int getLayoutId() {
    return R.layout.activity_about;
  }

  @Override
  public void initViews() {
    setTitle("关于我们");
  }

  @Override
  public void initData() {
    versionTv.setText(AppUtils.getString(R.string.app_name) + " V" + AppInfoHelper.getVersionName());
  }
}
