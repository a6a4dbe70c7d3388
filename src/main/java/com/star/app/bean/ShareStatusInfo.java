/*
 * Immutable-by-convention holder for share content; its fields are public and can still be changed
 * after construction.
 */
package com.star.app.bean;

/**
 * Function: 分享信息
 */

public class ShareStatusInfo {
    public String title;    // 标题
    public String summary;  // 摘要
    public String jumpUrl;  // 跳转地址
    public String imagePathUrl; // 图片地址

    /**
     * Arguments are stored as given, with no check for null or empty values.
     */
    public ShareStatusInfo(String title, String summary, String jumpUrl, String imagePathUrl) {
        this.title = title;
        this.summary = summary;
        this.jumpUrl = jumpUrl;
        this.imagePathUrl = imagePathUrl;
    }
}
