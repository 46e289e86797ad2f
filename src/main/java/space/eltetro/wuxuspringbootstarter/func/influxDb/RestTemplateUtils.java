/*
 * Builds a new RestTemplate on every call whose String bodies use UTF-8 instead of the converter's
 * ISO-8859-1 default.
 */
package space.eltetro.wuxuspringbootstarter.func.influxDb;

import java.nio.charset.StandardCharsets;

import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public class RestTemplateUtils {

    /**
     * A RestTemplate whose String converter writes UTF-8.
     */
    public static RestTemplate getUTF8Instance() {
        RestTemplate restTemplate = new RestTemplate();
        // Removing the existing String converters and inserting at index 0 makes the UTF-8
        // converter the first match.
        restTemplate.getMessageConverters().removeIf(converter -> converter instanceof StringHttpMessageConverter);
        restTemplate.getMessageConverters().add(0, new StringHttpMessageConverter(StandardCharsets.UTF_8));
        return restTemplate;
    }
}
