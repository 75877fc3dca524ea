/*
 * Gives typed, final access to a detail card whose root is a CardView and to nine views inside it,
 * including a Barrier, a scroll view and a table. inflate creates the tree from IdIds.card_detail
 * and passes its root to bind, adding it to parent only when asked. bind looks up each child by
 * id, starting with the barrier, and stops at the first one missing and reports that id by name;
 * otherwise it casts the root to CardView and builds the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardDetailBinding2 implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Holds the view bind finds under ResourceIds.card_frame_top, which the constructor receives as
   * frameTop.
   */
  @NonNull
  public final FrameLayout lFeature;

  @NonNull
  public final TableLayout detailTable;

  /**
   * Holds the view found under ResourceIds.card_detail_layout, which the constructor receives as
   * detailLayout.
   */
  @NonNull
  public final LinearLayout llAdvantages;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Parameters are taken by position; frameTop and frameBottom are both FrameLayout, and titleText
   * and subtitleText are both TextView, so swapping either pair in a call still compiles but binds
   * the wrong views.
   */
  public CardDetailBinding2(@NonNull CardView rootView, @NonNull Barrier barrier,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout frameTop,
      @NonNull TableLayout detailTable, @NonNull LinearLayout detailLayout,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout frameBottom,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.lFeature = frameTop;
    this.detailTable = detailTable;
    this.llAdvantages = detailLayout;
    this.scrollView = scrollView;
    this.frameBottom = frameBottom;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(IdIds.card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDetailBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The barrier is checked first, so when it is absent id is card_barrier and none of the
      // other eight lookups run.
      id = ResourceIds.card_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.card_action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.card_frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = ResourceIds.card_detail_table;
      TableLayout detailTable = ViewBindings.findChildViewById(rootView, id);
      if (detailTable == null) {
        break missingId;
      }

      id = ResourceIds.card_detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = ResourceIds.card_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.card_frame_bottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = ResourceIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here even when all nine children
      // were found.
      return new CardDetailBinding2((CardView) rootView, barrier, actionButton, frameTop,
          detailTable, detailLayout, scrollView, frameBottom, titleText, subtitleText);
    }
    // getResourceName turns the numeric id into its resource name for the message; an id the
    // resources cannot name makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
