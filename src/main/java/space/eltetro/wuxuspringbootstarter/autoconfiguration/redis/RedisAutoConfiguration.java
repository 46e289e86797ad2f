/*
 * Builds a Jedis connection pool from the injected JedisConfig and registers a RedisController
 * when JedisUtils is on the classpath. The pool is also stored in JedisUtils' static field, so
 * static helper code can reach the same pool as the Spring bean. Both beans are created only when
 * wuxu.redis.enabled is "true" or unset.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.redis;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

import redis.clients.jedis.JedisPool;

import space.eltetro.wuxuspringbootstarter.func.redis.JedisUtils;
import space.eltetro.wuxuspringbootstarter.func.redis.RedisController;

/**
 * RedisAutoConfiguration.
 */
@Configuration
@EnableConfigurationProperties(JedisConfig.class)
@ConditionalOnClass(JedisUtils.class)
public class RedisAutoConfiguration {
    /**
     * jedisConfig.
     */
    @Autowired
    private JedisConfig jedisConfig;

    /**
     * jedisPool, also stored in JedisUtils for static access.
     * @return jedisPool
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "wuxu.redis", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public JedisPool jedisPool() {
        // The pool is created first so that the static field and the returned bean refer to the
        // same instance.
        JedisPool jedisPool = JedisUtils.redisPoolFactory(jedisConfig);
        // This assignment runs only when this method runs. If the application supplies its own
        // JedisPool bean, the method is skipped and this code never sets JedisUtils.jedisPool.
        JedisUtils.jedisPool = jedisPool;
        return jedisPool;
    }

    /**
     * Redis 操作接口.
     * @return redisController
     */
    @Bean
    @ConditionalOnProperty(prefix = "wuxu.redis", value = "enabled", havingValue = "true",
            matchIfMissing = true)
    public RedisController redisController() {
        // Has no missing-bean check and takes no arguments; it is created whenever the redis
        // switch is on.
        return new RedisController();
    }
}
