// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.template.style;

/**
 * How a notification looks: title, text, logo, ring and vibrate.
 */
public class Style0 {
    private String title;
    private String text;
    private String logo;
    private boolean ring;
    private boolean vibrate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setRing(boolean ring) {
        this.ring = ring;
    }

    public void setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
    }
}
