package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * The reply to a head image upload: the image's url.
 */
public class HeaderUploadInfo extends RxBaseResponse {
    private String url;

    public String getUrl() {
        return url;
    }
}
