/*
 * Response whose nested data holds a single is_share switch value, kept as a string.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

public class SwitchResInfo extends RxBaseResponse {
    private SwitchInfo data;

    public SwitchInfo getData() {
        return data;
    }

    public void setData(SwitchInfo data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, a SwitchInfo built in code needs an enclosing SwitchResInfo
     * instance.
     */
    public class SwitchInfo {

        private String is_share;

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }
    }
}
