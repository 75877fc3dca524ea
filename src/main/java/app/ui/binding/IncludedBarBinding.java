/*
 * Binds a LinearLayout-rooted layout that nests another layout, reached through a PromoBonuses
 * binding, plus a button and a second LinearLayout. inflate builds the tree from Layouts.R3 and
 * calls bind. bind finds the included view by ID and binds it with PromoBonuses.bind before it
 * checks the remaining views, so errors inside the included layout surface first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class IncludedBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds a binding for the included layout rather than a view; its own fields give access to the
   * nested views.
   */
  @NonNull
  public final PromoBonuses toolbarInclude;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  public IncludedBarBinding(@NonNull LinearLayout rootView,
      @NonNull PromoBonuses toolbarInclude, @NonNull MaterialButton actionButton,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel) {
    this.rootView = rootView;
    this.toolbarInclude = toolbarInclude;
    this.actionButton = actionButton;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layouts.R3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = Ids.b0;
      // This lookup is kept as a plain View, because only its presence is checked here. The view
      // is handed to PromoBonuses.bind for typing.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // Exceptions from PromoBonuses.bind propagate as they are and skip the missing-id message
      // below. This call runs before actionButton and leftPanel are looked up.
      PromoBonuses binding_toolbarInclude = PromoBonuses.bind(toolbarInclude);

      id = Ids.X2;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // leftPanel is the last ID checked, so its name is reported only when every earlier lookup
      // succeeded.
      id = Ids.me;
      LinearLayout leftPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      // rightPanel is the root cast to LinearLayout and is the same object as rootView.
      LinearLayout rightPanel = (LinearLayout) rootView;

      return new IncludedBarBinding((LinearLayout) rootView, binding_toolbarInclude, actionButton,
          leftPanel, rightPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
