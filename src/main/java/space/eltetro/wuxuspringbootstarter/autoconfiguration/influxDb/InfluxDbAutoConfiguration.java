/*
 * Registers an InfluxDbService and an InfluxDbController when InfluxDbService is on the classpath.
 * The service is built from the injected InfluxDbConfig, whose properties are enabled here. Both
 * beans carry the same switch: each is created when wuxu.influx.enabled is "true" or is unset.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.influxDb;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import space.eltetro.wuxuspringbootstarter.func.influxDb.InfluxDbController;
import space.eltetro.wuxuspringbootstarter.func.influxDb.InfluxDbService;

/**
 * influxDb AutoConfiguration.
 */
@Configuration
@EnableConfigurationProperties(InfluxDbConfig.class)
@ConditionalOnClass(InfluxDbService.class)
public class InfluxDbAutoConfiguration {
    private static final Logger log = LoggerFactory.getLogger(InfluxDbAutoConfiguration.class);

    @Autowired
    private InfluxDbConfig influxDbConfig;

    /**
     * 构造 influxDbService.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "wuxu.influx", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public InfluxDbService influxDbService() {
        // Backs off if the application already defines an InfluxDbService; otherwise the service
        // receives the bound config instance.
        return new InfluxDbService(influxDbConfig);
    }

    /**
     * influxDb 测试接口.
     */
    @Bean
    @ConditionalOnProperty(prefix = "wuxu.influx", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public InfluxDbController influxDbController() {
        // Built without arguments and without a missing-bean check, so it is registered even
        // alongside a user-defined controller. Setting wuxu.influx.enabled=false removes it
        // together with the service.
        return new InfluxDbController();
    }
}
