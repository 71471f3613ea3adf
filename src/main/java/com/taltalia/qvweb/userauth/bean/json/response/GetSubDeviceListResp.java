/*
 * Models the JSON reply that lists sub-devices. Gson maps the top-level "content" array to
 * ContentBean entries, and each entry pairs a duid with a profile and a "sub-devlist" array of
 * SubdevlistBean items. The profile splits into a chns section and a subs section, and each holds
 * a total and a catalogs list whose entries carry a type and a total. Integer fields stay null
 * when their key is absent, while int fields fall back to 0 or to their initializer. Several
 * String getters in SubdevlistBean replace null with "" and store it back, so after the first read
 * the field no longer holds null.
 */
package com.taltalia.qvweb.userauth.bean.json.response;

import com.google.gson.annotations.SerializedName;
import com.taltalia.qvweb.userauth.bean.response.UserAuthComResp;

import java.util.List;

/**
 * @Describe 获取子设备列表
 */

public class GetSubDeviceListResp extends UserAuthComResp {

    /**
     * Null when the reply has no "content" key, and an empty list when the server sends [].
     * Iterate only after a null check.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One entry per device duid. Its sub-device list sits beside the profile, not inside it.
     */
    public static class ContentBean {

        private String duid;
        /**
         * Null if the reply omits "profile". Its chns and subs parts can each be null on their own
         * as well.
         */
        private ProfileBean profile;
        /**
         * The JSON key is "sub-devlist". Without this annotation Gson would look for "subdevlist"
         * and leave the list null.
         */
        @SerializedName("sub-devlist")
        private List<SubdevlistBean> subdevlist;

        public String getDuid() {
            return duid;
        }

        public ProfileBean getProfile() {
            return profile;
        }

        public List<SubdevlistBean> getSubdevlist() {
            return subdevlist;
        }

        public void setDuid(String duid) {
            this.duid = duid;
        }

        public void setProfile(ProfileBean profile) {
            this.profile = profile;
        }

        public void setSubdevlist(List<SubdevlistBean> subdevlist) {
            this.subdevlist = subdevlist;
        }

        /**
         * Groups two independent sections. One can be present while the other is null, so check
         * each before use.
         */
        public static class ProfileBean {

            private ChnsBean chns;
            private SubsBean subs;

            public ChnsBean getChns() {
                return chns;
            }

            public SubsBean getSubs() {
                return subs;
            }

            public void setChns(ChnsBean chns) {
                this.chns = chns;
            }

            public void setSubs(SubsBean subs) {
                this.subs = subs;
            }

            /**
             * Example:
             * {"total":4,"catalogs":[{"type":"a","total":4}],"ability":{"switchdirectly":1}} gives
             * total 4, one CatalogsBean with type "a" and total 4, and an AbilityBean holding 1.
             */
            public static class ChnsBean {

                private List<CatalogsBean> catalogs;
                private int total;
                private AbilityBean ability;

                public List<CatalogsBean> getCatalogs() {
                    return catalogs;
                }

                public int getTotal() {
                    return total;
                }

                public AbilityBean getAbility() {
                    return ability;
                }

