/*
 * Wraps the list screen layout. inflate creates the view tree and passes its root to bind, which
 * resolves the action button, item list and message text by id and keeps them with the
 * LinearLayout root in final fields. A missing child ends the labelled block early, and its id is
 * turned into a resource name for a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final MaterialTextView messageView;

  public ListScreenBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull RecyclerView itemList, @NonNull MaterialTextView messageView) {
    this.root = rootView;
    this.actionButton = actionButton;
    this.itemList = itemList;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned root is the layout itself. It is added to parent
    // afterwards only when asked, which needs a non-null parent.
    View root = inflater.inflate(Layout.listScreen2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the lookup in progress, so after a break it identifies the first
    // of the three views not found.
    missingId: {
      id = Id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = Id.messageView;
      MaterialTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, and a root that is not a
      // LinearLayout throws ClassCastException.
      return new ListScreenBinding2((LinearLayout) rootView, actionButton, itemList, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
