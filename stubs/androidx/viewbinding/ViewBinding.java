// Replacement for androidx.viewbinding (the view binding runtime), which no registry serves here.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A view binding: the classes in databinding/ hold the views of one layout below this root. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
