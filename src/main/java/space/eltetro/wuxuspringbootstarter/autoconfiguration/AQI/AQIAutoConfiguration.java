/*
 * Registers an AQIService bean when AQIService is on the classpath. The service is built from an
 * AQIConfig holding the properties bound under the "wuxu.aqi" prefix. That config is enabled as a
 * properties bean and field-injected here, so it is populated before aqiService() runs.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.AQI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import space.eltetro.wuxuspringbootstarter.func.AQI.AQIService;

/**
 * AQIAutoConfiguration.
 */
@Configuration
@EnableConfigurationProperties(AQIConfig.class)
@ConditionalOnClass(AQIService.class)
public class AQIAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(AQIAutoConfiguration.class);

    @Autowired
    private AQIConfig aqiConfig;

    /**
     * AQI 构造器.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "wuxu.aqi", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public AQIService aqiService() {
        // Created only when wuxu.aqi.enabled is "true" or is not set at all, and skipped if the
        // application already defines an AQIService bean; the service receives the injected config
        // instance itself.
        return new AQIService(aqiConfig);
    }
}
