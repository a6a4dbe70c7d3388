package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * The reply to the version check; message holds the update notes.
 */
public class VersionCheckInfo extends RxBaseResponse {
    /**
     * Null when the reply has no data.
     */
    private VersionResultInfo data;

    public VersionResultInfo getData() {
        return data;
    }

    /**
     * isNew is "1" when the installed version is the newest; forceUpdate is "0" when the update
     * may be skipped. Both come as text.
     */
    public static class VersionResultInfo {
        /**
         * Compared as text with "1"; null counts as not the newest.
         */
        private String isNew;
        private String url;
        private String version;
        private String forceUpdate;

        public String getIsNew() {
            return isNew;
        }

        public String getUrl() {
            return url;
        }

        public String getVersion() {
            return version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }
    }
}
