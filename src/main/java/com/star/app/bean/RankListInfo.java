/*
 * Response whose data splits RankStarInfo entries into two lists, zong and biaosheng, each reached
 * through its own getter and setter.
 */
package com.star.app.bean;

import com.star.app.rxjava.RxBaseResponse;

import java.util.ArrayList;

public class RankListInfo extends RxBaseResponse {
    /**
     * As a non-static inner class, a RankDataInfo built in code needs an enclosing RankListInfo
     * instance. Both lists stay null until they are set.
     */
    public class RankDataInfo {
        private ArrayList<RankStarInfo> zong;
        private ArrayList<RankStarInfo> biaosheng;

        public ArrayList<RankStarInfo> getZong() {
            return zong;
        }

        public void setZong(ArrayList<RankStarInfo> zong) {
            this.zong = zong;
        }

        public ArrayList<RankStarInfo> getBiaosheng() {
            return biaosheng;
        }

        public void setBiaosheng(ArrayList<RankStarInfo> biaosheng) {
            this.biaosheng = biaosheng;
        }
    }

    private RankDataInfo data;

    public RankDataInfo getData() {
        return data;
    }

    public void setData(RankDataInfo data) {
        this.data = data;
    }
}