                public void setCatalogs(List<CatalogsBean> catalogs) {
                    this.catalogs = catalogs;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public void setAbility(AbilityBean ability) {
                    this.ability = ability;
                }

                /**
                 * Entries in the chns catalogs carry only type and total. The subs catalogs use
                 * CatalogsBeanX, which adds area-num, enable and mode.
                 */
                public static class CatalogsBean {

                    private int total;
                    private String type;

                    public int getTotal() {
                        return total;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setTotal(int total) {
                        this.total = total;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }

                /**
                 * A missing "switchdirectly" key leaves 0. A missing "ability" object leaves the
                 * parent's ability field null instead, so read it through a null check.
                 */
                public static class AbilityBean {

                    private int switchdirectly;

                    public int getSwitchdirectly() {
                        return switchdirectly;
                    }

                    public void setSwitchdirectly(int switchdirectly) {
                        this.switchdirectly = switchdirectly;
                    }
                }
            }

            /**
             * Unlike ChnsBean, this section has no ability object, and its catalog entries are
             * CatalogsBeanX.
             */
            public static class SubsBean {

                private int total;
                private List<CatalogsBeanX> catalogs;

                public List<CatalogsBeanX> getCatalogs() {
                    return catalogs;
                }

                public int getTotal() {
                    return total;
                }

                public void setCatalogs(List<CatalogsBeanX> catalogs) {
                    this.catalogs = catalogs;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public static class CatalogsBeanX {

                    /**
                     * Only "area-num" needs a mapping. The enable, mode, total and type fields
                     * match their JSON keys by name.
                     */
                    @SerializedName("area-num")
                    private int areanum;
                    private int enable;
                    private int mode;
                    private int total;
                    private String type;

                    public int getAreanum() {
                        return areanum;
                    }

                    public int getEnable() {
                        return enable;
                    }

                    public int getMode() {
                        return mode;
                    }

                    public int getTotal() {
                        return total;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setAreanum(int areanum) {
                        this.areanum = areanum;
                    }

                    public void setEnable(int enable) {
                        this.enable = enable;
                    }

                    public void setMode(int mode) {
                        this.mode = mode;
                    }

                    public void setTotal(int total) {
                        this.total = total;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }
        }

        /**
         * One sub-device entry. The boxed Integer fields (areaNum, armingType, visible and mode)
         * keep an absent key apart from 0, which the int fields cannot do. Unboxing them without a
         * null check throws a NullPointerException.
         */
        public static class SubdevlistBean {

            @SerializedName("cctv-src")
            private int cctvsrc;
            private String periods;
            private String powers;
            /**
             * The camelCase Java names here reach their hyphenated keys only through these
             * annotations. Changing an annotation value silently leaves the field null.
             */
            @SerializedName("area-num")
            private Integer areaNum;
            @SerializedName("arming-type")
            private Integer armingType;
            private String name;
            @SerializedName("dynamic-password")
            private String dynamicPassword;
            private Integer visible;
            private int id;
            private String type;
            private Integer mode;
            private String weekdays;
            /**
             * Read from "sub-type", a key separate from "type" below.
             */
            @SerializedName("sub-type")
            private String subtype;
            /**
             * Null when the entry has no "children" key.
             */
            private List<ChildrenBean> children;
            /**
             * Defaults to 1, not 0. Gson builds the object through its no-argument constructor, so
             * the initializer runs and a reply without "enable" still yields 1. monenable works
             * the same way, while talkenable has no initializer and defaults to 0.
             */
            private int enable = 1;
            private String code;
            private int monenable = 1;
            private int talkenable;

            public Integer getAreaNum() {
                return areaNum;
            }

            public Integer getArmingType() {
                return armingType;
            }

            public int getCctvsrc() {
                return cctvsrc;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }

            public String getCode() {
                return code;
            }

            /**
             * Replaces a missing dynamic password with "" and stores it, so callers never receive
             * null here. A later setDynamicPassword(null) brings null back until the next read.
             */
            public String getDynamicPassword() {
                if (dynamicPassword == null) {
                    dynamicPassword = "";
                }
                return dynamicPassword;
            }

            public int getEnable() {
                return enable;
            }

            public int getId() {
                return id;
            }

            public Integer getMode() {
                return mode;
            }

            public int getMonenable() {
                return monenable;
            }

            public String getName() {
                return name;
            }

            /**
             * Follows the same null-to-empty rule as getDynamicPassword, and getPowers, getSubtype
             * and getWeekdays do the same. getName, getType and getCode do not, so they can return
             * null.
             */
            public String getPeriods() {
                if (periods == null) {
                    periods = "";
                }
                return periods;
            }

            public String getPowers() {
                if (powers == null) {
                    powers = "";
                }
                return powers;
            }

            public String getSubtype() {
                if (subtype == null) {
                    subtype = "";
                }
                return subtype;
            }

            public int getTalkenable() {
                return talkenable;
            }

            public String getType() {
                return type;
            }

            public Integer getVisible() {
                return visible;
            }

            public String getWeekdays() {
                if (weekdays == null) {
                    weekdays = "";
                }
                return weekdays;
            }

            public void setAreaNum(Integer areaNum) {
                this.areaNum = areaNum;
            }

            public void setArmingType(Integer armingType) {
                this.armingType = armingType;
            }

            public void setCctvsrc(int cctvsrc) {
                this.cctvsrc = cctvsrc;
            }

            public void setChildren(List<ChildrenBean> children) {
                this.children = children;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setDynamicPassword(String dynamicPassword) {
                this.dynamicPassword = dynamicPassword;
            }

            public void setEnable(int enable) {
                this.enable = enable;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMode(Integer mode) {
                this.mode = mode;
            }

            public void setMonenable(int monenable) {
                this.monenable = monenable;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPeriods(String periods) {
                this.periods = periods;
            }

            public void setPowers(String powers) {
                this.powers = powers;
            }

            public void setSubtype(String subtype) {
                this.subtype = subtype;
            }

            public void setTalkenable(int talkenable) {
                this.talkenable = talkenable;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVisible(Integer visible) {
                this.visible = visible;
            }

            public void setWeekdays(String weekdays) {
                this.weekdays = weekdays;
            }

            public static class ChildrenBean {
                private String code;
                private Integer visible;

                public String getCode() {
                    return code;
                }

                public Integer getVisible() {
                    return visible;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public void setVisible(Integer visible) {
                    this.visible = visible;
                }
            }
        }
    }

}
