/*
 * Single-method contract; implementers decide what release frees.
 */
package ad.sdk;

/**
 * 所有广告都释放内存.
 */
public interface AdSdkReleasable {
    void release();
}
