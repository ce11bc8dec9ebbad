/*
 * Plain fastjson beans. Each nested static class has private fields with public getters and
 * setters, through which fastjson fills instances from the JSON arrays. FlashData has no fields of
 * its own and only groups the four types. A property is filled only when a JSON key matches its
 * name. Absent keys leave Java defaults: null for strings and 0 for ints.
 */
package com.hd.fly.flashlight.bean;

/**
 * Beans for the remote config JSON. Callers read apkCheck, updateApk and ver from the parsed
 * JSONObject and parse its data, menu, splashs and notify arrays into these classes with fastjson.
 */
public class FlashData {

    /**
     * Per-channel switches: 0 turns the menu, the splash ad or the notification entry off.
     */
    public static class DataBean {
        private String channel;
        /**
         * An absent menu, interstitial or notify key parses as 0, which the rule above treats as
         * off.
         */
        private int menu;
        private int interstitial;
        private int notify;

        public String getChannel() {
            return channel;
        }

        /**
         * Setters must stay public with these names, because fastjson fills the bean through them.
         * Renaming one makes that key silently stay unset.
         */
        public void setChannel(String channel) {
            this.channel = channel;
        }

        public int getMenu() {
            return menu;
        }

        public void setMenu(int menu) {
            this.menu = menu;
        }

        public int getInterstitial() {
            return interstitial;
        }

        public void setInterstitial(int interstitial) {
            this.interstitial = interstitial;
        }

        public int getNotify() {
            return notify;
        }

        public void setNotify(int notify) {
            this.notify = notify;
        }
    }

    /**
     * Drawer menu entry; type is "apk" or "url".
     */
    public static class MenuBean {
        private String id;
        private String name;
        private String type;
        private String pkgName;
        private String icon;
        private String url;
        /**
         * The only int on MenuBean, so a missing key reads as 0.
         */
        private int newVer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getNewVer() {
            return newVer;
        }

        public void setNewVer(int newVer) {
            this.newVer = newVer;
        }
    }

    /**
     * Splash ad entry.
     */
    public static class SplashBean {
        private String id;
        private String name;
        private String type;
        private String pkgName;
        /**
         * SplashBean has pic where MenuBean has icon, and it has no newVer.
         */
        private String pic;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * The status notification's "other" entry.
     */
    public static class NotifyBean {
        /**
         * NotifyBean has no id field. Its other fields use the same names as MenuBean's.
         */
        private String type;
        private String icon;
        private String name;
        private String url;
        private String pkgName;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPkgName() {
            return pkgName;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }
    }
}
