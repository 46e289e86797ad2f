// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base.impl;

import java.util.List;

/**
 * A push to every client of the listed apps.
 */
public class AppMessage extends Message {
    private List<String> appIdList;

    public List<String> getAppIdList() {
        return appIdList;
    }

    public void setAppIdList(List<String> appIdList) {
        this.appIdList = appIdList;
    }
}
