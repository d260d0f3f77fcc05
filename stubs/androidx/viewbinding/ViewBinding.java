// Stand-in for androidx.viewbinding (the Android Gradle plugin's view-binding runtime, not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class generated for a layout that holds its root and its views with ids. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
