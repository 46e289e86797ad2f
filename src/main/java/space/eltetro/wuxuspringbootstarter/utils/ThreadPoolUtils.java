/*
 * Runs tasks on one cached pool that starts threads on demand, reuses idle ones and sets no upper
 * bound on their number.
 */
package space.eltetro.wuxuspringbootstarter.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool.
 */
public class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }
}
