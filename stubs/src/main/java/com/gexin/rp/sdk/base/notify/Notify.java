// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base.notify;

import com.gexin.rp.sdk.dto.GtReq;

/**
 * The Android notification that goes with a transmission.
 */
public class Notify {
    private String title;
    private String content;
    private GtReq.NotifyInfo.Type type;
    private String intent;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(GtReq.NotifyInfo.Type type) {
        this.type = type;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }
}
