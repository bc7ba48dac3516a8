// Stand-in for the pre-AndroidX support library's FragmentActivity (not on the classpath): Glide 3's with(...) overloads name it.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
