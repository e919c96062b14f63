/*
 * Stand-in for an unidentified obfuscated third-party SDK (b.d.a): no served package or file of the
 * tree matches it. Its config as MainApplication sets it.
 */
package b.d.a;

public class c_2 {
    public boolean b_4;
    public int g;
    public boolean d;
}
