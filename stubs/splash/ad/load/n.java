/*
 * Stand-in for the TT ad SDK (an ad service): ends a video splash ad when its video ends.
 */
package splash.ad.load;

public class n implements b.h.a.b.e.j.l.a_2 {
    private final s ad;

    public n(s ad) {
        this.ad = ad;
    }

    @Override
    public void a() {
        ad.timeOver();
    }
}
