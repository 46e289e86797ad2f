/*
 * Calls RedisController through MockMvc to set, read, list and delete keys under the rc:test:
 * prefix against the configured Redis, reading TTL straight from the Jedis pool since no endpoint
 * shows it. The last step deletes the test's own keys, so a later run starts empty.
 */
package space.eltetro.wuxuspringbootstarter.func.redis;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import redis.clients.jedis.Jedis;

@SpringBootTest
@AutoConfigureMockMvc
class RedisControllerTest {
    @Autowired
    private MockMvc mockMvc;

    @Test
    void setReadListAndDeleteByPattern() throws Exception {
        // exTime is in seconds, as the 1 to 100 TTL check shows.
        call("/RedisController/setStr?key=rc:test:a&value=alpha&exTime=100");
        call("/RedisController/setStr?key=rc:test:b&value=beta&exTime=100");
        assertThat(call("/RedisController/getStr?key=rc:test:a")).isEqualTo("alpha");
        // A missing key gives an empty body.
        assertThat(call("/RedisController/getStr?key=rc:test:none")).isEmpty();
        assertThat(call("/RedisController/getKeys?key=rc:test:*")).contains("\"rc:test:a\"", "\"rc:test:b\"");
        try (Jedis jedis = JedisUtils.jedisPool.getResource()) {
            assertThat(jedis.ttl("rc:test:a")).isBetween(1L, 100L);
        }
        // The response lists the keys it deleted.
        assertThat(call("/RedisController/delKeys?keyPattern=rc:test:*")).contains("rc:test:a", "rc:test:b");
        assertThat(call("/RedisController/getKeys?key=rc:test:*")).isEqualTo("[]");
    }

    private String call(String url) throws Exception {
        return mockMvc.perform(get(url)).andReturn().getResponse().getContentAsString();
    }
}
