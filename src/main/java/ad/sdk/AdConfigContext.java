/*
 * Carries no state; AdConfig's constructor takes one as its argument.
 */
package ad.sdk;

public class AdConfigContext {
}
