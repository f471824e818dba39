// Stand-in for androidx.viewbinding (not served by any registry here): the interface that the
// generated bindings implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A binding holds the views of one layout; getRoot returns that layout's root view.
 */
public interface ViewBinding {

    @NonNull
    View getRoot();
}
