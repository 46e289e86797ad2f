// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.template;

/**
 * A notification that opens the app.
 */
public class NotificationTemplate extends AbstractTemplate {
}
