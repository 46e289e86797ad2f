/*
 * Sends push messages through the com.gexin push SDK, either to the whole configured app or to one
 * client id. Both send paths build a fresh IGtPush client from UniPushConfig's url, app key and
 * master secret. They pick a template with getTemplate by type, wrap it in a message kept offline
 * for ten minutes, and log the server response. Type 0 yields a notification template, 1 a
 * transmission template carrying Android notify and APNs payloads, and any other value a link
 * template. Notification and link templates share the title, text, logo, ring and vibrate style
 * from getStyle.
 */
package space.eltetro.wuxuspringbootstarter.func.unipush;

import com.gexin.fastjson.JSON;
import com.gexin.rp.sdk.base.IPushResult;
import com.gexin.rp.sdk.base.impl.AppMessage;
import com.gexin.rp.sdk.base.impl.SingleMessage;
import com.gexin.rp.sdk.base.impl.Target;
import com.gexin.rp.sdk.base.notify.Notify;
import com.gexin.rp.sdk.base.payload.APNPayload;
import com.gexin.rp.sdk.dto.GtReq;
import com.gexin.rp.sdk.exceptions.RequestException;
import com.gexin.rp.sdk.http.IGtPush;
import com.gexin.rp.sdk.template.AbstractTemplate;
import com.gexin.rp.sdk.template.LinkTemplate;
import com.gexin.rp.sdk.template.NotificationTemplate;
import com.gexin.rp.sdk.template.TransmissionTemplate;
import com.gexin.rp.sdk.template.style.Style0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import space.eltetro.wuxuspringbootstarter.autoconfiguration.unipush.UniPushConfig;
import space.eltetro.wuxuspringbootstarter.constants.Const;

/**
 * @description:  uni推送信息
 */
@Component
public class UniPushService {
    private static final Logger log = LoggerFactory.getLogger(UniPushService.class);
    /**
     * Set once by the constructor and read on every call: clients, templates and styles take app
     * id, app key, secret, url, logo and link url from it, so none of the push methods work
     * without it.
     */
    public UniPushConfig uniPushConfig;

    public UniPushService(UniPushConfig uniPushConfig){
        this.uniPushConfig = uniPushConfig;
    }

    /**
     * @param type 0为通知 , 1为ios透传 , 其他为链接跳转
     * @param content 内容
     * @param title 标题
     * @description: uni推送单app
     * @return: void
     */
    public void pushToApp(Integer type,String title,String content){
        //消息推送目标服地址
        IGtPush push = new IGtPush(this.uniPushConfig.getUrl(), this.uniPushConfig.getAppKey(), this.uniPushConfig.getMasterSecret());
        //根据类型 获取推送模版
        AbstractTemplate template = getTemplate(type, title, content);
        AppMessage message = new AppMessage();
        message.setData(template);
        List<String> appIds = new ArrayList<String>();
        appIds.add(this.uniPushConfig.getAppId());
        message.setAppIdList(appIds);
        //离线推送
        message.setOffline(true);
        // The expiry is 10*60*1000 = 600000 milliseconds, ten minutes during which an offline
        // device can still receive the message.
        message.setOfflineExpireTime(10*60*1000);
        // Unlike pushToSingle, there is no retry or null check around this call, and any exception
        // from the SDK reaches the caller.
        IPushResult ret = push.pushMessageToApp(message);
        log.info(ret.getResponse().toString());
    }

    /**
     * @param title 标题
     * @param content 内容
     * @description:  uni推送单用户
     * @return: void
     */
    public void pushToSingle(Integer type,String clientId,String title,String content){
        // A new client is created for each push; apart from the config, nothing carries over
        // between calls.
        IGtPush push = new IGtPush(this.uniPushConfig.getUrl(), this.uniPushConfig.getAppKey(), this.uniPushConfig.getMasterSecret());
        AbstractTemplate template = getTemplate(type, title, content);
        SingleMessage message = new SingleMessage();
        message.setData(template);
        //离线推送
        message.setOffline(true);
        message.setOfflineExpireTime(10*60*1000);
        message.setPushNetWorkType(0);
        Target target = new Target();
        target.setAppId( this.uniPushConfig.getAppId() );
        // The target pairs the configured app id with the caller's clientId; the same message and
        // target are reused for the retry below.
        target.setClientId(clientId);
        IPushResult ret = null;
        // On a RequestException the send is retried once with the request id taken from the
        // exception; if the retry also throws, that exception is not caught and propagates.
        try {
            ret = push.pushMessageToSingle(message, target);
        } catch (RequestException e) {
            e.printStackTrace();
            // 使用请求id重试一次
            ret = push.pushMessageToSingle(message, target, e.getRequestId());
        }
        // ret is null here only when the SDK call itself returned null, because a failed retry
        // throws instead of leaving ret unset.
        if (ret == null)  log.info("服务器响应异常");
        else {
            log.info(ret.getResponse().toString());
        }
    }

    /**
     * @param type 0为通知 , 1为ios透传 , 其他为链接跳转
     * @description: 根据消息类型,赛选出推送template
     * @return: com.gexin.rp.sdk.template.AbstractTemplate
     */
    public AbstractTemplate getTemplate(Integer type,String title,String content){
        AbstractTemplate template = null;
        // equals is called on the constant, so a null type does not throw and falls through to the
        // link branch, as does any other value such as 2.
        if (Const.INTEGER_0.equals(type)) {
            template = geNotificationTemplate(title, content);
        } else if (Const.INTEGER_1.equals(type)) {
            template = getIOSTemplate(title, content);
        } else {
            // 链接跳转
            template = getLinkTemplate(title, content);
        }
        return template;
    }

