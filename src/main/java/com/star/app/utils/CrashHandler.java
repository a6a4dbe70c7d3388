/*
 * Catches every exception no thread handles, writes a timestamped report with app and device
 * details plus the stack trace into the crash directory, then passes the exception on to the
 * handler that was installed before. init must run once, early, because it both installs the
 * handler and stores the application context that the report and the fallback toast rely on. With
 * no earlier handler, a toast is shown and the process is killed.
 */
package com.star.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @ClassName: CrashHandler 
 * @Description: 全局异常捕获器,将捕获到的异常信息保存到本地文件夹
 *
 */
public class CrashHandler implements UncaughtExceptionHandler {

    // 程序执行上下文
    private Context context;
    // 系统默认的UncaughtException处理类
    private UncaughtExceptionHandler defaultHandler;
    // 实例
    private static CrashHandler instance = new CrashHandler();

    /**
     * Private, so the object handed out by getInstance is the only one.
     */
    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // The previous handler is saved before this one replaces it, so crashes still reach it
        // afterwards.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 使用ApplicationContext
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A failure to save the report is only printed, so the crash still goes on to the handling
        // below.
        try {
            // 保存错误信息到文件中
            saveCrashInfo(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ex.printStackTrace();
        if (defaultHandler != null) {
            // 交给系统默认处理
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // Only when no default handler exists: the toast is shown for two seconds, then the
                // process is killed explicitly so it does not stay alive in a broken state.
                Toast.makeText(context, "~程序出错了~", Toast.LENGTH_SHORT).show();
                Thread.sleep(2000l);
            } catch (InterruptedException e) {
                LogUtils.logError("error : ", e);
            }
            // 退出程序
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常信息
     * @throws IOException
     */
    private void saveCrashInfo(Throwable ex) throws IOException {
        // Nothing is written when the crash directory is missing; StorageUtils.createAllDirs
        // creates it, and clearCache deletes only files, so the folder survives a cache clear.
        if (StorageUtils.fileExists(StorageUtils.crashDir)) {
            long timeStamp = System.currentTimeMillis();
            // The second-resolution stamp names the file as crash_ followed by
            // year_month_day_hour_minute_second and .txt, so two crashes within one second share a
            // name and the later write replaces the earlier contents.
            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date(timeStamp));
            // createFile returns null when it can't create the file; the FileWriter constructor
            // then throws and the catch below logs the failure.
            File file = StorageUtils.createFile(StorageUtils.crashDir + "crash_" + time + ".txt");
            try {
                PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
                writer.println(time);
                writer.println();
                // 记录设备基本信息
                writeDeviceInfo(writer);
                writer.println();
                // 记录具体的异常信息
                ex.printStackTrace(writer);
                // 关闭输出流
                writer.close();
                LogUtils.logError("dump crash info success");
            } catch (Exception e) {
                LogUtils.logError(e.getMessage());
                LogUtils.logError("dump crash info failed");
            }
        }
    }

    /**
     * 获取设备基本信息
     *
     * @throws PackageManager.NameNotFoundException
     */
    private void writeDeviceInfo(PrintWriter writer) throws PackageManager.NameNotFoundException {
        // Uses the context stored by init. Each entry is a label, its value and a blank line, with
        // version name and code, and release and SDK level, joined by an underscore.
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        writer.print("app版本: ");
        writer.print(pi.versionName);
        writer.print("_");
        writer.println(pi.versionCode);
        writer.println();

        writer.print("系统版本: ");
        writer.print(android.os.Build.VERSION.RELEASE);
        writer.print("_");
        writer.println(Build.VERSION.SDK_INT);
        writer.println();

        writer.print("手机制造商: ");
        writer.println(Build.MANUFACTURER);
        writer.println();

        writer.print("手机型号: ");
        writer.println(Build.MODEL);
        writer.println();

        writer.print("CPU_ABI: ");
        writer.println(Build.CPU_ABI);
        writer.println();
    }
}
