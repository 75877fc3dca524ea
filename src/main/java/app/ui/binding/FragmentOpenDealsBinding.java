/*
 * Turns an inflated fragment_open_deals tree, rooted at a FrameLayout, into typed references to a
 * TabLayout, a ViewPager2, a profit LinearLayout, four TextViews and a loading FrameLayout.
 * inflate creates the tree and calls bind. Bind walks the eight ids one by one through a single
 * reused id variable and throws a NullPointerException with the resource name on the first absent
 * view. Only when all eight resolve does the private constructor store them in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.resources2.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for fragment_open_deals: the deals screen with its account summary, deal tabs and loading cover.
 */
public final class FragmentOpenDealsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both tabLayout and vpDeals are bound here, but nothing in this class links tabs to pages.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 vpDeals;

  @NonNull
  public final LinearLayout profitLayout;

  @NonNull
  public final TextView profitText;

  @NonNull
  public final TextView marginText;

  @NonNull
  public final TextView marginFreeText;

  @NonNull
  public final TextView marginLevelText;

  @NonNull
  public final FrameLayout flLoading;

  /**
   * Parameters arrive in the order bind finds them. The four TextView parameters are
   * interchangeable to the compiler, so their order must be kept by hand.
   */
  private FragmentOpenDealsBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 vpDeals, @NonNull LinearLayout profitLayout, @NonNull TextView profitText, @NonNull TextView marginText, @NonNull TextView marginFreeText, @NonNull TextView marginLevelText, @NonNull FrameLayout flLoading) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpDeals = vpDeals;
    this.profitLayout = profitLayout;
    this.profitText = profitText;
    this.marginText = marginText;
    this.marginFreeText = marginFreeText;
    this.marginLevelText = marginLevelText;
    this.flLoading = flLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenDealsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenDealsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the new root. With true it would be parent, and
    // bind would search the parent and fail the cast when parent is not a FrameLayout.
    View root = inflater.inflate(R.layout.fragment_open_deals, parent, false);
    // Requires a non-null parent when true; the one-argument inflate always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenDealsBinding bind(@NonNull View rootView) {
    // id is reassigned before every lookup so the throw that follows reads the id just tried. For
    // example, when only the pager is absent, the message names package:id/vp_deals.
    int id;
    id = R.id.tab_layout;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.vp_deals;
    ViewPager2 vpDeals = ViewBindings.findChildViewById(rootView, id);
    if (vpDeals == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.profit_layout;
    LinearLayout profitLayout = ViewBindings.findChildViewById(rootView, id);
    if (profitLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.profit_text;
    TextView profitText = ViewBindings.findChildViewById(rootView, id);
    if (profitText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.margin_text;
    TextView marginText = ViewBindings.findChildViewById(rootView, id);
    if (marginText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.margin_free_text;
    TextView marginFreeText = ViewBindings.findChildViewById(rootView, id);
    if (marginFreeText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.margin_level_text;
    TextView marginLevelText = ViewBindings.findChildViewById(rootView, id);
    if (marginLevelText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.fl_loading;
    FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
    // The loading view is checked last, so it is reported missing only when the seven earlier
    // views exist.
    if (flLoading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // Throws ClassCastException if rootView is not a FrameLayout, and only after every lookup has
    // passed.
    return new FragmentOpenDealsBinding((FrameLayout) rootView, tabLayout, vpDeals, profitLayout, profitText, marginText, marginFreeText, marginLevelText, flLoading);
  }
}
