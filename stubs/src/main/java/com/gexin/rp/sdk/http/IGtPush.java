// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.http;

import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.Message;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The push client. It sends nothing: each push answers with what the message and target hold.
 */
public class IGtPush {

    /**
     * All three arguments are ignored here, unlike the real SDK client, which uses them to reach
     * and authenticate with the push service.
     */
    public IGtPush(String url, String appKey, String masterSecret) {
    }

    public IPushResult pushMessageToApp(AppMessage message) {
        Map<String, Object> response = answer(message);
        response.put("appIdList", message.getAppIdList());
        return () -> response;
    }

    public IPushResult pushMessageToSingle(SingleMessage message, Target target) {
        Map<String, Object> response = answer(message);
        response.put("appId", target.getAppId());
        response.put("clientId", target.getClientId());
        return () -> response;
    }

    public IPushResult pushMessageToSingle(SingleMessage message, Target target, String requestId) {
        IPushResult result = pushMessageToSingle(message, target);
        result.getResponse().put("requestId", requestId);
        return result;
    }

    private Map<String, Object> answer(Message message) {
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("result", "ok");
        message.getData().describe(response);
        response.put("offline", message.isOffline());
        response.put("offlineExpireTime", message.getOfflineExpireTime());
        return response;
    }
}
