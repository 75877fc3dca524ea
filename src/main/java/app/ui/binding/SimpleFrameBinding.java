/*
 * Binds a layout that has no bound children: bind takes a non-null root, casts it to FrameLayout
 * and stores the same view as both rootView and contentFrame, so it never looks anything up and
 * cannot fail for a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources2.IdIds;
import androidx.viewbinding.ViewBinding;

public final class SimpleFrameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  public SimpleFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.simple_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleFrameBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException carrying the message rootView, before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root, so anything set through contentFrame also changes
    // rootView.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new SimpleFrameBinding((FrameLayout) rootView, contentFrame);
  }
}
