/*
 * Gives typed access to a pager layout with a scrolling page indicator, a tab layout and two
 * pagers, one ViewPager2 and one ViewPager. bind requires all four children and throws an
 * exception naming the first one that is absent. inflate builds the tree from a layout resource
 * and calls bind on it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a LinearLayout holding a pager indicator, tabs and two view pagers.
 */
public final class PagerTabsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ScrollingPagerIndicator indicator;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Both pager types are required, so bind fails if either one is absent.
   */
  @NonNull
  public final ViewPager2 pager2;

  @NonNull
  public final ViewPager pager;

  public PagerTabsBinding(@NonNull LinearLayout rootView,
      @NonNull ScrollingPagerIndicator indicator, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 pager2, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.tabLayout = tabLayout;
    this.pager2 = pager2;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTabsBinding bind(@NonNull View rootView) {
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      // Lookups run in the order indicator, tabs, ViewPager2, ViewPager. For example, with
      // view_pager missing, the first three succeed and the message names view_pager.
      id = ResourceIds.pager_indicator;
      ScrollingPagerIndicator indicator = (ScrollingPagerIndicator) ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ResourceIds.pager_tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.view_pager2;
      ViewPager2 pager2 = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (pager2 == null) {
        break missingId;
      }

      id = ResourceIds.view_pager;
      ViewPager pager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The LinearLayout cast of the root comes after all four lookups, so a root of another class
      // fails with ClassCastException only once the children are found.
      return new PagerTabsBinding((LinearLayout) rootView, indicator, tabLayout, pager2,  pager
      );
    }
    // id is the one lookup that returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PagerTabsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent only supplies layout parameters; the root is added to parent
    // below only when attachToParent is true.
    View root = inflater.inflate(IdIds.pager_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
