/*
 * Binds a detail screen that mixes direct views with four included sub-layouts, each wrapped in
 * its own binding class. inflate builds the tree from screen_detail and hands the root to bind.
 * bind walks a fixed sequence of ids, and for each included section it finds the container view
 * and then calls that section's bind on it. The root is cast to LinearLayout partway through and
 * stored as both rootView and container. The first null lookup at this level becomes a
 * NullPointerException naming that id. Failures thrown inside a nested bind propagate unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ScreenDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final MaterialTextView countView;

  @NonNull
  public final MaterialTextView priceView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final MaterialTextView statusView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final MaterialTextView subtitleView;

  /**
   * A nested binding over the view found at included_section, so its fields reach into that
   * sub-layout.
   */
  @NonNull
  public final IncludedSectionBinding includedSection;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Nested binding over the view found at included_bar.
   */
  @NonNull
  public final IncludedBarBinding includedBar;

  @NonNull
  public final LinearLayout rightPanel;

  /**
   * Nested binding over the view found at included_card.
   */
  @NonNull
  public final RequestIdCardBinding includedCard;

  /**
   * Nested binding over the view found at included_footer.
   */
  @NonNull
  public final KycFooterBinding includedFooter;

  public ScreenDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout container,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout actionsLayout,
      @NonNull MaterialTextView countView, @NonNull MaterialTextView priceView,
      @NonNull LinearLayout detailsLayout, @NonNull MaterialTextView statusView,
      @NonNull LinearLayout infoLayout, @NonNull MaterialTextView subtitleView,
      @NonNull IncludedSectionBinding includedSection, @NonNull MaterialTextView titleView,
      @NonNull IncludedBarBinding includedBar, @NonNull LinearLayout rightPanel,
      @NonNull RequestIdCardBinding includedCard, @NonNull KycFooterBinding includedFooter) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.footerLayout = footerLayout;
    this.container = container;
    this.contentLayout = contentLayout;
    this.actionsLayout = actionsLayout;
    this.countView = countView;
    this.priceView = priceView;
    this.detailsLayout = detailsLayout;
    this.statusView = statusView;
    this.infoLayout = infoLayout;
    this.subtitleView = subtitleView;
    this.includedSection = includedSection;
    this.titleView = titleView;
    this.includedBar = includedBar;
    this.rightPanel = rightPanel;
    this.includedCard = includedCard;
    this.includedFooter = includedFooter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = ResourceIds.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a LinearLayout throws
      // ClassCastException only after leftPanel and footerLayout were found, and before any later
      // view is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.count_text;
      MaterialTextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = ResourceIds.price_text;
      MaterialTextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.details_layout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.status_text;
      MaterialTextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = ResourceIds.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.detail_subtitle;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // An included layout is located as a plain View first, so a missing container goes through
      // this method's missing-view error.
      id = ResourceIds.included_section;
      View includedSectionView = ViewBindings.findChildViewById(rootView, id);
      if (includedSectionView == null) {
        break missingId;
      }
      // Anything IncludedSectionBinding.bind throws passes straight out of this method and
      // bypasses the error path at the end. The same holds for the other three nested bind calls.
      IncludedSectionBinding includedSection = IncludedSectionBinding.bind(includedSectionView);

      // The title uses the name_text id. The search is confined to this root's descendants, so the
      // id is resolved only within this tree.
      id = ResourceIds.name_text;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.included_bar;
      View includedBarView = ViewBindings.findChildViewById(rootView, id);
      if (includedBarView == null) {
        break missingId;
      }
      // Each nested bind runs right after its container is found. A failure inside one therefore
      // stops the search before later ids are checked.
      IncludedBarBinding includedBar = IncludedBarBinding.bind(includedBarView);

      id = ResourceIds.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = ResourceIds.included_card;
      View includedCardView = ViewBindings.findChildViewById(rootView, id);
      if (includedCardView == null) {
        break missingId;
      }
      RequestIdCardBinding includedCard = RequestIdCardBinding.bind(includedCardView);

      id = ResourceIds.included_footer;
      View includedFooterView = ViewBindings.findChildViewById(rootView, id);
      if (includedFooterView == null) {
        break missingId;
      }
      KycFooterBinding includedFooter = KycFooterBinding.bind(includedFooterView);

      // container fills both the rootView and container slots, so getRoot and container return the
      // same LinearLayout.
      return new ScreenDetailBinding(container, leftPanel, footerLayout, container,
          contentLayout, actionsLayout, countView, priceView, detailsLayout, statusView,
          infoLayout, subtitleView, includedSection, titleView, includedBar, rightPanel,
          includedCard, includedFooter);
    }
    // id holds the last top-level id tried. A failed lookup inside an included section never
    // reaches here, because a nested bind is only called once its container has been found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
