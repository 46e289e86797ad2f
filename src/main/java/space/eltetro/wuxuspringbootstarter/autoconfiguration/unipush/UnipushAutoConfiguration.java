/*
 * Registers a UniPushService built from the bound UniPushConfig when UniPushService is on the
 * classpath. UniPushConfig is enabled as a properties bean and field-injected before the bean
 * method uses it.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.unipush;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import space.eltetro.wuxuspringbootstarter.func.unipush.UniPushService;

/**
 * UnipushAutoConfiguration.
 */
@Configuration
@EnableConfigurationProperties(UniPushConfig.class)
@ConditionalOnClass(UniPushService.class)
public class UnipushAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(UnipushAutoConfiguration.class);

    @Autowired
    private UniPushConfig uniPushConfig;

    /**
     * UniPush 构造器.
     * @return UniPushService
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "wuxu.unipush", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public UniPushService uniPushService() {
        // Created only when wuxu.unipush.enabled is "true" or unset, and skipped if the
        // application already has a UniPushService bean.
        return new UniPushService(uniPushConfig);
    }
}
