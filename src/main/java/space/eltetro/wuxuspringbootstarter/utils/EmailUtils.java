/*
 * Sends two kinds of mail over SMTP with JavaMail: a registration link carrying a uuid, the send
 * time and a user id, and a plain verification code. Each send method builds a Session from host,
 * protocol and auth properties and opens a Transport with fixed credentials. It then asks the
 * matching template method for a MimeMessage and sends it, closing the transport in a finally
 * block. The template methods only build the message, so they can be used with any Session.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Holds no state; every method is static and each send opens and closes its own connection.
 */
public class EmailUtils {
    /**
     * @param uuid  校验用的uuid
     * @param email 发送的邮箱
     * @param id    用户的id
     * @return void
     * @description 发送邮件方法
     */
    public static void sendEmail(String uuid, String email, Integer id) throws Exception {
        //第一步：创建配置并指定协议；
        Properties properties = new Properties();
        properties.setProperty("mail.host", "127.0.0.1");
        properties.setProperty("mail.transport.protocol", "smtp");// 设置传输协议
        properties.setProperty("mail.smtp.auth", "true");
        //第二步：根据配置信息创建session会话 使用javax包（有发送功能） 别导入错了
        Session session = Session.getInstance(properties);
        // Debug mode makes JavaMail print the whole SMTP exchange to standard output on every
        // send.
        session.setDebug(true);
        // 第三步：通过session产生transport对象，准备发送了
        Transport ts = session.getTransport();
        // connect runs before the try, so if login fails no message is built and there is no open
        // transport to close.
        ts.connect("127.0.0.1", "aladdin", "<password>");
        try {
            // 第四步：创造邮件内容
            Message message = emailLinkTemplate(session, uuid, email, id);
            // 第五步：通过transport对象发送message邮件
            //注意 万一邮箱没有写对错了 这里会报错
            ts.sendMessage(message, message.getAllRecipients());
        } finally {
            // Closing in finally releases the connection even when building or sending fails; the
            // exception still reaches the caller.
            ts.close();
        }
    }

    /**
     * @param session email会话
     * @param uuid    校验码
     * @param email   邮箱地址
     * @param id      用户表的id
     * @return javax.mail.internet.MimeMessage
     * @description 验证邮件模版
     */
    public static MimeMessage emailLinkTemplate(Session session, String uuid, String email, Integer id) throws Exception {
        // The link's time parameter uses the 24-hour pattern, so a send at 2:05 pm appears as
        // 14:05, in the JVM's default time zone.
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 第二步：通过session，来得到一个message对象，相当于是一封邮件。必须有这样一个邮件对象才能发邮件
        MimeMessage message = new MimeMessage(session);
        // 第三步：设置邮件信息
        message.setFrom(new InternetAddress("noreply@mail.example"));
        // The InternetAddress constructor parses the address, so a malformed email throws
        // AddressException before anything is sent.
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(email));
        message.setSubject("aladdin邮箱验证");
        // 第四步:设置邮件内容，第一个参数是内容，第二个参数是格式和编码
        message.setContent("你好:" +
                        "<a href='http://localhost:9999/aladdin_front_web/front/utilController/email_enable?uuid=" + uuid + "&time=" + simpleFormat.format(new Date()) + "&customerId=" + id + "'>验证用户注册，验证链接30分钟有效，请尽快验证</a>",
                "text/html;charset=UTF-8");
        return message;
    }

    /**
     * @param emailCode 校验码
     * @param email     邮箱地址
     * @return void
     * @description 发送邮箱验证码
     */
    public static void sendEmailCode(String emailCode, String email) throws Exception {
        //第一步：创建配置并指定协议；
        Properties properties = new Properties();
        properties.setProperty("mail.host", "127.0.0.1");
        properties.setProperty("mail.transport.protocol", "smtp");// 设置传输协议
        properties.setProperty("mail.smtp.auth", "true");
        //第二步：根据配置信息创建session会话 使用javax包（有发送功能） 别导入错了
        Session session = Session.getInstance(properties);
        session.setDebug(true);
        // 第三步：通过session产生transport对象，准备发送了
        Transport ts = session.getTransport();
        ts.connect("127.0.0.1", "aladdin", "<password>");
        // Same flow as sendEmail; only the template differs, and it needs just the code and the
        // address.
        try {
            // 第四步：创造邮件内容
            Message message = emailCodeTemplate(session, emailCode, email);
            // 第五步：通过transport对象发送message邮件
            //注意 万一邮箱没有写对错了 这里会报错
            ts.sendMessage(message, message.getAllRecipients());
        } finally {
            ts.close();
        }
    }

    /**
     * @param session   验证码会话
     * @param emailCode 校验码
     * @param email     邮箱地址
     * @return javax.mail.internet.MimeMessage
     * @description 邮箱验证码模板
     */
    public static MimeMessage emailCodeTemplate(Session session, String emailCode, String email) throws Exception {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm");
        // 第二步：通过session，来得到一个message对象，相当于是一封邮件。必须有这样一个邮件对象才能发邮件
        MimeMessage message = new MimeMessage(session);
        // 第三步：设置邮件信息
        message.setFrom(new InternetAddress("noreply@mail.example"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(email));
        message.setSubject("aladdin邮件验证码");
        // 第四步:设置邮件内容，第一个参数是内容，第二个参数是格式和编码
        message.setContent("你申请的邮件验证码是" + emailCode,
                "text/html;charset=UTF-8");
        return message;
    }
}
