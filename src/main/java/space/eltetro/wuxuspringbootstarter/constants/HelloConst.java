/*
 * Holds two string keys, "cip" and "msg", as public static fields.
 */
package space.eltetro.wuxuspringbootstarter.constants;

/**
 * HelloConst.
 */
public class HelloConst {
    public static String key_cip = "cip";
    public static String key_msg = "msg";
}
