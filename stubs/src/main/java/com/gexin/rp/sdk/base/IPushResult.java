// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.base;

import java.util.Map;

/**
 * The answer to a push.
 */
public interface IPushResult {
    Map<String, Object> getResponse();
}
