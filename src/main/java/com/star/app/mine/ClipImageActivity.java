/*
 * Lets the user crop an image into a profile picture and upload it. The image URI arrives as the
 * intent's data and is loaded into the clip layout on every resume. Pressing select crops the
 * image, writes the bitmap to a fixed file in the head directory, and posts that file as a
 * multipart form part together with the stored phone number. On success the returned URL goes back
 * to the caller as the "headUrl" extra with RESULT_OK, and the screen closes.
 */
package com.star.app.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.star.app.R;
import com.star.app.account.AccountStore;
import com.star.app.api.UserApi;
import com.star.app.network.ApiClient;
import com.star.app.bean.HeaderUploadInfo;
import com.star.app.callback.DebouncedClickListener;
import com.star.app.callback.ViewClickHandler;
import com.star.app.context.BaseActivity;
import com.star.app.rxjava.IoMainTransformer;
import com.star.app.rxjava.NetworkSubscriber;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.StorageUtils;
import com.star.app.widgets.ClipViewLayout;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ClipImageActivity extends BaseActivity implements ViewClickHandler {
  @BindView(R.id.clip_layout) ClipViewLayout clipLayout;
  @BindView(R.id.cancle_tv) TextView cancleTv;
  @BindView(R.id.select_tv) TextView selectTv;

  @Override
  public int getLayoutId() {
    return R.layout.activity_clip_image;
  }

  @Override
  public void initData() {
    cancleTv.setOnClickListener(new DebouncedClickListener(this));
    selectTv.setOnClickListener(new DebouncedClickListener(this));
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This runs on each resume, not just at creation, so the image is reloaded from the intent
    // whenever the screen returns to the foreground.
    clipLayout.setImageSrc(getIntent().getData());
  }

  @Override
  public void _onClick(View v) {
    if (v.getId() == R.id.cancle_tv) {
      finish();

    } else if (v.getId() == R.id.select_tv) {
      Bitmap bitmap = clipLayout.clip();
      // The file name is fixed, so each crop overwrites the previous head.png.
      String path = StorageUtils.headDir + "head.png";
      if (StorageUtils.saveBitmap(bitmap, path)) {
        uploadImage(path);
      } else {
        MessageUtils.showToast("上传失败！");
      }
    }
  }

  private void uploadImage(String picPath) {
    File file = new File(picPath);
    // The file is checked on disk again before the request is built; if it is missing, the user
    // sees the same failure toast as for a failed save.
    if (file.exists()) {
      RequestBody fileRQB = RequestBody.create(MediaType.parse(""), file);
      MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), fileRQB);

      ApiClient.getInstance().create(UserApi.class)
          .uploadHeader(body, AccountStore.getPhoneNum())
          .compose(IoMainTransformer.create())
          .subscribe(new NetworkSubscriber<HeaderUploadInfo>(true) {
            @Override
            public void onSuccess(HeaderUploadInfo data) {
              MessageUtils.showToast("上传成功！");
              Intent intent = new Intent();
              intent.putExtra("headUrl", data.getUrl());
              setResult(RESULT_OK, intent);
              finish();
            }

            @Override
            public void onRequestFinished() {
            }

            @Override
            public void onFailure(Throwable e) {
            }
          });

    } else {
      MessageUtils.showToast("上传失败！");
    }
  }
}
