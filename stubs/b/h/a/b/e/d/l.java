/*
 * Stand-in for the TT ad SDK (an ad service): the materials of a splash ad.
 */
package b.h.a.b.e.d;

public class l {
    /** Video url (null for an image splash), video id and cover image url. */
    public String t, k, p;
}
