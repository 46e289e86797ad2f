// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.template;

import java.util.Map;

/**
 * A notification that opens a url.
 */
public class LinkTemplate extends AbstractTemplate {
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void describe(Map<String, Object> response) {
        super.describe(response);
        response.put("url", url);
    }
}
