/*
 * Stand-in for the TT ad SDK (an ad service): the id of one ad request.
 */
package b.h.a.b.e.d;

import java.util.UUID;

public class m {
    public final String a = UUID.randomUUID().toString();
}
