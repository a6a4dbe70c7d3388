/*
 * Thin static wrappers around the Logger library; getLogger applies the StarApp tag and two method
 * lines per message to Logger's settings.
 */
package com.star.app.utils;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

/**
 * @ClassName: LogUtils 
 * @Description: 日志工具类
 *
 */
public class LogUtils {

    public static Settings getLogger() {
        return Logger.init("StarApp").setMethodCount(2);
    }

    public static void logInfo(String content, Object... args) {
        Logger.i(content, args);
    }

    public static void logError(String content, Object... args) {
    	Logger.e(content, args);
    }

}
