/*
 * Gives typed access to the views of the activity_func_setting_sleep_interval layout: a back
 * button and four parallel sets suffixed 3min, 10min, 30min and 45min. Each set is a plain View, a
 * LinearLayout and a TextView. Both inflate overloads build the tree from that layout and end in
 * bind. bind finds the thirteen children by id and stores them, with the root, in final fields
 * that are non-null for the life of the instance. bind can also wrap a tree inflated elsewhere.
 * The first id it cannot find stops construction with a NullPointerException naming that id.
 */
package com.zenvetia.yiida.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvetia.yiida.app.R;

public final class ActivityFuncSettingSleepIntervalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  /**
   * Fields, constructor parameters and lookups all run in the order 10min, 30min, 3min, 45min
   * rather than numeric order. Because the constructor takes arguments by position, an added
   * interval has to follow the same sequence in both places.
   */
  @NonNull
  public final View imgSleepInterval10min;

  @NonNull
  public final View imgSleepInterval30min;

  /**
   * The imgSleepInterval fields are plain View, so callers cast them for anything beyond View
   * methods.
   */
  @NonNull
  public final View imgSleepInterval3min;

  @NonNull
  public final View imgSleepInterval45min;

  /**
   * Each lookup result is assigned to this declared type, so a view of another type under
   * ll_sleep_interval_10min makes bind fail with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llSleepInterval10min;

  @NonNull
  public final LinearLayout llSleepInterval30min;

  @NonNull
  public final LinearLayout llSleepInterval3min;

  @NonNull
  public final LinearLayout llSleepInterval45min;

  /**
   * The TextView fields complete each set; each one is found by its own id, independently of its
   * row's LinearLayout.
   */
  @NonNull
  public final TextView tvSleepInterval10min;

  @NonNull
  public final TextView tvSleepInterval30min;

  @NonNull
  public final TextView tvSleepInterval3min;

  @NonNull
  public final TextView tvSleepInterval45min;

  /**
   * Private, so bind is the only way in, and it calls this only once all thirteen lookups have
   * returned non-null.
   */
  private ActivityFuncSettingSleepIntervalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBack, @NonNull View imgSleepInterval10min,
      @NonNull View imgSleepInterval30min, @NonNull View imgSleepInterval3min,
      @NonNull View imgSleepInterval45min, @NonNull LinearLayout llSleepInterval10min,
      @NonNull LinearLayout llSleepInterval30min, @NonNull LinearLayout llSleepInterval3min,
      @NonNull LinearLayout llSleepInterval45min, @NonNull TextView tvSleepInterval10min,
      @NonNull TextView tvSleepInterval30min, @NonNull TextView tvSleepInterval3min,
      @NonNull TextView tvSleepInterval45min) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imgSleepInterval10min = imgSleepInterval10min;
    this.imgSleepInterval30min = imgSleepInterval30min;
    this.imgSleepInterval3min = imgSleepInterval3min;
    this.imgSleepInterval45min = imgSleepInterval45min;
    this.llSleepInterval10min = llSleepInterval10min;
    this.llSleepInterval30min = llSleepInterval30min;
    this.llSleepInterval3min = llSleepInterval3min;
    this.llSleepInterval45min = llSleepInterval45min;
    this.tvSleepInterval10min = tvSleepInterval10min;
    this.tvSleepInterval30min = tvSleepInterval30min;
    this.tvSleepInterval3min = tvSleepInterval3min;
    this.tvSleepInterval45min = tvSleepInterval45min;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuncSettingSleepIntervalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's layout_ attributes have no container to become layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuncSettingSleepIntervalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value as the new root; with attachToRoot true the
    // inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.activity_func_setting_sleep_interval, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root goes to bind whether attached or not, so the binding's fields are the same in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static ActivityFuncSettingSleepIntervalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Thirteen lookups run in order and stop at the first null. For example, if everything through
    // ll_sleep_interval_30min is found but ll_sleep_interval_3min is missing, id is left as
    // R.id.ll_sleep_interval_3min and the last five lookups never run.
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.img_sleep_interval_10min;
      View imgSleepInterval10min = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepInterval10min == null) {
        break missingId;
      }

      id = R.id.img_sleep_interval_30min;
      View imgSleepInterval30min = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepInterval30min == null) {
        break missingId;
      }

      id = R.id.img_sleep_interval_3min;
      View imgSleepInterval3min = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepInterval3min == null) {
        break missingId;
      }

      id = R.id.img_sleep_interval_45min;
      View imgSleepInterval45min = ViewBindings.findChildViewById(rootView, id);
      if (imgSleepInterval45min == null) {
        break missingId;
      }

      id = R.id.ll_sleep_interval_10min;
      LinearLayout llSleepInterval10min = ViewBindings.findChildViewById(rootView, id);
      if (llSleepInterval10min == null) {
        break missingId;
      }

      id = R.id.ll_sleep_interval_30min;
      LinearLayout llSleepInterval30min = ViewBindings.findChildViewById(rootView, id);
      if (llSleepInterval30min == null) {
        break missingId;
      }

      id = R.id.ll_sleep_interval_3min;
      LinearLayout llSleepInterval3min = ViewBindings.findChildViewById(rootView, id);
      if (llSleepInterval3min == null) {
        break missingId;
      }

      id = R.id.ll_sleep_interval_45min;
      LinearLayout llSleepInterval45min = ViewBindings.findChildViewById(rootView, id);
      if (llSleepInterval45min == null) {
        break missingId;
      }

      id = R.id.tv_sleep_interval_10min;
      TextView tvSleepInterval10min = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepInterval10min == null) {
        break missingId;
      }

      id = R.id.tv_sleep_interval_30min;
      TextView tvSleepInterval30min = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepInterval30min == null) {
        break missingId;
      }

      id = R.id.tv_sleep_interval_3min;
      TextView tvSleepInterval3min = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepInterval3min == null) {
        break missingId;
      }

      id = R.id.tv_sleep_interval_45min;
      TextView tvSleepInterval45min = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepInterval45min == null) {
        break missingId;
      }

      // The cast needs the root itself to be a LinearLayout; a different root type throws here
      // even after every child lookup succeeded.
      return new ActivityFuncSettingSleepIntervalBinding((LinearLayout) rootView, btnBack,
          imgSleepInterval10min, imgSleepInterval30min, imgSleepInterval3min, imgSleepInterval45min,
          llSleepInterval10min, llSleepInterval30min, llSleepInterval3min, llSleepInterval45min,
          tvSleepInterval10min, tvSleepInterval30min, tvSleepInterval3min, tvSleepInterval45min);
    }
    // getResourceName converts the failed integer id into its package:type/entry name so the
    // exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
