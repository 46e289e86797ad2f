/*
 * Checks DelayedConst's lifecycle: add and remove fail before start, a registered listener
 * receives tasks in expiry order rather than insertion order, and a removed task never arrives.
 */
package space.eltetro.wuxuspringbootstarter.func.delayed;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

class DelayedConstTest {

    /**
     * The data is data- plus the task code, which is what the listener records.
     */
    static class Task extends BaseDelayed<String> {
        Task(String taskCode, long delay) {
            super(taskCode, "data-" + taskCode, delay);
        }
    }

    @Test
    void tasksArriveInExpiryOrderAndRemovedOnesNever() throws Exception {
        assertThatThrownBy(() -> DelayedConst.add(new Task("early", 10))).hasMessage("DelayedService未启动");
        assertThatThrownBy(() -> DelayedConst.remove(Task.class, "early")).hasMessage("DelayedService还没启动");

        List<String> arrived = new CopyOnWriteArrayList<>();
        DelayedConst.registerListener(Task.class, task -> arrived.add(task.getData()));
        DelayedConst.start();
        DelayedConst.add(new Task("t1500", 1500));
        DelayedConst.add(new Task("t500", 500));
        DelayedConst.add(new Task("t1000", 1000));
        DelayedConst.add(new Task("removed-1200", 1200));

        assertThat(DelayedConst.selDelayedArr(Task.class)).hasSize(4);
        assertThat(DelayedConst.getDelayed(Task.class, "t1000").getTaskCode()).isEqualTo("t1000");
        assertThat(DelayedConst.getDelayed(Task.class, "t10")).isNull();
        // remove with the partial code removed returns the task removed-1200, while getDelayed
        // with t10 returned null even though t1000 and t1500 exist.
        assertThat(DelayedConst.<Task, Task>remove(Task.class, "removed").getTaskCode()).isEqualTo("removed-1200");

        // 2.5 s is longer than the largest delay of 1.5 s, which leaves time for the last
        // delivery.
        Thread.sleep(2500);
        assertThat(arrived).containsExactly("data-t500", "data-t1000", "data-t1500");
        assertThat(DelayedConst.selDelayedArr(Task.class)).isEmpty();
    }
}
