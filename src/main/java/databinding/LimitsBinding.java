/*
 * Binds the limits block of a view tree that is already inflated. Callers inflate the layout
 * themselves and pass its root to bind. bind looks up nine child views by resource id and stops at
 * the first one it cannot find. It then hands the views to the private constructor, which stores
 * them in public final fields. One CollapsingLayout instance fills two of those fields, so a
 * change made through either field shows on the same view.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.lanrevex.customs.CollapsingLayout;
import com.lanrevex.customs.SwingEditPriceProfitView;

import app.resources2.ResourceIds;

/**
 * The stop loss, take profit and trailing stop block of the order form. The trailing stop's
 * collapsing block is bound twice: as the expandable layout its header toggles, and under its
 * own name.
 */
public final class LimitsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwingEditPriceProfitView stopLossView;

  @NonNull
  public final SwingEditPriceProfitView takeProfitView;

  @NonNull
  public final MaterialCheckBox stopLossCheckBox;

  @NonNull
  public final MaterialCheckBox takeProfitCheckBox;

  @NonNull
  public final CollapsingLayout stopLossLayout;

  @NonNull
  public final CollapsingLayout takeProfitLayout;

  @NonNull
  public final CollapsingLayout expandableLayout;

  @NonNull
  public final CollapsingLayout trailingStopLayout;

  /**
   * Typed as plain View, so bind passes it in without a cast; it is the view found for
   * limits_trailing_stop_arrow.
   */
  @NonNull
  public final View collapsibleView;

  /**
   * Also passed in without a cast; bind fills it with the view found for
   * limits_trailing_stop_header.
   */
  @NonNull
  public final View refreshButton;

  private LimitsBinding(@NonNull View rootView, @NonNull SwingEditPriceProfitView stopLossView,
      @NonNull SwingEditPriceProfitView takeProfitView, @NonNull MaterialCheckBox stopLossCheckBox,
      @NonNull MaterialCheckBox takeProfitCheckBox, @NonNull CollapsingLayout stopLossLayout,
      @NonNull CollapsingLayout takeProfitLayout, @NonNull CollapsingLayout expandableLayout,
      @NonNull View collapsibleView, @NonNull View refreshButton) {
    this.rootView = rootView;
    this.stopLossView = stopLossView;
    this.takeProfitView = takeProfitView;
    this.stopLossCheckBox = stopLossCheckBox;
    this.takeProfitCheckBox = takeProfitCheckBox;
    this.stopLossLayout = stopLossLayout;
    this.takeProfitLayout = takeProfitLayout;
    this.expandableLayout = expandableLayout;
    // Both fields get the same parameter, so they are aliases: the constructor takes no separate
    // trailing stop argument.
    this.trailingStopLayout = expandableLayout;
    this.collapsibleView = collapsibleView;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LimitsBinding bind(@NonNull View rootView) {
    // The order of this array fixes the indices in the constructor call below. Entry 0 is the stop
    // loss view and entry 6 the trailing stop layout. An id added or moved here must move with its
    // index there.
    int[] ids = {ResourceIds.limits_stop_loss_view, ResourceIds.limits_take_profit_view,
        ResourceIds.limits_stop_loss_check_box, ResourceIds.limits_take_profit_check_box,
        ResourceIds.limits_stop_loss_layout, ResourceIds.limits_take_profit_layout,
        ResourceIds.limits_trailing_stop_layout, ResourceIds.limits_trailing_stop_arrow,
        ResourceIds.limits_trailing_stop_header};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The lookup searches among the root's descendants. The first id that finds nothing ends the
      // loop with an exception naming that id's resource, so a layout missing any of the nine
      // views never yields a half-filled binding.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The casts follow the array order. A view of another class under one of these ids fails here
    // with a ClassCastException rather than later, when it is used.
    return new LimitsBinding(rootView, (SwingEditPriceProfitView) views[0],
        (SwingEditPriceProfitView) views[1], (MaterialCheckBox) views[2],
        (MaterialCheckBox) views[3], (CollapsingLayout) views[4], (CollapsingLayout) views[5],
        (CollapsingLayout) views[6], views[7], views[8]);
  }
}
