/*
 * Holds a list of regions, each an id and name pair kept as strings; the list is returned as
 * stored, not copied.
 */
package com.bradano.dayou.bean.personalcenter;

import java.util.List;

/** 地区 */
public class Address {

    private List<RegionsBean> regions;

    public List<RegionsBean> getRegions() {
        return regions;
    }

    public static class RegionsBean {

        private String region_id;
        private String region_name;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }
    }
}
