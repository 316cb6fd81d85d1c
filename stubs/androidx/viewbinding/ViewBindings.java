// Replacement for androidx.viewbinding (the view binding runtime), which no registry serves here.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

public final class ViewBindings {

    private ViewBindings() {
    }

    /**
     * Like rootView.findViewById(id), but rootView itself never matches: each direct child's
     * subtree is searched in order. Null when rootView is no ViewGroup or no view has the id.
     */
    @Nullable
    public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            T view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
