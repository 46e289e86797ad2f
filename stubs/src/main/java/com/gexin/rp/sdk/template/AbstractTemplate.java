// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.template.style.Style0;

import java.util.Map;

/**
 * What every template carries: the app it belongs to and, where it shows one, its style.
 */
public abstract class AbstractTemplate {
    private String appId;
    private String appkey;
    private Style0 style;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setStyle(Style0 style) {
        this.style = style;
    }

    /**
     * Puts the template's kind and what it shows into the answer to a push.
     */
    public void describe(Map<String, Object> response) {
        response.put("template", getClass().getSimpleName());
        if (style != null) {
            response.put("title", style.getTitle());
            response.put("text", style.getText());
        }
    }
}
