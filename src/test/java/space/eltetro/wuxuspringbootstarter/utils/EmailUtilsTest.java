package space.eltetro.wuxuspringbootstarter.utils;

import static org.assertj.core.api.Assertions.assertThat;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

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
        // Port 25 is below 1024, which needs elevated rights on many Unix systems.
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
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now past 15:00, so the link's time must be on the 24-hour clock
        int offset = Math.floorMod(15 - ZonedDateTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
        try {
            // The time in the link is taken while the shifted zone is the default.
            EmailUtils.sendEmail("uuid-123", "user@mail.example", 7);
        } finally {
            // Restored even on failure, since the default zone is JVM-wide.
            TimeZone.setDefault(zone);
        }
        EmailUtils.sendEmailCode("654321", "other@mail.example");

        // Messages come back in the order they were sent.
        MimeMessage[] received = greenMail.getReceivedMessages();
        assertThat(received).hasSize(2);
        assertThat(received[0].getRecipients(Message.RecipientType.TO)[0].toString()).isEqualTo("user@mail.example");
        assertThat(received[0].getFrom()[0].toString()).isEqualTo("noreply@mail.example");
        assertThat(received[0].getSubject()).isEqualTo("aladdin邮箱验证");
        // 16 is accepted too, in case the hour turns over between shifting the zone and sending.
        assertThat((String) received[0].getContent()).contains("uuid=uuid-123", "customerId=7").containsPattern("time=\\d{4}-\\d{2}-\\d{2} 1[56]:\\d{2}&");
        assertThat(received[1].getRecipients(Message.RecipientType.TO)[0].toString()).isEqualTo("other@mail.example");
        assertThat(received[1].getSubject()).isEqualTo("aladdin邮件验证码");
        assertThat((String) received[1].getContent()).contains("654321");
    }
}
