package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * The reply of the start page request.
 */
public class LoadingInfo extends RxBaseResponse {
}
