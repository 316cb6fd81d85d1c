/*
 * Binds the include_connect_state layout, a CardView root holding two TextViews. inflate parses
 * the layout without attaching it, adds the root to parent when asked, and then calls bind. bind
 * finds tv_connect_state and then tv_device, and builds the binding only when both exist.
 * Otherwise it throws a NullPointerException carrying the first missing resource name.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class IncludeConnectStateBinding implements ViewBinding {
  /**
   * Kept as CardView so getRoot can return that type without a cast at call sites.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvConnectState;

  @NonNull
  public final TextView tvDevice;

  private IncludeConnectStateBinding(@NonNull CardView rootView,
      @NonNull TextView tvConnectState, @NonNull TextView tvDevice) {
    this.rootView = rootView;
    this.tvConnectState = tvConnectState;
    this.tvDevice = tvDevice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeConnectStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeConnectStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only supplies layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.include_connect_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeConnectStateBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its ID in id.
    int id;
    missingId: {
      // tv_connect_state is checked first, so when both views are missing the message names it
      // rather than tv_device.
      id = R.id.tv_connect_state;
      TextView tvConnectState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectState == null) {
        break missingId;
      }

      id = R.id.tv_device;
      TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvDevice == null) {
        break missingId;
      }

      // Requires a CardView at the layout's top; a different root type raises ClassCastException.
      return new IncludeConnectStateBinding((CardView) rootView, tvConnectState, tvDevice);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
