// Stand-in for the push SDK, which no reachable registry serves: it sends nothing.
package com.gexin.fastjson;

/**
 * The SDK's JSON writer, handed on to fastjson.
 */
public class JSON {
    public static String toJSONString(Object object) {
        return com.alibaba.fastjson.JSON.toJSONString(object);
    }
}
