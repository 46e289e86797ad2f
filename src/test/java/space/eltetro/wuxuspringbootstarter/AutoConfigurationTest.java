/*
 * Checks the starter's auto-configuration: that a full context creates each listed bean exactly
 * once and points JedisUtils.jedisPool at the pool bean, and that setting the influx and redis
 * enabled flags to false leaves their beans out.
 */
package space.eltetro.wuxuspringbootstarter;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.ApplicationContext;

import redis.clients.jedis.JedisPool;
import space.eltetro.wuxuspringbootstarter.autoconfiguration.influxDb.InfluxDbAutoConfiguration;
import space.eltetro.wuxuspringbootstarter.autoconfiguration.redis.RedisAutoConfiguration;
import space.eltetro.wuxuspringbootstarter.controller.StarterDevController;
import space.eltetro.wuxuspringbootstarter.func.AQI.AQIService;
import space.eltetro.wuxuspringbootstarter.func.influxDb.InfluxDbController;
import space.eltetro.wuxuspringbootstarter.func.influxDb.InfluxDbService;
import space.eltetro.wuxuspringbootstarter.func.netty.ReturnMsgService;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpClient.TcpClient;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpClient.TcpClientHandler;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServer;
import space.eltetro.wuxuspringbootstarter.func.netty.tcpServer.NettyServerHandler;
import space.eltetro.wuxuspringbootstarter.func.redis.JedisUtils;
import space.eltetro.wuxuspringbootstarter.func.redis.RedisController;
import space.eltetro.wuxuspringbootstarter.func.unipush.UniPushService;

/**
 * Boots TestApplication from this package, so only the auto-configurations the starter registers
 * supply these beans.
 */
@SpringBootTest
class AutoConfigurationTest {
    @Autowired
    private ApplicationContext context;

    @Test
    void springFactoriesCreateEveryBean() {
        Class<?>[] types = {AQIService.class, InfluxDbService.class, JedisPool.class, UniPushService.class,
                StarterDevController.class, InfluxDbController.class, RedisController.class, NettyServer.class,
                NettyServerHandler.class, TcpClient.class, TcpClientHandler.class, ReturnMsgService.class};
        for (Class<?> type : types) {
            // hasSize(1) on the bean names fails on a missing bean and on a duplicate alike, and
            // as() puts the type's name in the failure message.
            assertThat(context.getBeanNamesForType(type)).as(type.getSimpleName()).hasSize(1);
        }
        // isSameAs compares identity, so the static field must hold the very pool the context
        // created, not a second one.
        assertThat(JedisUtils.jedisPool).isSameAs(context.getBean(JedisPool.class));
    }

    @Test
    void disabledInfluxAndRedisLeaveTheirBeansOut() {
        // ApplicationContextRunner builds a small context of its own with only these two
        // auto-configurations, so the property values apply to it alone and not to the shared test
        // context.
        new ApplicationContextRunner()
                .withConfiguration(AutoConfigurations.of(InfluxDbAutoConfiguration.class, RedisAutoConfiguration.class))
                .withPropertyValues("wuxu.influx.enabled=false", "wuxu.redis.enabled=false")
                .run(context -> assertThat(context).hasNotFailed()
                        .doesNotHaveBean(InfluxDbService.class).doesNotHaveBean(InfluxDbController.class)
                        .doesNotHaveBean(JedisPool.class).doesNotHaveBean(RedisController.class));
    }
}
