/*
 * Wraps the search list layout, exposing its result list, search text field and header text
 * alongside the LinearLayout root. inflate builds the tree detached, attaches it to parent only on
 * request and passes the root to bind. bind resolves the three children by id in order and throws
 * a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final MaterialTextView headerText;

  public SearchListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView itemList,
      @NonNull TextInputEditText searchInput, @NonNull MaterialTextView headerText) {
    this.root = rootView;
    this.itemList = itemList;
    this.searchInput = searchInput;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Layout.searchList, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The list is looked up under the searchItemList id, while the field holding it is named
      // itemList.
      id = Id.searchItemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = Id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = Id.headerText;
      MaterialTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Reached only when all three lookups return a view. The root cast to LinearLayout can still
      // throw ClassCastException.
      return new SearchListBinding((LinearLayout) rootView, itemList, searchInput, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
