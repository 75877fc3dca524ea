/*
 * Wraps the quote_list_fragment layout so callers reach its list, its two placeholder views and
 * its action button through typed final fields instead of repeated lookups. Callers either inflate
 * the layout, which then hands the new root to bind, or pass an already inflated root straight to
 * bind. bind resolves each child by id in a fixed order and stops at the first one it cannot find.
 * A binding object therefore exists only when all four children were present and of the declared
 * types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for quote_list_fragment: the symbols list with its empty and empty-favourites placeholders.
 */
public final class QuoteListFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * FrameLayout, so a layout whose root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final LinearLayout emptyFavoritesView;

  @NonNull
  public final MaterialButton actionButton;

  private QuoteListFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView, @NonNull LinearLayout emptyFavoritesView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
    this.emptyFavoritesView = emptyFavoritesView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuoteListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than the parent, while a
    // non-null parent still supplies layout params; attaching is done on the next line.
    View root = inflater.inflate(R.layout.quote_list_fragment, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteListFragmentBinding bind(@NonNull View rootView) {
    // One id variable is reassigned before each lookup, so the message built in each throw names
    // the id that was just searched for.
    int id;
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // A NullPointerException is thrown instead of returning a partial binding. The message ends
      // with the resource's full name, in the form package:id/entry.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.empty_view;
    TextView emptyView = ViewBindings.findChildViewById(rootView, id);
    if (emptyView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.empty_favorites_view;
    LinearLayout emptyFavoritesView = ViewBindings.findChildViewById(rootView, id);
    if (emptyFavoritesView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.action_button;
    MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    return new QuoteListFragmentBinding((FrameLayout) rootView, recyclerView, emptyView, emptyFavoritesView, actionButton);
  }
}
