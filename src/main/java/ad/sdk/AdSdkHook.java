/*
 * Empty interface; the initializer passes a null hook to the manager.
 */
package ad.sdk;

public interface AdSdkHook {
}
