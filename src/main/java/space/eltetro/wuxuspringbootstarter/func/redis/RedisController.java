/*
 * Exposes Redis string reads and writes, key-pattern listing and pattern deletion as GET
 * endpoints, each delegating straight to the static JedisUtils helpers.
 */
package space.eltetro.wuxuspringbootstarter.func.redis;

import java.util.Set;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 *  Redis 操作接口
 */
@RestController
@RequestMapping("/RedisController")
public class RedisController {
    @GetMapping("getStr")
    public String getStr(@RequestParam String key){
        return JedisUtils.getStr(key);
    }

    @GetMapping("setStr")
    public void setStr(String key,String value,int exTime) {
        JedisUtils.setStr(key,value,exTime);
    }

    @GetMapping("getKeys")
    public Set<String> getKeys(@RequestParam String key){
        return JedisUtils.keysS(key);
    }

    @GetMapping("delKeys")
    public String delKeys(@RequestParam String keyPattern) {
        // Keys are listed first and then deleted with one call each, so the returned string shows
        // the keys the pattern matched.
        Set<String> keys = JedisUtils.keysS(keyPattern);
        for (String key : keys) {
            JedisUtils.delKey(key);
        }
        return keys.toString();
    }

}
