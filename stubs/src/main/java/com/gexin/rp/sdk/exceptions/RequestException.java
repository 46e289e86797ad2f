// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.exceptions;

/**
 * A push request that failed; the request id lets the caller send it again.
 */
public class RequestException extends RuntimeException {
    private final String requestId;

    public RequestException(String requestId, String message) {
        super(message);
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
