/*
 * Exposes HTTP GET endpoints under /starterdev that look up records kept in Redis through
 * JedisUtils. Each endpoint builds a key pattern from HelloConst.key_cip and HelloConst.key_msg
 * and lists the matching keys. It then splits each key on ':' and '_', taking the piece after the
 * first underscore of the third segment as the mn and the fourth segment as the cn. selMsg and
 * selFactor also read each key's JSON value and return mn-to-cn maps, or the string "404" when
 * nothing matched; selAll2005 and selAllMN return lists of distinct mn values.
 */
package space.eltetro.wuxuspringbootstarter.controller;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import space.eltetro.wuxuspringbootstarter.constants.HelloConst;
import space.eltetro.wuxuspringbootstarter.constants.InstanceConst;
import space.eltetro.wuxuspringbootstarter.func.HJ212.HJ212Const;
import space.eltetro.wuxuspringbootstarter.func.redis.JedisUtils;

@RestController
@RequestMapping("/starterdev")
public class StarterDevController {


    @GetMapping("/test")
    public String test() {
        return "hello wuxu";
    }

    @GetMapping("/selMsg")
    public String selMsg(@RequestParam String mnPattern) {
        // With mnPattern "123" the pattern is key_cip:key_msg:*_*123*:*, which matches keys whose
        // third segment has an underscore followed somewhere by 123. mnPattern is inserted as is,
        // so Redis glob characters in it keep their meaning.
        String keyPattern = HelloConst.key_cip + ":" + HelloConst.key_msg + ":*_*" + mnPattern + "*:*";
        Set<String> keys = JedisUtils.keysS(keyPattern);
        if (keys != null && !keys.isEmpty()) {
            // The sorted map makes the JSON list mn values in ascending string order.
            TreeMap<String, Map<String, String>> mnMap = new TreeMap<String, Map<String, String>>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            });
            for (String key : keys) {
                // A key "c:m:x_M1:C1" gives mn "M1" and cn "C1"; a key with fewer than four
                // segments, or no underscore in the third, throws ArrayIndexOutOfBoundsException.
                String tmpMn = key.split(":")[2].split("_")[1];
                String tmpCn = key.split(":")[3];
                String tmpValue = JedisUtils.getStr(key);
                // Gson reads the stored JSON into a raw Map, and "msg" is cast to String, so a
                // non-string msg throws ClassCastException.
                Map<String, Object> tmpValueMap = InstanceConst.getGsonInstance().fromJson(tmpValue, Map.class);
                String tmpMsg = (String) tmpValueMap.get("msg");
                Map<String, String> tmpCnMap;
                // Only the first msg the loop meets for each mn and cn pair is kept; the Set's
                // iteration order decides which one.
                if (mnMap.containsKey(tmpMn)) {
                    tmpCnMap = mnMap.get(tmpMn);
                    if (tmpCnMap.containsKey(tmpCn)) {
                        continue;
                    } else {
                        tmpCnMap.put(tmpCn, tmpMsg);
                    }
                } else {
                    tmpCnMap = new HashMap<>();
                    tmpCnMap.put(tmpCn, tmpMsg);

                }
                mnMap.put(tmpMn, tmpCnMap);

            }
            if (mnMap.isEmpty()) {
                return "404";
            } else {
                return JSONObject.toJSONString(mnMap);
            }
        }
        return "404";
    }

    @GetMapping("/selFactor")
    public String selFactor(@RequestParam String mnPattern) {
        String keyPattern = HelloConst.key_cip + ":" + HelloConst.key_msg + ":*_*" + mnPattern + "*:*";
        Set<String> keys = JedisUtils.keysS(keyPattern);
        Map<String, Object> resultMap = new HashMap<>();
        if (keys != null && !keys.isEmpty()) {
            for (String key : keys) {
                String value = JedisUtils.getStr(key);
                // The value must hold a "cpMap" object and an integer "port", or the casts and the
                // keySet call below throw.
                Map<String, Object> valueMap = (Map) JSONObject.parse(value);
                Map<String, Object> factorMap = (Map) valueMap.get("cpMap");
                Integer port = (Integer) valueMap.get("port");
                String mn = key.split(":")[2].split("_")[1];
                String cn = key.split(":")[3];
                // Port 8080 and cn "C1" give "8080-C1", so the same cn on different ports stays
                // separate.
                cn = port + "-" + cn;
                List<String> list = new ArrayList<>();
                Map<String, Object> cnMap;
                // Keeps the distinct parts of cpMap keys before the first '-', in first-seen
                // order: "p1-a", "p1-b", "p2-a" give ["p1", "p2"], and keys without '-' are
                // skipped.
                for (String tmpKey : factorMap.keySet()) {
                    int i = tmpKey.indexOf("-");
                    if (i == -1) {
                        continue;
                    }
                    String substring = tmpKey.substring(0, i);
                    if (!list.contains(substring)) {
                        list.add(substring);
                    }
                }
                if (resultMap.containsKey(mn)) {
                    cnMap = (Map<String, Object>) resultMap.get(mn);
                    if (!cnMap.containsKey(cn)) {
                        cnMap.put(cn, list);
                    }
                } else {
                    cnMap = new HashMap<>();
                    cnMap.put(cn, list);
                }
                resultMap.put(mn, cnMap);
            }
        }
        if (resultMap.isEmpty()) {
            return "404";
        }
        return JSONObject.toJSONString(resultMap);
    }

    @GetMapping("/selAll2005")
    public List<String> selAll2005() {
        List<String> resultList = new ArrayList<>();
        // Matches every record under key_cip:key_msg, so each value is read.
        String keyPattern = HelloConst.key_cip + ":" + HelloConst.key_msg + ":*:*";
        Set<String> keys = JedisUtils.keysS(keyPattern);
        if (!keys.isEmpty()) {
            for (String key : keys) {
                String value = JedisUtils.getStr(key);
                Map<String, Object> valueMap = InstanceConst.getGsonInstance().fromJson(value, Map.class);
                String mn = key.split(":")[2].split("_")[1];
                // Only records whose "protocol" equals HJ212Const.HJ2122005 count; equals is
                // called on the constant, so a missing field just fails the test.
                if (HJ212Const.HJ2122005.equals(valueMap.get("protocol"))) {
                    if (resultList.contains(mn)) {
                        continue;
                    }
                    resultList.add(mn);
                }
            }
        }
        return resultList;
    }

    @GetMapping("/selAllMN")
    public List<String> selAllMN() {
        List<String> resultList = new ArrayList<>();
        String keyPattern = HelloConst.key_cip + ":" + HelloConst.key_msg + ":*:*";
        Set<String> keys = JedisUtils.keysS(keyPattern);
        if (!keys.isEmpty()) {
            for (String key : keys) {
                // Works from key names alone, so it lists every mn whatever the record's protocol.
                String mn = key.split(":")[2].split("_")[1];
                if (resultList.contains(mn)) {
                    continue;
                }
                resultList.add(mn);
            }
        }
        return resultList;
    }
}
