/*
 * Callback DelayedConst runs with each expired task of the registered class.
 */
package space.eltetro.wuxuspringbootstarter.func.delayed;

public interface OnDelayedListener<T extends BaseDelayed>{
    void onDelayedArrived(T t);
}
