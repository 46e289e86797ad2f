// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base.payload;

import java.util.ArrayList;
import java.util.List;

/**
 * The iOS payload that goes with a transmission.
 */
public class APNPayload {
    private String sound;
    private String category;
    private DictionaryAlertMsg alertMsg;

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setAlertMsg(DictionaryAlertMsg alertMsg) {
        this.alertMsg = alertMsg;
    }

    /**
     * The alert that iOS shows.
     */
    public static class DictionaryAlertMsg {
        private String body;
        private String actionLocKey;
        private String locKey;
        private final List<String> locArgs = new ArrayList<>();
        private String launchImage;
        private String title;
        private String titleLocKey;
        private final List<String> titleLocArgs = new ArrayList<>();

        public void setBody(String body) {
            this.body = body;
        }

        public void setActionLocKey(String actionLocKey) {
            this.actionLocKey = actionLocKey;
        }

        public void setLocKey(String locKey) {
            this.locKey = locKey;
        }

        public void addLocArg(String locArg) {
            locArgs.add(locArg);
        }

        public void setLaunchImage(String launchImage) {
            this.launchImage = launchImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleLocKey(String titleLocKey) {
            this.titleLocKey = titleLocKey;
        }

        public void addTitleLocArg(String titleLocArg) {
            titleLocArgs.add(titleLocArg);
        }
    }
}
