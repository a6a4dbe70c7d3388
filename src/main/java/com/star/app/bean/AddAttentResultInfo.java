/*
 * Response carrying the list of stars returned after adding follows, each given as an id and a
 * signed value. Both values are kept as strings.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class AddAttentResultInfo extends RxBaseResponse {
    private ArrayList<StarsInfoBean> starsInfo;


    public ArrayList<StarsInfoBean> getStarsInfo() {
        return starsInfo;
    }

    public void setStarsInfo(ArrayList<StarsInfoBean> starsInfo) {
        this.starsInfo = starsInfo;
    }

    /**
     * As a non-static inner class, each StarsInfoBean built in code needs an enclosing
     * AddAttentResultInfo instance.
     */
    public class StarsInfoBean {
        private String id;
        private String signed;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSigned() {
            return signed;
        }

        public void setSigned(String signed) {
            this.signed = signed;
        }
    }
}
