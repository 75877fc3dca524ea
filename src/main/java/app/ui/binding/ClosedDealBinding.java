/*
 * Binds the closed_deal layout: inflate builds the tree and hands its root to bind, which looks up
 * 27 children by id. If one is missing, bind throws a NullPointerException naming the first id it
 * cannot find. Otherwise it casts the root to LinearLayout and passes everything to the private
 * constructor. Every view is required, so the layout must hold all of them at once, with the
 * closed-status and close-reason rows alongside the modify and close buttons. A view may be hidden
 * but not removed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binding for closed_deal: a deal row with its expandable details and actions.
 */
public final class ClosedDealBinding implements ViewBinding {
  /**
   * Top of the inflated layout and the object getRoot returns; bind obtains it by casting the view
   * it was given.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most field names drop the deal_ prefix of their ids: toggleRow is found by
   * R.id.deal_toggle_row, symbolText by R.id.deal_symbol_text, and so on. Search the ids with the
   * prefix when tracing a field to the layout.
   */
  @NonNull
  public final LinearLayout toggleRow;

  @NonNull
  public final TextView symbolText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView lotsText;

  @NonNull
  public final TextView profitText;

  /**
   * The only ImageView. A view at deal_arrow_icon that is not an ImageView fails the assignment in
   * bind with a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final TextView openPriceText;

  @NonNull
  public final TextView closePriceText;

  @NonNull
  public final TextView openTimeText;

  @NonNull
  public final TextView swapText;

  @NonNull
  public final TextView commissionText;

  @NonNull
  public final TextView orderText;

  /**
   * Bound as a LinearLayout separate from slText, as are tpLayout with tpText and
   * closeReasonLayout with closeReasonText; bind requires both levels of each pair.
   */
  @NonNull
  public final LinearLayout slLayout;

  @NonNull
  public final TextView slText;

  @NonNull
  public final LinearLayout tpLayout;

  @NonNull
  public final TextView tpText;

  @NonNull
  public final LinearLayout closedStatusLayout;

  /**
   * Two close-date texts are bound, from deal_close_date_text and deal_close_date_alt_text, and
   * bind requires both.
   */
  @NonNull
  public final TextView closeDateText;

  @NonNull
  public final TextView closeDateAltText;

  @NonNull
  public final LinearLayout closeReasonLayout;

  @NonNull
  public final TextView closeReasonText;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialButton detailsButton;

  @NonNull
  public final LinearLayout openControlsLayout;

  @NonNull
  public final MaterialButton modifyButton;

  @NonNull
  public final MaterialButton closeButton;

