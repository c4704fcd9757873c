/*
 * Only the nested DetailBean and its two slot types carry data; the outer class has no fields.
 * Fields are public, have no initial values and are not checked, so either list stays null when
 * nothing assigns it.
 */
package com.zentetix.ad.model;

import java.util.List;

/**
 * Ad-switch reply of AdsSwitch/GetSwitch (its "detail"): which network (resource 10 or 15) and
 * which slots serve one ad code, tried in order by AbstractAdLoader.
 */
public class ADBean {

    public static class DetailBean {
        public int id;
        public int resource;
        public int isMultiAds;
        /**
         * These slots have no resource field of their own.
         */
        public List<CommonSwitchBean> commonSwitch;
        /**
         * Each slot carries its own resource, so one list can mix networks.
         */
        public List<MultiAdsBean> multiAdsList;

        public int getId() {
            return id;
        }

        public int getResource() {
            return resource;
        }

        public int getIsMultiAds() {
            return isMultiAds;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public List<MultiAdsBean> getMultiAdsList() {
            return multiAdsList;
        }

        public static class CommonSwitchBean {
            public String adsId;
            public String appId;

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }
        }

        public static class MultiAdsBean {
            public String adsId;
            public String appId;
            public int resource;

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }

            public int getResource() {
                return resource;
            }
        }
    }
}
