/*
 * Response with the user's name, head image and a nested set of unread message counts.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class MeInfo extends RxBaseResponse {
    public String name;
    public String headImage;

    public MeMsgInfo unreadMessage;

    /**
     * Each category is kept as a string, so callers parse the text if they need a number.
     */
    public static class MeMsgInfo {
        public String system;
        public String official;
        public String replyMe;
        public String bug;
    }
}
