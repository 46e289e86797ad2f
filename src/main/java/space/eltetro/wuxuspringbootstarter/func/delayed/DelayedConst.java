/*
 * Runs one process-wide delay queue of BaseDelayed tasks, with listeners keyed by task class, all
 * held in static fields shared by every caller. start must run first: it launches a single
 * consumer thread that waits for each task's delay to expire, finds the listener for that task's
 * class and hands the callback to ThreadPoolUtils. add and remove throw until start has run, and
 * lookups scan a snapshot array of the queue.
 */
package space.eltetro.wuxuspringbootstarter.func.delayed;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.DelayQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import space.eltetro.wuxuspringbootstarter.utils.ThreadPoolUtils;

public class DelayedConst {
    private static final Logger log= LoggerFactory.getLogger(DelayedConst.class);
    /**
     * Set to true by start; add and remove check it before touching the queue.
     */
    public static AtomicBoolean start = new AtomicBoolean(false);
    public static DelayQueue<BaseDelayed<?>> delayQueue=new DelayQueue<>();
    /**
     * Keyed by the task's runtime class, so a subclass instance gets no listener unless its own
     * class was registered.
     */
    public static ConcurrentHashMap<Class<? extends BaseDelayed>, OnDelayedListener>listeners=new ConcurrentHashMap<>();
    public static<T>void start(){
        if(start.get()){
            return;
        }
        start.set(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                log.info("延时任务启动，开始出队");
                try {
                   while (true){
                       if(!delayQueue.isEmpty()){
                           // take blocks until the head task's delay has expired; a task whose
                           // class has no listener is dequeued and dropped.
                           BaseDelayed<?> baseDelayed=delayQueue.take();
                           OnDelayedListener onDelayedListener=listeners.get(baseDelayed.getClass());
                           if(onDelayedListener!=null){
                               ThreadPoolUtils.execute(new Runnable() {
                                   @Override
                                   public void run() {
                                       onDelayedListener.onDelayedArrived(baseDelayed);
                                   }
                               });
                           }

                       }
                   }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, "DelayedService").start();
    }

    /**
     * Matches the exact class and an equal task code over a snapshot taken by toArray, returning
     * null when nothing matches.
     */
    public static <T extends BaseDelayed,K> T getDelayed(Class<T> clazz, String taskCode){
        BaseDelayed<?>[] array=delayQueue.toArray(new BaseDelayed[0]);
        if(array==null || array.length<=0){
            return null;
        }
        for (BaseDelayed<?> delayed : array) {
            if(delayed.getClass()==clazz&&delayed.getTaskCode().equals(taskCode)){
                return (T) delayed;
            }
        }
        return null;
    }

    public static <T extends BaseDelayed,K> BaseDelayed<?>[] selDelayedArr(Class<T>clazz){
        // Returns a snapshot of every queued task.
        return delayQueue.toArray(new BaseDelayed[0]);
    }

    public static void add(BaseDelayed<?> baseDelayed){
        if(!start.get()){
            throw new RuntimeException("DelayedService未启动");
        }
        delayQueue.put(baseDelayed);
    }
    public static <T, D extends BaseDelayed<?>> D remove(Class<T>clazz, String taskCode){
        if(!start.get()){
            throw new RuntimeException("DelayedService还没启动");
        }
        BaseDelayed<?>[] array=delayQueue.toArray(new BaseDelayed[0]);
        if(array==null || array.length<=0){
            return null;
        }
        BaseDelayed target=null;
        for (BaseDelayed<?> baseDelayed : array) {
            // Uses contains, so taskCode "A1" also matches a queued code "A12"; the first match in
            // the snapshot is removed and returned, or null if none.
            if(baseDelayed.getClass()==clazz&&baseDelayed.getTaskCode().contains(taskCode)){
                target=baseDelayed;
                break;
            }
        }
        if(target!=null){
            delayQueue.remove(target);
        }
        return (D)target;
    }

    /**
     * A later registration for the same class replaces the earlier listener; null arguments are
     * ignored.
     */
    public static <T extends BaseDelayed<?>> void registerListener(Class<T> clazz, OnDelayedListener<T> listener){
        if(clazz==null||listener==null){
            return;
        }
        listeners.put(clazz,listener);
    }
}
