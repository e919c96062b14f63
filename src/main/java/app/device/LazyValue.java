/*
 * Computes the value on the first get() with double-checked locking; a null result is computed
 * again on every call.
 */
package app.device;

/**
 * 延迟计算值容器
 */
public abstract class LazyValue<T> {
    public volatile T value;

    /**
     * 获取缓存值，如果未计算过则先执行计算
     */
    public final T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) value = compute();
            }
        }
        return value;
    }

    /**
     * 计算值
     */
    public abstract T compute();
}
