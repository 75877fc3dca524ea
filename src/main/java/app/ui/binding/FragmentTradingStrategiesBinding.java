/*
 * Binds the fragment_trading_strategies layout, which uses the same two child ids as the analyses
 * list but must have a FrameLayout root. inflate creates the tree, then bind looks up
 * swipe_refresh and then recycler_view. It throws a NullPointerException with the resource name of
 * the first one absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for fragment_trading_strategies: the trading strategies list under pull-to-refresh.
 */
public final class FragmentTradingStrategiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentTradingStrategiesBinding(@NonNull FrameLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTradingStrategiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTradingStrategiesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params that fit the parent, while
    // still returning the root itself, which bind requires.
    View root = inflater.inflate(R.layout.fragment_trading_strategies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTradingStrategiesBinding bind(@NonNull View rootView) {
    // id is reused for each lookup so the throw that follows can report whichever id was just
    // searched.
    int id;
    id = R.id.swipe_refresh;
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
    if (swipeRefresh == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast fails with ClassCastException when the given root is not a FrameLayout, such as a
    // view inflated from the list layout that has the same child ids.
    return new FragmentTradingStrategiesBinding((FrameLayout) rootView, swipeRefresh, recyclerView);
  }
}
