// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.dto;

/**
 * Holds the kinds of Android notification.
 */
public class GtReq {
    public static class NotifyInfo {
        public enum Type {
            _intent
        }
    }
}
