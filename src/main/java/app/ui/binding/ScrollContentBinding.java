/*
 * Binds a scrolling content layout whose root is a ScrollView, holding a hero image, an action
 * button, several card frames, a settings container and a status area with day, month, number,
 * time, title and nine value texts. It holds two kinds of views. Thirty-three are required: bind
 * looks each one up, stops at the first absent id and throws with its resource name, and otherwise
 * passes all of them to the constructor. Twenty-five more are looked up by the constructor itself
 * with findViewById on the root and are never checked. A layout without those still binds, and the
 * matching fields are left null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import resources.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ScrollContentBinding implements ViewBinding {
  /**
   * The ScrollView root; bind casts the passed view to this type, and the constructor searches
   * under it for the unchecked views.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The first view bind checks, so a layout missing btn_action fails before any other lookup runs.
   */
  @NonNull
  public final MaterialButton btnAction;

  /**
   * cardAction and cardInfo are the second and third checks, ahead of ivHero and the settings
   * card.
   */
  @NonNull
  public final FrameLayout cardAction;

  @NonNull
  public final FrameLayout cardInfo;

  /**
   * Checked fifth, just before containerSettings, the LinearLayout it is looked up with.
   */
  @NonNull
  public final FrameLayout cardSettings;

  /**
   * The six status cards from cardStatus to cardStatusText are checked together, after the
   * settings views and before the two status layouts.
   */
  @NonNull
  public final FrameLayout cardStatus;

  @NonNull
  public final FrameLayout cardStatusAction;

  @NonNull
  public final FrameLayout cardStatusDetail;

  @NonNull
  public final FrameLayout cardStatusGroup;

  @NonNull
  public final FrameLayout cardStatusInfo;

  @NonNull
  public final FrameLayout cardStatusText;

  /**
   * The three extra status cards are the last lookups in bind, so one of them is reported only
   * when every other required view is present.
   */
  @NonNull
  public final FrameLayout cardStatusExtra1;

  @NonNull
  public final FrameLayout cardStatusExtra2;

  @NonNull
  public final FrameLayout cardStatusExtra3;

  @NonNull
  public final LinearLayout containerSettings;

  /**
   * The two status layouts are checked right after cardStatusText and before any status text view.
   */
  @NonNull
  public final LinearLayout layoutStatusActions;

  @NonNull
  public final LinearLayout layoutStatusCategories;

  /**
   * Checked fourth, between cardInfo and cardSettings; this follows the constructor's parameter
   * order, not the order of these fields.
   */
  @NonNull
  public final ImageView ivHero;

  /**
   * Day, month, number, time and title texts are checked in that order, directly after the status
   * layouts.
   */
  @NonNull
  public final TextView tvStatusDay;

  @NonNull
  public final TextView tvStatusMonth;

  @NonNull
  public final TextView tvStatusNumber;

  @NonNull
  public final TextView tvStatusTime;

  @NonNull
  public final TextView tvStatusTitle;

  /**
   * Values 1 to 6 are checked together; values 7 to 9 come only after tvSubtitle and tvTitle, so a
   * layout missing both tv_status_value7 and tv_title reports tv_title.
   */
  @NonNull
  public final TextView tvStatusValue1;

  @NonNull
  public final TextView tvStatusValue2;

  @NonNull
  public final TextView tvStatusValue3;

  @NonNull
  public final TextView tvStatusValue4;

  @NonNull
  public final TextView tvStatusValue5;

  @NonNull
  public final TextView tvStatusValue6;

  @NonNull
  public final TextView tvStatusValue7;

  @NonNull
  public final TextView tvStatusValue8;

  @NonNull
  public final TextView tvStatusValue9;

  /**
   * tvSubtitle and tvTitle sit in the lookup order between value 6 and value 7.
   */
  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  // Views of the campaign contest screen (AccountCampaignContestFragment), looked up by id.
  @NonNull
  public final LinearLayout rowLayout1;

  /**
   * Like every field from rowLayout1 to roundDatesText, this is assigned by findViewById in the
   * constructor and not checked by bind. A missing id leaves it null, and a view of another type
   * throws ClassCastException while the binding is being constructed.
   */
  @NonNull
  public final LinearLayout rowLayout2;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Looked up under action_button, while btnAction comes from btn_action through bind's checked
   * lookup.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * Read by the constructor from header_image, separately from ivHero, which bind finds under
   * iv_hero.
   */
  @NonNull
  public final ImageView headerImage;

  /**
   * Six frames numbered 1 to 6, each read from the card_frame id with the same number.
   */
  @NonNull
  public final FrameLayout cardFrame1;

  @NonNull
  public final FrameLayout cardFrame2;

  @NonNull
  public final FrameLayout cardFrame3;

  @NonNull
  public final FrameLayout cardFrame4;

  @NonNull
  public final FrameLayout cardFrame5;

  @NonNull
  public final FrameLayout cardFrame6;

  /**
   * Read from recharge_frame; like the other unchecked views, its presence does not affect whether
   * bind succeeds.
   */
  @NonNull
  public final FrameLayout rechargeFrame;

  /**
   * Two section frames, read from the section_frame ids with the same number.
   */
  @NonNull
  public final FrameLayout sectionFrame1;

  @NonNull
  public final FrameLayout sectionFrame2;

  /**
   * Only numbers 2, 4 and 5 exist among the value texts, and 2, 3, 4, 6, 7, 8 and 9 among the
   * label texts; each reads the id with the same number.
   */
  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  /**
   * The last unchecked lookup in the constructor, read from round_dates_text.
   */
  @NonNull
  public final TextView roundDatesText;

  /**
   * The parameter order differs from the field order, with ivHero fourth and the extra status
   * cards last, and matches the order in which bind finds and passes the views.
   */
  public ScrollContentBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAction,
      @NonNull FrameLayout cardAction, @NonNull FrameLayout cardInfo,
      @NonNull ImageView ivHero, @NonNull FrameLayout cardSettings,
      @NonNull LinearLayout containerSettings, @NonNull FrameLayout cardStatus,
      @NonNull FrameLayout cardStatusAction, @NonNull FrameLayout cardStatusDetail,
      @NonNull FrameLayout cardStatusGroup, @NonNull FrameLayout cardStatusInfo,
      @NonNull FrameLayout cardStatusText, @NonNull LinearLayout layoutStatusActions,
      @NonNull LinearLayout layoutStatusCategories, @NonNull TextView tvStatusDay,
      @NonNull TextView tvStatusMonth, @NonNull TextView tvStatusNumber,
      @NonNull TextView tvStatusTime, @NonNull TextView tvStatusTitle,
      @NonNull TextView tvStatusValue1, @NonNull TextView tvStatusValue2,
      @NonNull TextView tvStatusValue3, @NonNull TextView tvStatusValue4,
      @NonNull TextView tvStatusValue5, @NonNull TextView tvStatusValue6,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvStatusValue7,
      @NonNull TextView tvStatusValue8, @NonNull TextView tvStatusValue9,
      @NonNull FrameLayout cardStatusExtra1, @NonNull FrameLayout cardStatusExtra2,
      @NonNull FrameLayout cardStatusExtra3) {
    // Each required parameter is copied into the field of the same name; none of them is looked up
    // here.
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardAction = cardAction;
    this.cardInfo = cardInfo;
    this.cardSettings = cardSettings;
    this.cardStatus = cardStatus;
    this.cardStatusAction = cardStatusAction;
    this.cardStatusDetail = cardStatusDetail;
    this.cardStatusGroup = cardStatusGroup;
    this.cardStatusInfo = cardStatusInfo;
    this.cardStatusText = cardStatusText;
    this.cardStatusExtra1 = cardStatusExtra1;
    this.cardStatusExtra2 = cardStatusExtra2;
    this.cardStatusExtra3 = cardStatusExtra3;
    this.containerSettings = containerSettings;
    this.layoutStatusActions = layoutStatusActions;
    this.layoutStatusCategories = layoutStatusCategories;
    this.ivHero = ivHero;
    this.tvStatusDay = tvStatusDay;
    this.tvStatusMonth = tvStatusMonth;
    this.tvStatusNumber = tvStatusNumber;
    this.tvStatusTime = tvStatusTime;
    this.tvStatusTitle = tvStatusTitle;
    this.tvStatusValue1 = tvStatusValue1;
    this.tvStatusValue2 = tvStatusValue2;
    this.tvStatusValue3 = tvStatusValue3;
    this.tvStatusValue4 = tvStatusValue4;
    this.tvStatusValue5 = tvStatusValue5;
    this.tvStatusValue6 = tvStatusValue6;
    this.tvStatusValue7 = tvStatusValue7;
    this.tvStatusValue8 = tvStatusValue8;
    this.tvStatusValue9 = tvStatusValue9;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    // These lookups search the root passed in, so they see the tree as it stands at construction,
    // and View.findViewById also matches the root itself. The generic return type is cast to each
    // field's declared type on assignment.
    this.rowLayout1 = rootView.findViewById(ResourceIds.row_layout_1);
    this.rowLayout2 = rootView.findViewById(ResourceIds.row_layout_2);
    this.contentLayout = rootView.findViewById(ResourceIds.content_layout);
    this.actionButton = rootView.findViewById(ResourceIds.action_button);
    this.headerImage = rootView.findViewById(ResourceIds.header_image);
    this.cardFrame1 = rootView.findViewById(ResourceIds.card_frame_1);
    this.cardFrame2 = rootView.findViewById(ResourceIds.card_frame_2);
    this.cardFrame3 = rootView.findViewById(ResourceIds.card_frame_3);
    this.cardFrame4 = rootView.findViewById(ResourceIds.card_frame_4);
    this.cardFrame5 = rootView.findViewById(ResourceIds.card_frame_5);
    this.cardFrame6 = rootView.findViewById(ResourceIds.card_frame_6);
    this.rechargeFrame = rootView.findViewById(ResourceIds.recharge_frame);
    this.sectionFrame1 = rootView.findViewById(ResourceIds.section_frame_1);
    this.sectionFrame2 = rootView.findViewById(ResourceIds.section_frame_2);
    this.valueText2 = rootView.findViewById(ResourceIds.value_text_2);
    this.valueText4 = rootView.findViewById(ResourceIds.value_text_4);
    this.valueText5 = rootView.findViewById(ResourceIds.value_text_5);
    this.labelText2 = rootView.findViewById(ResourceIds.label_text_2);
    this.labelText3 = rootView.findViewById(ResourceIds.label_text_3);
    this.labelText4 = rootView.findViewById(ResourceIds.label_text_4);
    this.labelText6 = rootView.findViewById(ResourceIds.label_text_6);
    this.labelText7 = rootView.findViewById(ResourceIds.label_text_7);
    this.labelText8 = rootView.findViewById(ResourceIds.label_text_8);
    this.labelText9 = rootView.findViewById(ResourceIds.label_text_9);
    this.roundDatesText = rootView.findViewById(ResourceIds.round_dates_text);
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ScrollView root is returned; parent only shapes its layout
    // params, and attaching with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.scroll_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Thirty-three checks follow in constructor parameter order; id is set before each lookup so
      // that, after a break, it still names the view that was null.
      id = ResourceIds.btn_action;
      MaterialButton btnAction = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = ResourceIds.card_action;
      FrameLayout cardAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = ResourceIds.card_info;
      FrameLayout cardInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = ResourceIds.iv_hero;
      ImageView ivHero = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivHero == null) {
        break missingId;
      }

      id = ResourceIds.card_settings;
      FrameLayout cardSettings = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardSettings == null) {
        break missingId;
      }

      id = ResourceIds.container_settings;
      LinearLayout containerSettings = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (containerSettings == null) {
        break missingId;
      }

      // The status cards start here, after all five views of the top and settings area have been
      // found.
      id = ResourceIds.card_status;
      FrameLayout cardStatus = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatus == null) {
        break missingId;
      }

      id = ResourceIds.card_status_action;
      FrameLayout cardStatusAction = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusAction == null) {
        break missingId;
      }

      id = ResourceIds.card_status_detail;
      FrameLayout cardStatusDetail = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusDetail == null) {
        break missingId;
      }

      id = ResourceIds.card_status_group;
      FrameLayout cardStatusGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusGroup == null) {
        break missingId;
      }

      id = ResourceIds.card_status_info;
      FrameLayout cardStatusInfo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusInfo == null) {
        break missingId;
      }

      id = ResourceIds.card_status_text;
      FrameLayout cardStatusText = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusText == null) {
        break missingId;
      }

      id = ResourceIds.layout_status_actions;
      LinearLayout layoutStatusActions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusActions == null) {
        break missingId;
      }

      id = ResourceIds.layout_status_categories;
      LinearLayout layoutStatusCategories = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutStatusCategories == null) {
        break missingId;
      }

      // The status texts are checked only once both status layouts are present.
      id = ResourceIds.tv_status_day;
      TextView tvStatusDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusDay == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_month;
      TextView tvStatusMonth = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusMonth == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_number;
      TextView tvStatusNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusNumber == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_time;
      TextView tvStatusTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTime == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_title;
      TextView tvStatusTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value1;
      TextView tvStatusValue1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue1 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value2;
      TextView tvStatusValue2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue2 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value3;
      TextView tvStatusValue3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue3 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value4;
      TextView tvStatusValue4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue4 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value5;
      TextView tvStatusValue5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue5 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value6;
      TextView tvStatusValue6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue6 == null) {
        break missingId;
      }

      id = ResourceIds.tv_subtitle;
      TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = ResourceIds.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Values 7 to 9 come after the title texts, out of numeric order with values 1 to 6.
      id = ResourceIds.tv_status_value7;
      TextView tvStatusValue7 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue7 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value8;
      TextView tvStatusValue8 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue8 == null) {
        break missingId;
      }

      id = ResourceIds.tv_status_value9;
      TextView tvStatusValue9 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue9 == null) {
        break missingId;
      }

      // The extra status cards close the required set; once they pass, no further check can fail.
      id = ResourceIds.card_status_extra1;
      FrameLayout cardStatusExtra1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusExtra1 == null) {
        break missingId;
      }

      id = ResourceIds.card_status_extra2;
      FrameLayout cardStatusExtra2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusExtra2 == null) {
        break missingId;
      }

      id = ResourceIds.card_status_extra3;
      FrameLayout cardStatusExtra3 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardStatusExtra3 == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all 33 lookups, so a layout with a
      // different root type throws ClassCastException rather than the missing-view exception.
      return new ScrollContentBinding((ScrollView) rootView, btnAction, cardAction, cardInfo,
          ivHero, cardSettings, containerSettings, cardStatus, cardStatusAction, cardStatusDetail,
          cardStatusGroup, cardStatusInfo, cardStatusText, layoutStatusActions,
          layoutStatusCategories, tvStatusDay, tvStatusMonth, tvStatusNumber, tvStatusTime,
          tvStatusTitle, tvStatusValue1, tvStatusValue2, tvStatusValue3, tvStatusValue4,
          tvStatusValue5, tvStatusValue6, tvSubtitle, tvTitle, tvStatusValue7, tvStatusValue8,
          tvStatusValue9, cardStatusExtra1, cardStatusExtra2, cardStatusExtra3);
    }
    // id keeps the failed lookup's resource, and getResourceName turns it into package:type/entry
    // text for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
