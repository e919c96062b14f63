/*
 * Holds the one Random that InfocSdkImpl's random methods create lazily and share.
 */
package infoc.sdk.impl;

import java.util.Random;

public class RandomHolder {

    public static Random random;

}
