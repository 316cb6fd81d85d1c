/*
 * Binds include_device_info, a CardView root holding four TextViews. The root itself is exposed
 * twice, through getRoot and as lyInfo. The four text views are found by ID in the order brand,
 * country, type, version. If any lookup returns null, the labelled block is left and a
 * NullPointerException names that view; otherwise all five references go into final fields.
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

public final class IncludeDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, filled from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final CardView lyInfo;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvVersion;

  private IncludeDeviceInfoBinding(@NonNull CardView rootView, @NonNull CardView lyInfo,
      @NonNull TextView tvBrand, @NonNull TextView tvCountry, @NonNull TextView tvType,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.lyInfo = lyInfo;
    this.tvBrand = tvBrand;
    this.tvCountry = tvCountry;
    this.tvType = tvType;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDeviceInfoBinding bind(@NonNull View rootView) {
    // The root card itself is the lyInfo view.
    CardView lyInfo = (CardView) rootView;

    // The first missing view breaks out of the block with its ID in id.
    int id;
    // The root is cast before this block, so a root that is not a CardView fails with
    // ClassCastException before any child lookup.
    missingId: {
      // Lookups run in this order; e.g. if tv_country and tv_version are both missing, tv_country
      // is reported.
      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // lyInfo and the cast rootView refer to the same CardView.
      return new IncludeDeviceInfoBinding((CardView) rootView, lyInfo, tvBrand, tvCountry, tvType,
          tvVersion);
    }
    // id holds the failing lookup, e.g. tv_type when brand and country were found but type was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
