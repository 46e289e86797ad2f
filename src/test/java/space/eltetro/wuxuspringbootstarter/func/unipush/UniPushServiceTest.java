/*
 * Builds push templates and sends pushes through UniPushService, wired against the stub SDK, which
 * sends nothing and answers with a map of what the message carried. describe() writes a template's
 * fields into a map, and the console output shows the answer each push logs.
 */
package space.eltetro.wuxuspringbootstarter.func.unipush;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.gexin.rp.sdk.template.LinkTemplate;
import com.gexin.rp.sdk.template.NotificationTemplate;
import com.gexin.rp.sdk.template.TransmissionTemplate;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

/**
 * Through the push SDK stand-in in stubs/, whose answer tells what each push carried.
 */
@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class UniPushServiceTest {
    @Autowired
    private UniPushService uniPushService;

    @Test
    void templateFollowsTheType() {
        // Type 0 gives a notification template carrying the title and text as given.
        Map<String, Object> notification = describe(0);
        assertThat(notification).containsEntry("template", NotificationTemplate.class.getSimpleName())
                .containsEntry("title", "标题").containsEntry("text", "内容");
        Map<String, Object> transmission = describe(1);
        assertThat(transmission).containsEntry("template", TransmissionTemplate.class.getSimpleName());
        // Type 1 packs title, content and a payload into one JSON string as the transmission
        // content.
        assertThat(JSONObject.parseObject((String) transmission.get("transmissionContent")))
                .containsEntry("title", "标题").containsEntry("content", "内容").containsKey("payload");
        // Type 2 gives a link template whose url comes from the service, not from the arguments.
        assertThat(describe(2)).containsEntry("template", LinkTemplate.class.getSimpleName())
                .containsEntry("title", "标题").containsEntry("url", "http://127.0.0.1/page");
    }

    @Test
    void pushesCompleteAndLogTheAnswer(CapturedOutput output) {
        // The app push targets a one-element list holding the configured app id, with an offline
        // expiry of 600000.
        uniPushService.pushToApp(0, "app-title", "app-content");
        assertThat(output.getOut()).contains("result=ok", "template=NotificationTemplate", "title=app-title",
                "appIdList=[" + uniPushService.uniPushConfig.getAppId() + "]", "offlineExpireTime=600000");
        // The single push records the client id it was aimed at.
        uniPushService.pushToSingle(2, "client-1", "single-title", "single-content");
        assertThat(output.getOut()).contains("template=LinkTemplate", "title=single-title", "clientId=client-1");
    }

    private Map<String, Object> describe(int type) {
        Map<String, Object> response = new HashMap<>();
        // describe writes the template's kind and fields into the given map.
        uniPushService.getTemplate(type, "标题", "内容").describe(response);
        return response;
    }
}
