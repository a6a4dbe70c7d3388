package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * The reply to the check of the old phone number: the user's id.
 */
public class VerifyPhoneInfo extends RxBaseResponse {
    private String userId;

    public String getUserId() {
        return userId;
    }
}
