package com.star.app.bean;

import java.util.List;

/**
 * A province of assets/province.json: its name and its cities, each with its areas.
 */
public class ProvinceJsonBean {
    private String name;
    /**
     * Read through getCityList, not getCity.
     */
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    public static class CityBean {
        private String name;
        /**
         * Area names only, as plain strings.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