  /**
   * Receives 27 views plus the root in the exact order of bind's final call. Many neighbouring
   * parameters share a type, such as the run of TextViews from openPriceText to orderText, so
   * swapping two arguments still compiles and silently binds the wrong view.
   */
  private ClosedDealBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toggleRow, @NonNull TextView symbolText, @NonNull TextView typeText, @NonNull TextView lotsText, @NonNull TextView profitText, @NonNull ImageView arrowIcon, @NonNull LinearLayout detailsLayout, @NonNull TextView openPriceText, @NonNull TextView closePriceText, @NonNull TextView openTimeText, @NonNull TextView swapText, @NonNull TextView commissionText, @NonNull TextView orderText, @NonNull LinearLayout slLayout, @NonNull TextView slText, @NonNull LinearLayout tpLayout, @NonNull TextView tpText, @NonNull LinearLayout closedStatusLayout, @NonNull TextView closeDateText, @NonNull TextView closeDateAltText, @NonNull LinearLayout closeReasonLayout, @NonNull TextView closeReasonText, @NonNull LinearLayout actionsLayout, @NonNull MaterialButton detailsButton, @NonNull LinearLayout openControlsLayout, @NonNull MaterialButton modifyButton, @NonNull MaterialButton closeButton) {
    this.rootView = rootView;
    this.toggleRow = toggleRow;
    this.symbolText = symbolText;
    this.typeText = typeText;
    this.lotsText = lotsText;
    this.profitText = profitText;
    this.arrowIcon = arrowIcon;
    this.detailsLayout = detailsLayout;
    this.openPriceText = openPriceText;
    this.closePriceText = closePriceText;
    this.openTimeText = openTimeText;
    this.swapText = swapText;
    this.commissionText = commissionText;
    this.orderText = orderText;
    this.slLayout = slLayout;
    this.slText = slText;
    this.tpLayout = tpLayout;
    this.tpText = tpText;
    this.closedStatusLayout = closedStatusLayout;
    this.closeDateText = closeDateText;
    this.closeDateAltText = closeDateAltText;
    this.closeReasonLayout = closeReasonLayout;
    this.closeReasonText = closeReasonText;
    this.actionsLayout = actionsLayout;
    this.detailsButton = detailsButton;
    this.openControlsLayout = openControlsLayout;
    this.modifyButton = modifyButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: no parent is given, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static ClosedDealBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosedDealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root, which bind
    // casts to LinearLayout. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.closed_deal, parent, false);
    // Attaching is done by hand instead of by the inflater. It needs a non-null parent, so
    // attachToParent true with parent null throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosedDealBinding bind(@NonNull View rootView) {
    // One id variable is reassigned before each lookup, so the throw after it reports the id just
    // searched. When adding a view, keep the assignment before its findChildViewById, or the
    // message names the previous id.
    int id;
    id = R.id.deal_toggle_row;
    LinearLayout toggleRow = ViewBindings.findChildViewById(rootView, id);
    // Checks run in field order and stop at the first null: if deal_symbol_text and deal_swap_text
    // were both absent, only deal_symbol_text would appear in the message.
    if (toggleRow == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_symbol_text;
    TextView symbolText = ViewBindings.findChildViewById(rootView, id);
    if (symbolText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_type_text;
    TextView typeText = ViewBindings.findChildViewById(rootView, id);
    if (typeText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_lots_text;
    TextView lotsText = ViewBindings.findChildViewById(rootView, id);
    if (lotsText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_profit_text;
    TextView profitText = ViewBindings.findChildViewById(rootView, id);
    if (profitText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_arrow_icon;
    ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
    if (arrowIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // detailsLayout and the views after it are also searched from rootView, not from
    // detailsLayout; findChildViewById finds a matching descendant of the root at any depth.
    id = R.id.deal_details_layout;
    LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
    if (detailsLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_open_price_text;
    TextView openPriceText = ViewBindings.findChildViewById(rootView, id);
    if (openPriceText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.Co;
    TextView closePriceText = ViewBindings.findChildViewById(rootView, id);
    if (closePriceText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_open_time_text;
    TextView openTimeText = ViewBindings.findChildViewById(rootView, id);
    if (openTimeText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_swap_text;
    TextView swapText = ViewBindings.findChildViewById(rootView, id);
    if (swapText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_commission_text;
    TextView commissionText = ViewBindings.findChildViewById(rootView, id);
    if (commissionText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_order_text;
    TextView orderText = ViewBindings.findChildViewById(rootView, id);
    if (orderText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_sl_layout;
    LinearLayout slLayout = ViewBindings.findChildViewById(rootView, id);
    if (slLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_sl_text;
    TextView slText = ViewBindings.findChildViewById(rootView, id);
    if (slText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_tp_layout;
    LinearLayout tpLayout = ViewBindings.findChildViewById(rootView, id);
    if (tpLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_tp_text;
    TextView tpText = ViewBindings.findChildViewById(rootView, id);
    if (tpText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_closed_status_layout;
    LinearLayout closedStatusLayout = ViewBindings.findChildViewById(rootView, id);
    if (closedStatusLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_close_date_text;
    TextView closeDateText = ViewBindings.findChildViewById(rootView, id);
    if (closeDateText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_close_date_alt_text;
    TextView closeDateAltText = ViewBindings.findChildViewById(rootView, id);
    if (closeDateAltText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_close_reason_layout;
    LinearLayout closeReasonLayout = ViewBindings.findChildViewById(rootView, id);
    if (closeReasonLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_close_reason_text;
    TextView closeReasonText = ViewBindings.findChildViewById(rootView, id);
    if (closeReasonText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_actions_layout;
    LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
    if (actionsLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_details_button;
    MaterialButton detailsButton = ViewBindings.findChildViewById(rootView, id);
    if (detailsButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_open_controls_layout;
    LinearLayout openControlsLayout = ViewBindings.findChildViewById(rootView, id);
    if (openControlsLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_modify_button;
    MaterialButton modifyButton = ViewBindings.findChildViewById(rootView, id);
    if (modifyButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    id = R.id.deal_close_button;
    MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast requires the layout's root to be a LinearLayout. It runs only after all 27 lookups
    // succeed, so a wrong root type shows up as a ClassCastException, not a missing-view message.
    return new ClosedDealBinding((LinearLayout) rootView, toggleRow, symbolText, typeText, lotsText, profitText, arrowIcon, detailsLayout, openPriceText, closePriceText, openTimeText, swapText, commissionText, orderText, slLayout, slText, tpLayout, tpText, closedStatusLayout, closeDateText, closeDateAltText, closeReasonLayout, closeReasonText, actionsLayout, detailsButton, openControlsLayout, modifyButton, closeButton);
  }
}
