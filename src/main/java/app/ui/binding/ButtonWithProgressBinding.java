/*
 * Binds a merge layout whose children, a MaterialButton and a FrameLayout, are added straight into
 * the caller's parent. bind then finds both under that parent, which also serves as the root that
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.R;

/**
 * Binding for button_with_progress, a merge layout: its views go straight into the parent given
 * to inflate, which is also the root.
 */
public final class ButtonWithProgressBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final MaterialButton btnSet;

  @NonNull
  public final FrameLayout flSetLoading;

  private ButtonWithProgressBinding(@NonNull ViewGroup rootView, @NonNull MaterialButton btnSet,
      @NonNull FrameLayout flSetLoading) {
    this.rootView = rootView;
    this.btnSet = btnSet;
    this.flSetLoading = flSetLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The two-argument inflate attaches to parent, which a merge layout requires; its return value
    // is the parent, so it is not kept.
    inflater.inflate(R.layout.button_with_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonWithProgressBinding bind(@NonNull ViewGroup rootView) {
    MaterialButton btnSet = ViewBindings.findChildViewById(rootView, R.id.btn_set);
    FrameLayout flSetLoading = ViewBindings.findChildViewById(rootView, R.id.fl_set_loading);
    // Both lookups run before the check; if both views are missing, the ternary picks btn_set, so
    // only that id is named.
    if (btnSet == null || flSetLoading == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(btnSet == null ? R.id.btn_set : R.id.fl_set_loading));
    }
    return new ButtonWithProgressBinding(rootView, btnSet, flSetLoading);
  }
}
