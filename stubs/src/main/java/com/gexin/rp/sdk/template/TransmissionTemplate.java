// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.rp.sdk.template;

import com.gexin.rp.sdk.base.notify.Notify;
import com.gexin.rp.sdk.base.payload.APNPayload;

import java.util.Map;

/**
 * A transmission: content handed to the app, with the Android and iOS notifications beside it.
 */
public class TransmissionTemplate extends AbstractTemplate {
    private int transmissionType;
    private String transmissionContent;
    private Notify notify;
    private APNPayload apnInfo;

    public void setTransmissionType(int transmissionType) {
        this.transmissionType = transmissionType;
    }

    public void setTransmissionContent(String transmissionContent) {
        this.transmissionContent = transmissionContent;
    }

    public void set3rdNotifyInfo(Notify notify) {
        this.notify = notify;
    }

    public void setAPNInfo(APNPayload apnInfo) {
        this.apnInfo = apnInfo;
    }

    @Override
    public void describe(Map<String, Object> response) {
        super.describe(response);
        response.put("transmissionContent", transmissionContent);
    }
}
