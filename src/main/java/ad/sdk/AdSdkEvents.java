/*
 * Empty interface declaring no members; it defines no event contract.
 */
package ad.sdk;

public interface AdSdkEvents {
}
