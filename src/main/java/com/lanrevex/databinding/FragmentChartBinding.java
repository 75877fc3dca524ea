/*
 * Binds the chart screen's seven child views under a FrameLayout root. bind collects the ids in an
 * array, looks each up in turn, and hands the filled array to the private constructor. The
 * constructor casts each slot to its field's type by position. inflate only creates the root and
 * optionally attaches it before delegating to bind.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.lanrevex.R;
import com.lanrevex.customs.ChartReloadButton;
import com.lanrevex.customs.ChartTimeFrameIndicatorView;
import com.lanrevex.screens.platform.details.trade.ChartTradeButtonsView;

/**
 * Binding for fragment_chart: the chart background and container, the actions row with the
 * price-alerts button, the reload button, the time frames and the trade panel.
 */
public final class FragmentChartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull public final View chartBackground;
  @NonNull public final FrameLayout chartContainer;
  @NonNull public final LinearLayout llActions;
  @NonNull public final MaterialButton priceAlertsButton;
  @NonNull public final ChartReloadButton reloadButton;
  @NonNull public final ChartTradeButtonsView tradePanel;
  @NonNull public final ChartTimeFrameIndicatorView timeFrameIndicator;

  /**
   * Slot order must match the ids array in bind: v[0] is chart_background through v[6]
   * time_frame_indicator. Reordering one without the other assigns views to the wrong fields. For
   * example, swapping slots 3 and 4 makes the MaterialButton cast throw ClassCastException.
   */
  private FragmentChartBinding(@NonNull FrameLayout rootView, @NonNull View[] v) {
    this.rootView = rootView;
    this.chartBackground = v[0];
    this.chartContainer = (FrameLayout) v[1];
    this.llActions = (LinearLayout) v[2];
    this.priceAlertsButton = (MaterialButton) v[3];
    this.reloadButton = (ChartReloadButton) v[4];
    this.tradePanel = (ChartTradeButtonsView) v[5];
    this.timeFrameIndicator = (ChartTimeFrameIndicatorView) v[6];
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chart, parent, false);
    // parent is dereferenced only here, so a null parent is fine as long as attachToParent is
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChartBinding bind(@NonNull View rootView) {
    // The order here defines the slot indices the constructor reads.
    int[] ids = {R.id.chart_background, R.id.chart_container, R.id.ll_actions,
        R.id.price_alerts_button, R.id.reload_button, R.id.trade_panel, R.id.time_frame_indicator};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The loop stops at the first id not found, so later ids are never looked up. The message
      // shows the resource name rather than the number.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentChartBinding((FrameLayout) rootView, views);
  }
}
