/*
 * Carries the Redis connection settings bound from wuxu.redis; JedisUtils.redisPoolFactory reads
 * all four of them to build the pool.
 */
package space.eltetro.wuxuspringbootstarter.autoconfiguration.redis;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * JedisConfig, bound from wuxu.redis.
 */
@Configuration
@ConfigurationProperties(prefix = "wuxu.redis")
public class JedisConfig {
    private String host;

    /**
     * Port and timeout are boxed, so an unset property leaves null rather than zero;
     * redisPoolFactory passes both to a JedisPool constructor that takes int values, so both must
     * be set.
     */
    private Integer port;

    private String password;

    private Integer timeout;

    public String getHost() {
        return host;
    }

    public void setHost(final String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(final Integer port) {
        this.port = port;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public Integer getTimeout() {
        return timeout;
    }

    public void setTimeout(final Integer timeout) {
        this.timeout = timeout;
    }
}
