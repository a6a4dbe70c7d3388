/*
 * Downloads an APK in the background, shows progress in a notification and opens the package
 * installer once the file is complete. onHandleIntent takes the URL from the downloadUrl extra,
 * posts the first notification and starts the download. The progress listener feeds
 * publishProgress; the download's subscriber calls onDownloadComplete on success, or deletes the
 * partial file and stops the service on error. The notification objects, the target file and the
 * last published percentage are fields shared by these callbacks.
 */
package com.star.app.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import rx.Subscriber;

import com.star.app.R;
import com.star.app.net.download.DownloadClient;
import com.star.app.net.download.ProgressListener;
import com.star.app.bean.DownloadInfo;
import com.star.app.utils.FileProviderUtils;
import com.star.app.utils.LogUtils;
import com.star.app.utils.MessageUtils;
import com.star.app.utils.StorageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class AppDownloadService extends IntentService {

    private NotificationManager notificationManager = null;
    private NotificationCompat.Builder notificationBuilder = null;
    /**
     * Every post and cancel uses this same id, so each update replaces the single notification.
     */
    private final int notificationId = 0;

    private String downloadUrl = null;
    private File apkFile = null;
    /**
     * Last published percentage, used to skip callbacks that do not raise it.
     */
    private int lastProgress = 0;

    public AppDownloadService() {
        super("AppDownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        downloadUrl = intent.getStringExtra("downloadUrl");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.app_icon)
                .setContentTitle("版本更新")
                .setContentText("正在下载...")
                .setAutoCancel(true);
        notificationManager.notify(notificationId, notificationBuilder.build());
        startDownload();
    }

    private void startDownload() {
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long currentBytes, long totalBytes, boolean done) {
                // totalBytes is -1 when the server sends no length: each read then shows the bytes
                // so far, on a bar with no percentage
                int progress = totalBytes > 0 ? (int) ((currentBytes*100)/totalBytes) : -1;
                // Example: at 512 of 2048 bytes progress is 25, a later read still at 25 is
                // skipped, and one at 26 is published. Every callback is published while the last
                // value is 0 or the length is unknown.
                if (progress < 0 || lastProgress == 0 || progress > lastProgress) {
                    lastProgress = progress;
                    DownloadInfo info = new DownloadInfo();
                    info.setTotalFileSize(totalBytes);
                    info.setCurrentFileSize(currentBytes);
                    info.setProgress(progress);
                    publishProgress(info);
                }
            }
        };
        // An earlier file of the same name is removed so the download starts from an empty target.
        apkFile = new File(StorageUtils.apkDir, "starApp.apk");
        if (apkFile.exists()) apkFile.delete();
        new DownloadClient("http://api.download.example/", listener).download(downloadUrl, apkFile, new Subscriber() {
            @Override
            public void onCompleted() {
                onDownloadComplete();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.logError("onError: "+e.getMessage());
                // The partial file is deleted so no broken APK is left behind, and then the
                // service stops itself.
                if (apkFile.exists()) apkFile.delete();
                MessageUtils.showToast("下载失败！");
                stopSelf();
            }

            @Override
            public void onNext(Object o) {

            }
        });
    }

    private void onDownloadComplete() {
        DownloadInfo info = new DownloadInfo();
        info.setProgress(100);
        broadcastProgress(info);
        // The notification is cancelled and posted again with a full bar and a finished text.
        notificationManager.cancel(notificationId);
        notificationBuilder.setProgress(100, 100, false);
        notificationBuilder.setContentText("已下载");
        notificationManager.notify(notificationId, notificationBuilder.build());
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed to start an activity from a service, and the read grant lets the
        // installer open a content URI from FileProvider.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Android 7.0及以上使用FileProvider获取Uri
        installIntent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProviderUtils.getUriForFile(this, apkFile)
                : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        startActivity(installIntent);
        stopSelf();
    }

    private void publishProgress(DownloadInfo info) {
        broadcastProgress(info);
        // A negative progress makes the bar indeterminate; the text shows current/total, or only
        // the current size when the total is unknown, e.g. 1536 of 2097152 bytes gives
        // 1.50KB/2.00MB.
        notificationBuilder.setProgress(100, info.getProgress(), info.getProgress() < 0);
        notificationBuilder.setContentText(formatFileSize(info.getCurrentFileSize())
                + (info.getTotalFileSize() > 0 ? "/" + formatFileSize(info.getTotalFileSize()) : ""));
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    // Builds the progress intent; it is not sent anywhere
    private void broadcastProgress(DownloadInfo info) {
        Intent intent = new Intent("app_download_progress");
        intent.putExtra("download", info);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removes the notification when the user removes the app's task.
        notificationManager.cancel(notificationId);
    }

    /**
     * Picks the unit by size: below 1024 the raw count with B, then KB, MB and GB with two
     * decimals, e.g. 1536 gives 1.50KB; 1024 GB or more returns error.
     */
    public String formatFileSize(long fileSize) {
        DecimalFormat format = new DecimalFormat("###.00");
        if (fileSize < 1024) {
            return fileSize + "B";
        } else if (fileSize < 1024*1024) {
            return format.format( (float)fileSize/1024) + "KB";
        } else if (fileSize < 1024*1024*1024) {
            return format.format( (float)fileSize/1024/1024) + "MB";
        } else if (fileSize < 1024L*1024*1024*1024) {
            return format.format( (float)fileSize/1024/1024/1024) + "GB";
        } else {
            return "error";
        }
    }
}
