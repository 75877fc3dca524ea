/*
 * Wraps the deposit_notification layout, whose FrameLayout root must hold one
 * DepositNotificationView. inflate builds the tree and passes the root to bind, which finds that
 * view or throws a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resources2.Id;
import app.resources2.Layout;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DepositNotificationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DepositNotificationView notification;

  public DepositNotificationBinding(@NonNull FrameLayout rootView,
      @NonNull DepositNotificationView notification) {
    this.rootView = rootView;
    this.notification = notification;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no parent layout params until it is
   * added somewhere.
   */
  @NonNull
  public static DepositNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositNotificationBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because attaching is done by the addView below. As a result,
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(Layout.deposit_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositNotificationBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup can report it.
    int id;
    missingId: {
      id = Id.notification;
      DepositNotificationView notification = (DepositNotificationView) ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, which throws ClassCastException for any other root type.
      return new DepositNotificationBinding((FrameLayout) rootView, notification);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