    /**
     * @param title 标题
     * @param content 内容
     * @description: 获取样式
     * @return: com.gexin.rp.sdk.template.style.Style0
     */
    public Style0 getStyle(String title,String content){
        Style0 style = new Style0();
        // STEP2：设置推送标题、推送内容
        style.setTitle(title);
        style.setText(content);
        // STEP3：设置推送图标，从配置读取URL
        // STEP4：设置响铃、震动等推送效果
        style.setLogo(this.uniPushConfig.getCustomLogoUrl()); //设置推送图标
        // Ring and vibrate are always on, and the logo always comes from config, for both
        // notification and link templates.
        style.setRing(true); // 设置响铃
        style.setVibrate(true); // 设置震动
        return style;
    }
    /**
     * @description: 获取链接跳转 type 创建
     * @return: com.gexin.rp.sdk.template.LinkTemplate
     */
    public LinkTemplate getLinkTemplate(String title,String content){
        LinkTemplate template = new LinkTemplate();
        template.setAppId(this.uniPushConfig.getAppId());
        template.setAppkey(this.uniPushConfig.getAppKey());
        Style0 style = getStyle(title, content);
        template.setStyle(style);
        // Tapping the message opens the configured link url; title and content only affect what
        // the style displays.
        template.setUrl(this.uniPushConfig.getLinkUrl());
        return template;
    }


    /**
     * @description: 点击通知打开应用模板，即通知消息带提示 type 0创建
     * @return: com.gexin.rp.sdk.template.NotificationTemplate
     */
    public NotificationTemplate geNotificationTemplate(String title,String content){
        // Carries only the shared style, with no url or custom payload.
        NotificationTemplate template = new NotificationTemplate();
        template.setAppId(this.uniPushConfig.getAppId());
        template.setAppkey(this.uniPushConfig.getAppKey());
        Style0 style = getStyle(title, content);
        template.setStyle(style);
        return template;
    }


    /**
     * @param title 标题
     * @param content 内容
     * @description: ios透传传输模版 需要ios设置开启透传
     * @return: com.gexin.rp.sdk.template.TransmissionTemplate
     */
    public TransmissionTemplate getIOSTemplate(String title,String content){
        TransmissionTemplate template = new TransmissionTemplate();
        template.setAppId(this.uniPushConfig.getAppId());
        template.setAppkey(this.uniPushConfig.getAppKey());
        // 透传消息设置，1为强制启动应用，客户端接收到消息后就会立即启动应用；2为等待应用启动
        template.setTransmissionType(1);
        // The transmission body is a JSON object with the keys title, content and payload; payload
        // is a fixed literal, not taken from the arguments.
        Map<String,Object> contentMap = new HashMap<>();
        contentMap.put("title",title);
        contentMap.put("content",content);
        contentMap.put("payload","自定义数据");
        String jsonString = JSON.toJSONString(contentMap);
        //透传内容
        template.setTransmissionContent(jsonString);
        // Besides the JSON body, the same template carries an Android Notify from getNotify and an
        // APNs payload from getPayload, both built from the same title and content.
        template.set3rdNotifyInfo(getNotify(title,content));
        //iso 信息(苹果)
        template.setAPNInfo(getPayload(title,content));

        return template;
    }

    //android notify 推送
    public static Notify getNotify(String title,String content) {
        // Static and independent of uniPushConfig; only title and content come from the arguments,
        // while the intent is a fixed literal whose extras hold their own fixed title, content and
        // payload values.
        Notify notify = new Notify();
        notify.setTitle(title);
        notify.setContent(content);
        // 消息类型,0:启动应用 1:url 2:payload 3:payload_custom 4:startapp 5:intent
        notify.setType(GtReq.NotifyInfo.Type._intent);
        //intent
        String intent = "intent:#Intent;action=com.gdky.emCustomApp;launchFlags=0x14000000;" +
                "component=io.dcloud.HBuilder/io.dcloud.PandoraEntry;" +
                "S.UP-OL-SU=true;S.title=测试标题;S.content=测试内容;" +
                "S.payload=test;end";
        notify.setIntent(intent);
        return notify;
    }

    //ios payload 推送
    public static APNPayload getPayload(String title,String content){

        // Static like getNotify; the sound and category are fixed strings, and the alert
        // dictionary comes from getDictionaryAlertMsg.
        APNPayload payload = new APNPayload();
        payload.setSound("default");
        payload.setCategory("$由客户端定义");
        payload.setAlertMsg(getDictionaryAlertMsg(title,content));
        return payload;
    }

    private static APNPayload.DictionaryAlertMsg getDictionaryAlertMsg(String title,String content) {
        // Apart from body and title, every localization key, localization argument and launch
        // image set below is a fixed literal.
        APNPayload.DictionaryAlertMsg alertMsg = new APNPayload.DictionaryAlertMsg();
        alertMsg.setBody(content);
        alertMsg.setActionLocKey("ActionLockey");
        alertMsg.setLocKey("LocKey");
        alertMsg.addLocArg("loc-args");
        alertMsg.setLaunchImage("launch-image");
        alertMsg.setTitle(title);
        alertMsg.setTitleLocKey("TitleLocKey");
        alertMsg.addTitleLocArg("TitleLocArg");
        return alertMsg;
    }
}
