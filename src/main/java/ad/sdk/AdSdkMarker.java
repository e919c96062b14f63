/*
 * Empty interface with no members, usable only as a type tag.
 */
package ad.sdk;

public interface AdSdkMarker {
}
