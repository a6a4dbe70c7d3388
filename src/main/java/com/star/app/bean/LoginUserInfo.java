package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

/**
 * The reply to a login: the user's profile in userInfo.
 */
public class LoginUserInfo extends RxBaseResponse {
    /**
     * Null when the reply carries no userInfo.
     */
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        /**
         * The phone number and password the user logged in with; set by the app, not by the
         * server.
         */
        public String phoneNum;
        public String pwd;

        /**
         * The fields below come from the reply; phoneNum and pwd stay null until the app sets
         * them.
         */
        private String id;
        private String name;
        private String sex;
        private String province;
        private String city;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }
    }
}
