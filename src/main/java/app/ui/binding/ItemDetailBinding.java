/*
 * Binds a ScrollView detail layout that holds an action button, a checkbox, a profile image, five
 * container layouts, five title text views and six value text views. Before it builds the binding
 * it checks all twenty children and throws on the first one that is absent. The constructor stores
 * each view under its layout name and then copies twelve of them into second fields with other
 * names. One view can therefore be reached through two fields, and a write through either lands on
 * the same widget. inflate only creates the tree and hands it to bind, which does every lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import resources.LayoutIds;
import app.resources2.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final MaterialTextView groupName;

  @NonNull
  public final ShapeableImageView imageProfile;

  /**
   * The five container layouts each get a second field in the constructor: infoCommon as
   * llRootContainer, infoContacts as indiaCashNotificationsContainer, infoContent as
   * llDynamicFields, infoGroup as llBonusDynamicFields and infoProfile as notificationsContainer.
   */
  @NonNull
  public final LinearLayout infoCommon;

  @NonNull
  public final LinearLayout infoContacts;

  @NonNull
  public final LinearLayout infoContent;

  @NonNull
  public final LinearLayout infoGroup;

  @NonNull
  public final LinearLayout infoProfile;

  /**
   * Five title views against six value views; the titles, like imageProfile and actionButton, get
   * no second field.
   */
  @NonNull
  public final MaterialTextView infoTitle1;

  @NonNull
  public final MaterialTextView infoTitle2;

  @NonNull
  public final MaterialTextView infoTitle3;

  @NonNull
  public final MaterialTextView infoTitle4;

  @NonNull
  public final MaterialTextView infoTitle5;

  /**
   * Value views; all but infoValue3 gain a second field, and the numbers need not match, as
   * infoValue5 becomes infoText11.
   */
  @NonNull
  public final MaterialTextView infoValue1;

  @NonNull
  public final MaterialTextView infoValue2;

  @NonNull
  public final MaterialTextView infoValue3;

  @NonNull
  public final MaterialTextView infoValue4;

  @NonNull
  public final MaterialTextView infoValue5;

  @NonNull
  public final MaterialTextView infoValue6;

  /** The same views under the names the withdrawal confirmation (WithdrawalConfirmFragment) reads. */
  @NonNull
  public final MaterialTextView infoText1;

  /**
   * Holds infoValue2, as infoText1 holds infoValue1.
   */
  @NonNull
  public final MaterialTextView infoText2;

  @NonNull
  public final MaterialTextView infoText4;

  /**
   * Holds infoValue6; no second field is numbered 3 or 5.
   */
  @NonNull
  public final MaterialTextView infoText6;

  /**
   * Holds infoValue5 and is not a view of its own, so text set through infoText11 appears in the
   * view read as infoValue5.
   */
  @NonNull
  public final MaterialTextView infoText11;

  /**
   * Holds groupName.
   */
  @NonNull
  public final MaterialTextView nameText;

  /**
   * Holds checkbox, so either field reads and sets the same checked state.
   */
  @NonNull
  public final MaterialCheckBox optionCheckBox;

  /**
   * Holds infoContent, so child views added through either field end up in one layout.
   */
  @NonNull
  public final LinearLayout llDynamicFields;

  @NonNull
  public final LinearLayout llBonusDynamicFields;

  @NonNull
  public final LinearLayout llRootContainer;

  @NonNull
  public final LinearLayout notificationsContainer;

  /**
   * Holds infoContacts, the container found under info_contacts.
   */
  @NonNull
  public final LinearLayout indiaCashNotificationsContainer;

  /**
   * Takes the root and twenty children in the order bind finds them; the second-name fields need
   * no parameters of their own.
   */
  public ItemDetailBinding(@NonNull ScrollView rootView, @NonNull MaterialButton actionButton,
      @NonNull MaterialCheckBox checkbox, @NonNull MaterialTextView groupName,
      @NonNull ShapeableImageView imageProfile, @NonNull LinearLayout infoCommon,
      @NonNull LinearLayout infoContacts, @NonNull LinearLayout infoContent,
      @NonNull LinearLayout infoGroup, @NonNull LinearLayout infoProfile,
      @NonNull MaterialTextView infoTitle1, @NonNull MaterialTextView infoTitle2,
      @NonNull MaterialTextView infoTitle3, @NonNull MaterialTextView infoTitle4,
      @NonNull MaterialTextView infoTitle5, @NonNull MaterialTextView infoValue1,
      @NonNull MaterialTextView infoValue2, @NonNull MaterialTextView infoValue3,
      @NonNull MaterialTextView infoValue4, @NonNull MaterialTextView infoValue5,
      @NonNull MaterialTextView infoValue6) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkbox = checkbox;
    this.groupName = groupName;
    this.imageProfile = imageProfile;
    this.infoCommon = infoCommon;
    this.infoContacts = infoContacts;
    this.infoContent = infoContent;
    this.infoGroup = infoGroup;
    this.infoProfile = infoProfile;
    this.infoTitle1 = infoTitle1;
    this.infoTitle2 = infoTitle2;
    this.infoTitle3 = infoTitle3;
    this.infoTitle4 = infoTitle4;
    this.infoTitle5 = infoTitle5;
    this.infoValue1 = infoValue1;
    this.infoValue2 = infoValue2;
    this.infoValue3 = infoValue3;
    this.infoValue4 = infoValue4;
    this.infoValue5 = infoValue5;
    this.infoValue6 = infoValue6;
    // From here on, each field receives a view already assigned above, with no lookup, so both
    // names share one widget and a change through either is seen through the other.
    this.infoText1 = infoValue1;
    this.infoText2 = infoValue2;
    this.infoText4 = infoValue4;
    this.infoText6 = infoValue6;
    this.infoText11 = infoValue5;
    this.nameText = groupName;
    this.optionCheckBox = checkbox;
    this.llDynamicFields = infoContent;
    this.llBonusDynamicFields = infoGroup;
    this.llRootContainer = infoCommon;
    this.notificationsContainer = infoProfile;
    this.indiaCashNotificationsContainer = infoContacts;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the ScrollView root comes back; parent only shapes its layout
    // params, and attaching with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // Lookups run in constructor parameter order, which decides the id reported when several are
      // absent: with both checkbox and info_value6 missing, checkbox is reported, being the second
      // lookup.
      id = ResourceIds.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.checkbox;
      MaterialCheckBox checkbox = (MaterialCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ResourceIds.group_name;
      MaterialTextView groupName = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = ResourceIds.image_profile;
      ShapeableImageView imageProfile = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageProfile == null) {
        break missingId;
      }

      id = ResourceIds.info_common;
      LinearLayout infoCommon = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoCommon == null) {
        break missingId;
      }

      id = ResourceIds.info_contacts;
      LinearLayout infoContacts = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContacts == null) {
        break missingId;
      }

      id = ResourceIds.info_content;
      LinearLayout infoContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoContent == null) {
        break missingId;
      }

      id = ResourceIds.info_group;
      LinearLayout infoGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = ResourceIds.info_profile;
      LinearLayout infoProfile = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoProfile == null) {
        break missingId;
      }

      // Titles are checked before any value view, so a missing info_title5 is reported ahead of a
      // missing info_value1.
      id = ResourceIds.info_title1;
      MaterialTextView infoTitle1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle1 == null) {
        break missingId;
      }

      id = ResourceIds.info_title2;
      MaterialTextView infoTitle2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle2 == null) {
        break missingId;
      }

      id = ResourceIds.info_title3;
      MaterialTextView infoTitle3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle3 == null) {
        break missingId;
      }

      id = ResourceIds.info_title4;
      MaterialTextView infoTitle4 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle4 == null) {
        break missingId;
      }

      id = ResourceIds.info_title5;
      MaterialTextView infoTitle5 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoTitle5 == null) {
        break missingId;
      }

      id = ResourceIds.info_value1;
      MaterialTextView infoValue1 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue1 == null) {
        break missingId;
      }

      id = ResourceIds.info_value2;
      MaterialTextView infoValue2 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue2 == null) {
        break missingId;
      }

      id = ResourceIds.info_value3;
      MaterialTextView infoValue3 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue3 == null) {
        break missingId;
      }

      id = ResourceIds.info_value4;
      MaterialTextView infoValue4 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue4 == null) {
        break missingId;
      }

      id = ResourceIds.info_value5;
      MaterialTextView infoValue5 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue5 == null) {
        break missingId;
      }

      id = ResourceIds.info_value6;
      MaterialTextView infoValue6 = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (infoValue6 == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all twenty lookups succeed; a root of another type
      // throws ClassCastException instead of the missing-view exception.
      return new ItemDetailBinding((ScrollView) rootView, actionButton, checkbox, groupName,
          imageProfile, infoCommon, infoContacts, infoContent, infoGroup, infoProfile, infoTitle1,
          infoTitle2, infoTitle3, infoTitle4, infoTitle5, infoValue1, infoValue2, infoValue3,
          infoValue4, infoValue5, infoValue6);
    }
    // id keeps the failed lookup's resource, and getResourceName turns it into package:type/entry
    // text for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
