/*
 * Wraps single Redis commands over a shared JedisPool. redisPoolFactory builds a pool from
 * JedisConfig, the static jedisPool must then be set, and each helper borrows a connection in
 * try-with-resources, so close returns it to the pool even when the command throws.
 */
package space.eltetro.wuxuspringbootstarter.func.redis;

import java.util.Set;

import org.springframework.util.StringUtils;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

import space.eltetro.wuxuspringbootstarter.autoconfiguration.redis.JedisConfig;

/**
 * Redis 操作，每次调用从 jedisPool 借出连接并归还
 */
public class JedisUtils {
    /**
     * Set by RedisAutoConfiguration.
     */
    public static JedisPool jedisPool;

    /**
     * AUTH is sent only when a password is set.
     */
    public static JedisPool redisPoolFactory(JedisConfig jedisConfig) {
        // hasText also treats an empty or whitespace-only password as unset.
        String password = StringUtils.hasText(jedisConfig.getPassword()) ? jedisConfig.getPassword() : null;
        return new JedisPool(new JedisPoolConfig(), jedisConfig.getHost(), jedisConfig.getPort(),
                jedisConfig.getTimeout(), password);
    }

    public static Set<String> keysS(String pattern) {
        try (Jedis jedis = jedisPool.getResource()) {
            // KEYS walks the whole keyspace in one command; the pattern uses Redis glob syntax,
            // such as user:*.
            return jedis.keys(pattern);
        }
    }

    public static String getStr(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            return jedis.get(key);
        }
    }

    /**
     * @param exTime 过期秒数
     */
    public static void setStr(String key, String value, int exTime) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.setex(key, exTime, value);
        }
    }

    public static void delKey(String key) {
        try (Jedis jedis = jedisPool.getResource()) {
            jedis.del(key);
        }
    }
}
