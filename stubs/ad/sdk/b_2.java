/*
 * Stand-in for the TT ad SDK (an ad service): an ad slot, the request for one position.
 */
package ad.sdk;

public class b_2 {
    /** Code id (position) of the request. */
    public String a;
    /** Requested width and height in pixels. */
    public int b_4, c;
    /** Express width and height in dp. */
    public float d, e;
    /** Number of ads wanted. */
    public int f;
    /** Deep links supported. */
    public boolean g;
    /** Reward name, user id and media extra of reward videos. */
    public String h, j, k;
    /** Reward amount. */
    public int i;
    /** Orientation and native ad type. */
    public int l, m;

    public b_2(Object builder) {
    }
}
