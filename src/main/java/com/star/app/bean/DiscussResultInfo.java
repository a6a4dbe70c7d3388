/*
 * Response whose nested data holds only the id string of the new entry.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class DiscussResultInfo extends RxBaseResponse {
    public DiscussResult data;

    public static class DiscussResult {
        public String id;
    }
}
