package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

/**
 * Function: 二级评论列表
 */

public class SecondaryDiscussList extends RxBaseResponse {
    public String id;       // 主评论id
    public String userId;   // 用户id
    public String userName; // 用户昵称
    public String userHead; // 用户头像
    public String userLevel;    // 用户等级
    public String comment;  // 评论内容
    public String commentDate;  // 评论时间
    /**
     * Replies under this main comment. The list may be null when there are none.
     */
    public ArrayList<SecondaryDiscussInfo> cmts;    // 二级评论列表
    public String like; // 赞
    /**
     * Both like and liked are strings, so they must be parsed or compared as text.
     */
    public String liked;    // 是否赞过此评论
}
