/*
 * Compile-time stand-in for the support library's FragmentActivity (see Fragment here for why the
 * served support library isn't used): Glide 3's with()/get() overloads name it, so javac needs the
 * class to pick the Context or Activity overload, and Glide's instanceof checks load it. Nothing
 * creates one.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
