package space.eltetro.wuxuspringbootstarter.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * GreenMail on 127.0.0.1:25, where EmailUtils sends.
 */
class EmailUtilsTest {
    private GreenMail greenMail;

    @BeforeEach
    void startSmtp() {
        greenMail = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.setUser("aladdin", "<password>");
        greenMail.start();
    }

    @AfterEach
    void stopSmtp() {
        greenMail.stop();
    }

    @Test
    void verificationAndCodeMailsArrive() throws Exception {
        EmailUtils.sendEmail("uuid-123", "user@mail.example", 7);
        EmailUtils.sendEmailCode("654321", "other@mail.example");

        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(2);
        assertThat(received[0].getRecipients(Message.RecipientType.TO)[0].toString()).isEqualTo("user@mail.example");
        assertThat(received[0].getFrom()[0].toString()).isEqualTo("noreply@mail.example");
        assertThat(received[0].getSubject()).isEqualTo("aladdin邮箱验证");
        assertThat((String) received[0].getContent()).contains("uuid=uuid-123", "customerId=7");
        assertThat(received[1].getRecipients(Message.RecipientType.TO)[0].toString()).isEqualTo("other@mail.example");
        assertThat(received[1].getSubject()).isEqualTo("aladdin邮件验证码");
        assertThat((String) received[1].getContent()).contains("654321");
    }
}
