/*
 * Plain holder for upgrade details; the fields stay null or false until they are assigned.
 */
package com.star.app.bean;

/**
 * Function:软件升级信息
 */

public class AppUpdateInfo {
    public String version = null;       // 版本号
    public String message = null;       // 升级内容
    public String downloadUrl = null;   // 下载地址
    public boolean forceUpdate = false; // 是否强制升级
}
