/*
 * Binds a layout whose root is itself the list, so no child lookups take place. inflate builds the
 * tree from recycler_list and bind casts the root directly. The root then serves as both the root
 * and the list field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resources2.IdIds;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView itemsRecyclerView;

  public RecyclerListBinding2(@NonNull RecyclerView rootView,
      @NonNull RecyclerView itemsRecyclerView) {
    this.rootView = rootView;
    this.itemsRecyclerView = itemsRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // Unlike the sibling bindings, a null root is rejected with the message "rootView" before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here, since there is no id to search
    // for.
    RecyclerView itemsRecyclerView = (RecyclerView) rootView;

    // Both fields receive the same RecyclerView, so getRoot and itemsRecyclerView always return
    // one instance.
    return new RecyclerListBinding2(itemsRecyclerView, itemsRecyclerView);
  }
}
