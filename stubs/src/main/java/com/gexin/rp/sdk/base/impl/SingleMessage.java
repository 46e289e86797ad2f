// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base.impl;

/**
 * A push to one client.
 */
public class SingleMessage extends Message {
    private int pushNetWorkType;

    public void setPushNetWorkType(int pushNetWorkType) {
        this.pushNetWorkType = pushNetWorkType;
    }
}
