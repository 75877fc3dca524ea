/*
 * Binds dialog_internal_transfer_result by driving the lookups from a table. bind walks a fixed
 * array of seven IDs, collects the found views into a parallel array and hands it to the
 * constructor, which casts each slot to its field's type. The position of each ID in that array is
 * the contract between the two methods. There is only the three-argument inflate, so callers
 * always state a parent and whether to attach.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import com.lanrevex.R;

/**
 * Binding for dialog_internal_transfer_result: status icon, title, subtitle, the close button
 * and the retry and cancel buttons of the error state.
 */
public final class DialogInternalTransferResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull public final ImageView imageViewStatus;
  @NonNull public final TextView titleText;
  @NonNull public final TextView textViewSubtitle;
  @NonNull public final MaterialButton firstButton;
  @NonNull public final LinearLayout layoutButtonsError;
  @NonNull public final MaterialButton secondButton;
  @NonNull public final MaterialButton thirdButton;

  /**
   * Index k of v must hold the view for ids[k] in bind. For example, slot 3 comes from
   * first_button and is cast to MaterialButton, so reordering either list makes a cast throw
   * ClassCastException or puts a view in the wrong field. v needs at least seven entries.
   */
  private DialogInternalTransferResultBinding(@NonNull LinearLayout rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.imageViewStatus = (ImageView) v[0];
    this.titleText = (TextView) v[1];
    this.textViewSubtitle = (TextView) v[2];
    this.firstButton = (MaterialButton) v[3];
    this.layoutButtonsError = (LinearLayout) v[4];
    this.secondButton = (MaterialButton) v[5];
    this.thirdButton = (MaterialButton) v[6];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInternalTransferResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to derive the root's LayoutParams, then attaches by hand.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_internal_transfer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInternalTransferResultBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.image_view_status, R.id.title_text, R.id.text_view_subtitle,
        R.id.first_button, R.id.layout_buttons_error, R.id.second_button, R.id.third_button};
    View[] views = new View[ids.length];
    // Stops at the first absent ID, so the message names only that one.
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // The views stay untyped until the constructor, so a class mismatch fails there, while a root
    // that is not a LinearLayout fails with ClassCastException on this cast.
    return new DialogInternalTransferResultBinding((LinearLayout) rootView, views);
  }
}
