/*
 * Compile-time stand-in for the support library's Fragment: Glide 3's with()/get() overloads name
 * it, so javac needs the class to pick the Context or Activity overload. Nothing creates one. The
 * served com.android.support:support-fragment 28.0.0 AAR can't be used: its support-compat
 * resources clash with androidx core's in aapt (attributes such as fontStyle defined twice with
 * incompatible formats).
 */
package android.support.v4.app;

public class Fragment {
}
