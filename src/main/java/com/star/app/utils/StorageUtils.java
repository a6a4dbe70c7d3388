/*
 * Lays out the app's folders under one root chosen once when the class loads: external storage
 * when it is mounted, otherwise the app's internal files directory. createAllDirs must run before
 * files are written into them, since createFile and createDir make no parent folders. Cache size
 * and cache clearing cover the apk, cache, crash and head folders but not files sitting directly
 * in the root.
 */
package com.star.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.star.app.context.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * @ClassName: StorageUtils 
 * @Description: App存储空间管理类
 *
 */
public class StorageUtils {

    // 外部存储根路径
    public static final String rootDir = getExternalRootPath() + "Star/";

    // apk下载路径
    public static final String apkDir = rootDir + "apk/";

    // 缓存路径
    public static final String cacheDir = rootDir + "cache/";

    // 崩溃日志路径
    public static final String crashDir = rootDir + "crash/";
    
    // 头像
    public static final String headDir = rootDir + "head/";

    // 拍照
    public static final String PHOTO_DIR = cacheDir;

    /**
     * 创建的所有文件夹路径
     */
    public static final String[] allDirs = { rootDir, apkDir, cacheDir, crashDir, headDir };

    /**
     * 缓存文件夹路径
     */
    private static final String[] cacheDirs = {apkDir, cacheDir, crashDir, headDir};
    
    /**
     * 创建文件操作
     *
     * @param path 文件路径
     * @return 返回创建的文件对象
     */
    public static File createFile(String path) {
        // Returns an existing file as is, a newly created empty file, or null for a null path or
        // an IOException such as a missing parent folder.
        File file = null;
        try {
            if (path != null) {
                file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null; // 有异常就不把它返回
        }
        return file;
    }

    /**
     * 创建文件夹
     *
     * @param path 文件夹路径
     */
    public static void createDir(String path) {
        File file = new File(path);
        // 判断文件路径是否存在，如果不存在，创建空文件夹
        if (!file.exists()) {
            // mkdir makes only the last folder of the path, so every parent must already exist.
            boolean isSuucess = file.mkdir();
            LogUtils.logInfo(path + "文件夹创建状态 : " + isSuucess);
        }
    }

    /**
     * 创建App所有路径
     */
    public static void createAllDirs() {
        if (allDirs.length > 0) {
            // The order of allDirs matters: rootDir comes first so the subfolders created after it
            // have a parent.
            for (int i = 0; i < allDirs.length; i++) {
                createDir(allDirs[i]);
            }
        }
    }

    /**
     * 获取缓存的大小
     *
     * @return 缓存的大小
     */
    public static String getCacheSize() {
        // Sizes are summed in megabytes and shown with at most two decimals: one file of 1,000,000
        // bytes gives 0.9537 MB, shown as 0.95M, and empty folders give 0M.
        double totalSize = 0;
        // 计算大小
        for (int i = 0; i < cacheDirs.length; i++) {
            totalSize += getFileSize(new File(cacheDirs[i]));
        }
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        return decimalFormat.format(totalSize) + "M";
    }

    /**
     * 获取文件的大小
     *
     * @param file 文件对象
     * @return 文件的大小
     */
    public static double getFileSize(File file) {
        // A missing path counts as 0; a folder adds up its children recursively, and each file's
        // length is divided by 1024 twice to give megabytes.
        double size = 0;
        // 判断文件是否存在
        if (file.exists()) {
            if (file.isDirectory()) {
                // 遍历该文件夹下面的所有文件
                File[] files = file.listFiles();
                // 无法读取文件夹时listFiles返回null
                if (files != null) {
                    for (File childFile : files) {
                        // 递归调用获取文件的大小
                        size += getFileSize(childFile);
                    }
                }
            } else {
                // 单位为M
                size += file.length() / 1024.0 / 1024.0;
            }
        }
        return size;
    }

    /**
     * 清除所有缓存
     */
    public static void clearCache() {
        // 清除所有缓存
        for (int i = 0; i < cacheDirs.length; i++) {
            // Only files are deleted; deleteRecursive leaves every folder in place, so the crash
            // and other folders still exist after clearing.
            deleteRecursive(cacheDirs[i]);
        }
    }

    /**
     * 递归删除文件
     *
     * @param dirPath 文件夹父路径
     */
    private static void deleteRecursive(String dirPath) {
        // An exception ends this level of the walk and is only printed; the caller's loop goes on
        // with its remaining entries.
        try {
            File dir = new File(dirPath);
            // 如果是文件，直接删除，如果是文件夹，判断该文件夹下是否有子文件
            if (dir != null && dir.exists()) {
                if (dir.isFile()) {
                    dir.delete();
                } else {
                    File[] files = dir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            if (file.isFile()) {
                                file.delete();
                            } else {
                                // 递归调用，遍历
                                deleteRecursive(file.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bitmap对象保存为本地文件
     *
     * @param bitmap 位图
     * @param path   文件地址
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // PNG is lossless, so the quality value 100 passed below has no effect on it.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        // A file that can't be opened or written gives false; the stream is closed either way.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            return bitmap.compress(format, 100, fileOutputStream);
        } catch (IOException e) {
           e.printStackTrace();
           return false;
        }
    }

    /**
     * 获取外部根目录路径，外部存储不可用时使用内部存储
     * @return 返回手机存储地址 ：以/结尾
     */
    public static String getExternalRootPath() {
        // Returns a path ending in a slash, or null when neither external nor internal storage is
        // available.
        String rstPath = null; // 根路径
        String state = Environment.getExternalStorageState();
        
        File root = null;
        // While shared over USB, external storage is unusable, so internal storage is used.
        if (null != state && Environment.MEDIA_SHARED.equals(state)) { // 在usb共享时，外部存储不可用
            rstPath = null;
        } else if (null != state && Environment.MEDIA_MOUNTED.equals(state)) {
            root = Environment.getExternalStorageDirectory(); // 手机中sd卡的路径，或模拟的物理路径

        }
        // Any external state other than mounted, including the shared case above, falls back to
        // the internal files directory.
        if (null == root && isInternalAvailable()) {
            root = MyApplication.getInstance().getFilesDir();
        }
        if (null != root)
            rstPath = root.getAbsolutePath() + "/";
        return rstPath;
    }
    
    /**
     * 内置存储是否可用
     */
    private static boolean isInternalAvailable() {
        if (MyApplication.getInstance().getFilesDir() != null) {
            return true;
        }
        return false;
    }

    /**
     * 文件或者文件夹是否存在
     *
     * @param fileUrl 文件路径
     */
    public static boolean fileExists(String fileUrl) {
        // A null path counts as missing.
        if(fileUrl == null) {
            return false;
        }
        File file = new File(fileUrl);
        return file.exists();
    }
}
