/*
 * Feed ad type adding nothing beyond the native ad contract.
 */
package ad.sdk;

public interface FeedAd extends NativeAd {
}
