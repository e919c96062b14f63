/* Stand-in for the unidentified obfuscated SDK b.d.a (see c_2): the holder of its config. */
package b.d.a;

public class d_2 {
    public static final c_2 b_4 = new c_2();
}
