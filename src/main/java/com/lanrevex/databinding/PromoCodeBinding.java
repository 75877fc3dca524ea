/*
 * Binds the promo_code layout, a LinearLayout root holding one MaterialButton, to typed fields.
 * Its only inflate takes no parent and passes the new root straight to bind. bind throws a
 * NullPointerException naming info_button if the button is absent.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.R;

/**
 * Binding for promo_code: the promo-code card and its info button.
 */
public final class PromoCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton infoButton;

  private PromoCodeBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton infoButton) {
    this.rootView = rootView;
    this.infoButton = infoButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with a null parent, so layout_ attributes on the root produce no layout parameters,
    // and the root is not attached anywhere.
    return bind(inflater.inflate(R.layout.promo_code, null, false));
  }

  @NonNull
  public static PromoCodeBinding bind(@NonNull View rootView) {
    // The assignment casts to MaterialButton, so a plain Button under info_button fails with
    // ClassCastException instead of being treated as missing.
    MaterialButton infoButton = ViewBindings.findChildViewById(rootView, R.id.info_button);
    if (infoButton == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(R.id.info_button));
    }
    return new PromoCodeBinding((LinearLayout) rootView, infoButton);
  }
}
