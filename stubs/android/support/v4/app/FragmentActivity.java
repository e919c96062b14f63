/*
 * Compile-time stand-in for the support library's FragmentActivity (com.android.support:support-v4,
 * not served here): Glide 3's with()/get() overloads name it, so javac needs the class to pick the
 * Context or Activity overload. Nothing creates one.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
