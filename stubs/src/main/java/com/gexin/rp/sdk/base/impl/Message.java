// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base.impl;

import com.gexin.rp.sdk.template.AbstractTemplate;

/**
 * What AppMessage and SingleMessage share: the template and the offline settings.
 */
public class Message {
    private AbstractTemplate data;
    private boolean offline;
    private long offlineExpireTime;

    public AbstractTemplate getData() {
        return data;
    }

    public void setData(AbstractTemplate data) {
        this.data = data;
    }

    public boolean isOffline() {
        return offline;
    }

    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    public long getOfflineExpireTime() {
        return offlineExpireTime;
    }

    public void setOfflineExpireTime(long offlineExpireTime) {
        this.offlineExpireTime = offlineExpireTime;
    }
}
