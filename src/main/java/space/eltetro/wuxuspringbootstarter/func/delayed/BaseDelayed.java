package space.eltetro.wuxuspringbootstarter.func.delayed;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

/**
 * A delayed task: extend it per kind of task, since listeners are looked up by exact class.
 */
public class BaseDelayed<T> implements Delayed {
    private String taskCode;
    private T data;
    /**
     * Expiry, in milliseconds since the epoch.
     */
    private long expireTime;

    /**
     * @param delay 延时毫秒数
     */
    public BaseDelayed(String taskCode, T data, long delay) {
        this.taskCode = taskCode;
        this.data = data;
        this.expireTime = System.currentTimeMillis() + delay;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public T getData() {
        return data;
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return unit.convert(expireTime - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override
    public int compareTo(Delayed o) {
        return Long.compare(getDelay(TimeUnit.MILLISECONDS), o.getDelay(TimeUnit.MILLISECONDS));
    }
}
