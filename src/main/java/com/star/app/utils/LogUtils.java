package com.star.app.utils;

/**
 * @ClassName: LogUtils 
 * @Description: 日志工具类
 *
 */
public class LogUtils {

    public static com.a.a.h getLogger() {
        // Tag "StarApp" with argument 2 applied to the logger.
        return com.a.a.e.a("StarApp").a(2);
    }

    public static void logInfo(String content, Object... args) {
        com.a.a.e.a(content, args);
    }

    public static void logError(String content, Object... args) {
    	com.a.a.e.b(content, args);
    }

}
