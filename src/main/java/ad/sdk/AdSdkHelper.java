/*
 * Empty class with no fields or methods; holds no helper logic.
 */
package ad.sdk;

public class AdSdkHelper {
}
