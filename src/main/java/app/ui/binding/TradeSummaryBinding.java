/*
 * Binds a trade summary layout that is inflated straight into a caller's container rather than
 * into a root of its own. inflate adds the layout's views to parent and then runs bind on parent,
 * so the binding's root is the container. bind finds the two frames, the lots picker and the buy
 * and sell price views by id, and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lanrevex.customs.LotsPicker;
import com.lanrevex.screens.platform.details.trade.TradePriceTextView;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TradeSummaryBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given. After inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final LotsPicker lotsPicker;

  @NonNull
  public final TradePriceTextView buyPriceView;

  @NonNull
  public final TradePriceTextView sellPriceView;

  public TradeSummaryBinding(@NonNull View rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull LotsPicker lotsPicker,
      @NonNull TradePriceTextView buyPriceView, @NonNull TradePriceTextView sellPriceView) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.lotsPicker = lotsPicker;
    this.buyPriceView = buyPriceView;
    this.sellPriceView = sellPriceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TradeSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and it becomes the root that bind
    // searches. A null parent is rejected here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent and returns parent, so the result is ignored.
    // bind then searches the whole container, including any views it already held.
    inflater.inflate(Layout.tradeSummary, parent);
    return bind(parent);
  }

  @NonNull
  public static TradeSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = Id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = Id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = Id.lotsPicker;
      LotsPicker lotsPicker = ViewBindings.findChildViewById(rootView, id);
      if (lotsPicker == null) {
        break missingId;
      }

      id = Id.buyPriceView;
      TradePriceTextView buyPriceView = ViewBindings.findChildViewById(rootView, id);
      if (buyPriceView == null) {
        break missingId;
      }

      id = Id.sellPriceView;
      TradePriceTextView sellPriceView = ViewBindings.findChildViewById(rootView, id);
      if (sellPriceView == null) {
        break missingId;
      }

      // rootView is stored as a plain View with no cast, so any container type is accepted.
      return new TradeSummaryBinding(rootView, leftFrame, rightFrame, lotsPicker, buyPriceView,
          sellPriceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
