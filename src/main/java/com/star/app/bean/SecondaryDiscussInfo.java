package com.star.app.bean;

/**
 * Function: 二级评论信息
 */

public class SecondaryDiscussInfo {
    /**
     * Every field is a string, including id.
     */
    public String id;       // 评论id
    public String userId;   // 发表评论用户id
    public String userName; // 发表评论用户昵称
    public String type;     // 评论类型
    public String comment;  // 二级评论内容
    public String commentDate;  // 二级评论时间
    public String replyId;  // 回复id
    public String replyName;    // 回复的名字
}
