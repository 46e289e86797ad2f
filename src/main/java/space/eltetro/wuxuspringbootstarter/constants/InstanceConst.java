/*
 * Builds one Gson at class load and hands that same instance to every caller.
 */
package space.eltetro.wuxuspringbootstarter.constants;

import com.google.gson.Gson;

/**
 * Shared instances.
 */
public class InstanceConst {
    private static final Gson GSON = new Gson();

    public static Gson getGsonInstance() {
        return GSON;
    }
}
