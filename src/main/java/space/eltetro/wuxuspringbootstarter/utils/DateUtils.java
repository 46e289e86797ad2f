/*
 * Date helpers built on SimpleDateFormat; each call makes its own formatter, so no formatter is
 * shared between threads.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtils {
    private static final Logger log = LoggerFactory.getLogger(DateUtils.class);

    /**
     * Returns null when the text does not match the pattern.
     */
    public static Date parseStr(String dateStr, String pattern) {
        try {
            // Only ParseException is caught; parsing and formatting use the JVM's default time
            // zone.
            return new SimpleDateFormat(pattern).parse(dateStr);
        } catch (ParseException e) {
            log.info("时间解析失败:{}", dateStr);
            return null;
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String getYMDHmsNoline(Date date) {
        return formatDate(date, "yyyyMMddHHmmss");
    }

    /**
     * The date's whole seconds since the epoch, in nanoseconds.
     */
    public static Long getTimestampNano_Second(Date date) {
        // Dividing before multiplying drops the milliseconds: 1500 ms gives 1 s, which is
        // 1000000000 ns.
        return date.getTime() / 1000 * 1000000000L;
    }
}
