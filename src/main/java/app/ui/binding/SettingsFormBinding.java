/*
 * Binds a settings form whose root is a NestedScrollView and holds 36 looked-up child views. These
 * are two chips, a chip group, a button, one plain and three Material check boxes, two switches,
 * six image buttons, nine LinearLayouts, three text input layouts, two edit texts and six text
 * views. inflate builds the tree from LayoutIds.settings_form and hands it to bind. bind searches
 * for each child in one fixed order and either builds the holder or throws naming the first ID it
 * could not find. The root is stored twice, as rootView and as scrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.IdIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsFormBinding implements ViewBinding {
   /**
    * Returned by getRoot. bind casts the inflated root to NestedScrollView and passes that same
    * reference again for scrollView.
    */
   @NonNull
   public final NestedScrollView rootView;

   /**
    * Filled from the constructor's first Chip argument, which is the view bind finds under
    * settings_chip.
    */
   @NonNull
   public final Chip btnDemo;

   @NonNull
   public final ChipGroup chipGroup;

   /**
    * Takes the actionButton argument, found under settings_action_button.
    */
   @NonNull
   public final MaterialButton button;

   /**
    * Filled from the second Chip argument, found under settings_second_chip. Both chips share a
    * type, so only their positions in the constructor call decide which field gets which chip.
    */
   @NonNull
   public final Chip btnReal;

   /**
    * Typed as plain CheckBox, unlike the three MaterialCheckBox fields, so only CheckBox members
    * are reachable through it without a cast.
    */
   @NonNull
   public final CheckBox checkBox;

   /**
    * Takes firstMaterialCheckBox. materialCheckBoxSecond and materialCheckBoxThird take the second
    * and third MaterialCheckBox arguments in order.
    */
   @NonNull
   public final MaterialCheckBox materialCheckBox;

   /**
    * switchFirst and switchSecond hold the views under settings_first_switch and
    * settings_second_switch. Both are MaterialSwitch, so their constructor positions must not be
    * swapped.
    */
   @NonNull
   public final MaterialSwitch switchFirst;

   @NonNull
   public final MaterialSwitch switchSecond;

   @NonNull
   public final MaterialCheckBox materialCheckBoxSecond;

   @NonNull
   public final MaterialCheckBox materialCheckBoxThird;

   /**
    * Always the same object as rootView, because bind passes its single cast root for both
    * constructor slots.
    */
   @NonNull
   public final NestedScrollView scrollView;

   /**
    * The six image button fields take the six ImageButton arguments in order, matching the
    * settings_first to settings_sixth image button IDs.
    */
   @NonNull
   public final ImageButton imageButtonOne;

   @NonNull
   public final ImageButton imageButtonTwo;

   @NonNull
   public final ImageButton imageButtonThree;

   @NonNull
   public final ImageButton imageButtonFour;

   @NonNull
   public final ImageButton imageButtonFive;

   @NonNull
   public final ImageButton imageButtonSix;

   /**
    * llContest, llContestNick, llDemoBalance, llFixRate and llIslamic take the constructor's
    * firstLayout to fifthLayout arguments, in that order.
    */
   @NonNull
   public final LinearLayout llContest;

   @NonNull
   public final LinearLayout llContestNick;

   @NonNull
   public final LinearLayout llDemoBalance;

   @NonNull
   public final LinearLayout llFixRate;

   @NonNull
   public final LinearLayout llIslamic;

   /**
    * inputOne and inputTwo take the first and second TextInputLayout arguments. inputThree takes
    * the third, which bind looks up later, after the ninth layout.
    */
   @NonNull
   public final TextInputLayout inputOne;

   @NonNull
   public final TextInputLayout inputTwo;

   /**
    * sixthLayout to eighthLayout take the same-named arguments. The ninthLayout argument goes to
    * llZafAgreements.
    */
   @NonNull
   public final LinearLayout sixthLayout;

   @NonNull
   public final LinearLayout seventhLayout;

   @NonNull
   public final LinearLayout eighthLayout;

   @NonNull
   public final LinearLayout llZafAgreements;

   @NonNull
   public final TextInputLayout inputThree;

   /**
    * firstText and labelTwo to labelSix take the six TextView arguments in order. In the
    * constructor call, the two edit texts sit between the fourth and fifth of them.
    */
   @NonNull
   public final TextView firstText;

   @NonNull
   public final TextView labelTwo;

   @NonNull
   public final TextView labelThree;

   @NonNull
   public final TextView labelFour;

   /**
    * editOne and editTwo hold the TextInputEditText views under settings_first_edit_text and
    * settings_second_edit_text.
    */
   @NonNull
   public final TextInputEditText editOne;

   @NonNull
   public final TextInputEditText editTwo;

   @NonNull
   public final TextView labelFive;

   @NonNull
   public final TextView labelSix;

   /**
    * All 38 parameters are positional, and many share a type, such as nine LinearLayouts, six
    * ImageButtons and six TextViews. The compiler cannot catch two swapped arguments of one type,
    * so the call in bind must keep exactly this order. Several parameter names differ from the
    * fields they fill, so the assignments below, not the names, show which view lands in which
    * field.
    */
   public SettingsFormBinding(
      @NonNull NestedScrollView rootView,
      @NonNull Chip chip,
      @NonNull ChipGroup chipGroup,
      @NonNull MaterialButton actionButton,
      @NonNull Chip secondChip,
      @NonNull CheckBox checkBox,
      @NonNull MaterialCheckBox firstMaterialCheckBox,
      @NonNull MaterialSwitch firstSwitch,
      @NonNull MaterialSwitch secondSwitch,
      @NonNull MaterialCheckBox secondMaterialCheckBox,
      @NonNull MaterialCheckBox thirdMaterialCheckBox,
      @NonNull NestedScrollView scrollView,
      @NonNull ImageButton firstImageButton,
      @NonNull ImageButton secondImageButton,
      @NonNull ImageButton thirdImageButton,
      @NonNull ImageButton fourthImageButton,
      @NonNull ImageButton fifthImageButton,
      @NonNull ImageButton sixthImageButton,
      @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout fourthLayout,
      @NonNull LinearLayout fifthLayout,
      @NonNull TextInputLayout firstInputLayout,
      @NonNull TextInputLayout secondInputLayout,
      @NonNull LinearLayout sixthLayout,
      @NonNull LinearLayout seventhLayout,
      @NonNull LinearLayout eighthLayout,
      @NonNull LinearLayout ninthLayout,
      @NonNull TextInputLayout thirdInputLayout,
      @NonNull TextView firstText,
      @NonNull TextView secondText,
      @NonNull TextView thirdText,
      @NonNull TextView fourthText,
      @NonNull TextInputEditText firstEditText,
      @NonNull TextInputEditText secondEditText,
      @NonNull TextView fifthText,
      @NonNull TextView sixthText
   ) {
      this.rootView = rootView;
      this.btnDemo = chip;
      this.chipGroup = chipGroup;
      this.button = actionButton;
      this.btnReal = secondChip;
      this.checkBox = checkBox;
      this.materialCheckBox = firstMaterialCheckBox;
      this.switchFirst = firstSwitch;
      this.switchSecond = secondSwitch;
      this.materialCheckBoxSecond = secondMaterialCheckBox;
      this.materialCheckBoxThird = thirdMaterialCheckBox;
      this.scrollView = scrollView;
      this.imageButtonOne = firstImageButton;
      this.imageButtonTwo = secondImageButton;
      this.imageButtonThree = thirdImageButton;
      this.imageButtonFour = fourthImageButton;
      this.imageButtonFive = fifthImageButton;
      this.imageButtonSix = sixthImageButton;
      this.llContest = firstLayout;
      this.llContestNick = secondLayout;
      this.llDemoBalance = thirdLayout;
      this.llFixRate = fourthLayout;
      this.llIslamic = fifthLayout;
      this.inputOne = firstInputLayout;
      this.inputTwo = secondInputLayout;
      this.sixthLayout = sixthLayout;
      this.seventhLayout = seventhLayout;
      this.eighthLayout = eighthLayout;
      this.llZafAgreements = ninthLayout;
      this.inputThree = thirdInputLayout;
      this.firstText = firstText;
      this.labelTwo = secondText;
      this.labelThree = thirdText;
      this.labelFour = fourthText;
      this.editOne = firstEditText;
      this.editTwo = secondEditText;
      this.labelFive = fifthText;
      this.labelSix = sixthText;
   }

   /**
    * Returns rootView. The return type is narrowed from the ViewBinding interface to
    * NestedScrollView, so callers need no cast.
    */
   @Override
   @NonNull
   public NestedScrollView getRoot() {
      return this.rootView;
   }

   /**
    * Makes 36 lookups in a fixed order, each nested inside the previous success, so the first null
    * ends the walk and control falls out of every if to the throw at the end. Each lookup uses
    * ViewBindings.findChildViewById on rootView and casts the result to the expected type. A view
    * of a different class under an expected ID therefore throws ClassCastException instead of the
    * missing-view exception.
    */
   @NonNull
   public static SettingsFormBinding bind(@NonNull View rootView) {
      // id is reassigned before every lookup and never after one, so at the throw it holds the ID
      // of the lookup that failed. For example, if settings_second_switch is absent, the eighth
      // lookup returns null after seven views were found, and the message names
      // settings_second_switch.
      int id = IdIds.settings_chip;
      Chip chip = (Chip)ViewBindings.findChildViewById(rootView, id);
      if (chip != null) {
         id = IdIds.settings_chip_group;
         ChipGroup chipGroup = (ChipGroup)ViewBindings.findChildViewById(rootView, id);
         if (chipGroup != null) {
            id = IdIds.settings_action_button;
            MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
               id = IdIds.settings_second_chip;
               Chip secondChip = (Chip)ViewBindings.findChildViewById(rootView, id);
               if (secondChip != null) {
                  id = IdIds.settings_check_box;
                  // settings_check_box is cast to plain CheckBox, while the three material check
                  // box IDs are cast to MaterialCheckBox, so only those three need the Material
                  // class in the layout.
                  CheckBox checkBox = (CheckBox)ViewBindings.findChildViewById(rootView, id);
                  if (checkBox != null) {
                     id = IdIds.settings_first_material_check_box;
                     MaterialCheckBox firstMaterialCheckBox = (MaterialCheckBox)ViewBindings.findChildViewById(rootView, id);
                     if (firstMaterialCheckBox != null) {
                        id = IdIds.settings_first_switch;
                        MaterialSwitch firstSwitch = (MaterialSwitch)ViewBindings.findChildViewById(rootView, id);
                        if (firstSwitch != null) {
                           id = IdIds.settings_second_switch;
                           MaterialSwitch secondSwitch = (MaterialSwitch)ViewBindings.findChildViewById(rootView, id);
                           if (secondSwitch != null) {
                              id = IdIds.settings_second_material_check_box;
                              MaterialCheckBox secondMaterialCheckBox = (MaterialCheckBox)ViewBindings.findChildViewById(rootView, id);
                              if (secondMaterialCheckBox != null) {
                                 id = IdIds.settings_third_material_check_box;
                                 MaterialCheckBox thirdMaterialCheckBox = (MaterialCheckBox)ViewBindings.findChildViewById(rootView, id);
                                 if (thirdMaterialCheckBox != null) {
                                    // The root cast comes after the tenth lookup. If the root is
                                    // not a NestedScrollView, a missing view among the first ten
                                    // still produces the missing-view NullPointerException, while
                                    // a complete first ten produces ClassCastException here.
                                    NestedScrollView scrollView = (NestedScrollView)rootView;
                                    // The six image buttons are looked up first to sixth, the same
                                    // order they take in the constructor call.
                                    id = IdIds.settings_first_image_button;
                                    ImageButton firstImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                    if (firstImageButton != null) {
                                       id = IdIds.settings_second_image_button;
                                       ImageButton secondImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                       if (secondImageButton != null) {
                                          id = IdIds.settings_third_image_button;
                                          ImageButton thirdImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                          if (thirdImageButton != null) {
                                             id = IdIds.settings_fourth_image_button;
                                             ImageButton fourthImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                             if (fourthImageButton != null) {
                                                id = IdIds.settings_fifth_image_button;
                                                ImageButton fifthImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                                if (fifthImageButton != null) {
                                                   id = IdIds.settings_sixth_image_button;
                                                   ImageButton sixthImageButton = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                                   if (sixthImageButton != null) {
                                                      // The five layouts sought next become llContest
                                                      // through llIslamic, in the order
                                                      // settings_first_layout to settings_fifth_layout.
                                                      id = IdIds.settings_first_layout;
                                                      LinearLayout firstLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                      if (firstLayout != null) {
                                                         id = IdIds.settings_second_layout;
                                                         LinearLayout secondLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                         if (secondLayout != null) {
                                                            id = IdIds.settings_third_layout;
                                                            LinearLayout thirdLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                            if (thirdLayout != null) {
                                                               id = IdIds.settings_fourth_layout;
                                                               LinearLayout fourthLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                               if (fourthLayout != null) {
                                                                  id = IdIds.settings_fifth_layout;
                                                                  LinearLayout fifthLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                  if (fifthLayout != null) {
                                                                     // The first two input layouts are sought between the
                                                                     // fifth and sixth LinearLayout, matching where they
                                                                     // sit in the constructor's parameter list.
                                                                     id = IdIds.settings_first_input_layout;
                                                                     TextInputLayout firstInputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                     if (firstInputLayout != null) {
                                                                        id = IdIds.settings_second_input_layout;
                                                                        TextInputLayout secondInputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                        if (secondInputLayout != null) {
                                                                           id = IdIds.settings_sixth_layout;
                                                                           LinearLayout sixthLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                           if (sixthLayout != null) {
                                                                              id = IdIds.settings_seventh_layout;
                                                                              LinearLayout seventhLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                              if (seventhLayout != null) {
                                                                                 id = IdIds.settings_eighth_layout;
                                                                                 LinearLayout eighthLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                 if (eighthLayout != null) {
                                                                                    // settings_ninth_layout is the view stored as
                                                                                    // llZafAgreements.
                                                                                    id = IdIds.settings_ninth_layout;
                                                                                    LinearLayout ninthLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ninthLayout != null) {
                                                                                       // The third input layout follows the ninth
                                                                                       // LinearLayout, making it the 28th of the 36
                                                                                       // lookups.
                                                                                       id = IdIds.settings_third_input_layout;
                                                                                       TextInputLayout thirdInputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                       if (thirdInputLayout != null) {
                                                                                          id = IdIds.settings_first_text;
                                                                                          TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                          if (firstText != null) {
                                                                                             id = IdIds.settings_second_text;
                                                                                             TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                             if (secondText != null) {
                                                                                                id = IdIds.settings_third_text;
                                                                                                TextView thirdText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                if (thirdText != null) {
                                                                                                   id = IdIds.settings_fourth_text;
                                                                                                   TextView fourthText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                   if (fourthText != null) {
                                                                                                      // The two edit texts are sought between the fourth
                                                                                                      // and fifth text views. Lookup order only affects
                                                                                                      // which missing ID gets reported, but the
                                                                                                      // constructor call must keep these same positions.
                                                                                                      id = IdIds.settings_first_edit_text;
                                                                                                      TextInputEditText firstEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                                      if (firstEditText != null) {
                                                                                                         id = IdIds.settings_second_edit_text;
                                                                                                         TextInputEditText secondEditText = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
                                                                                                         if (secondEditText != null) {
                                                                                                            id = IdIds.settings_fifth_text;
                                                                                                            TextView fifthText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (fifthText != null) {
                                                                                                               id = IdIds.settings_sixth_text;
                                                                                                               TextView sixthText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                                                                               // settings_sixth_text is the last lookup. The method
                                                                                                               // returns only when all 36 views were found, so a
                                                                                                               // returned binding has no null field.
                                                                                                               if (sixthText != null) {
                                                                                                                  // scrollView is passed twice: first as rootView and
                                                                                                                  // again in the twelfth slot for the scrollView
                                                                                                                  // field. The order of arguments here must match the
                                                                                                                  // constructor's parameter order exactly.
                                                                                                                  return new SettingsFormBinding(
                                                                                                                     scrollView,
                                                                                                                     chip,
                                                                                                                     chipGroup,
                                                                                                                     actionButton,
                                                                                                                     secondChip,
                                                                                                                     checkBox,
                                                                                                                     firstMaterialCheckBox,
                                                                                                                     firstSwitch,
                                                                                                                     secondSwitch,
                                                                                                                     secondMaterialCheckBox,
                                                                                                                     thirdMaterialCheckBox,
                                                                                                                     scrollView,
                                                                                                                     firstImageButton,
                                                                                                                     secondImageButton,
                                                                                                                     thirdImageButton,
                                                                                                                     fourthImageButton,
                                                                                                                     fifthImageButton,
                                                                                                                     sixthImageButton,
                                                                                                                     firstLayout,
                                                                                                                     secondLayout,
                                                                                                                     thirdLayout,
                                                                                                                     fourthLayout,
                                                                                                                     fifthLayout,
                                                                                                                     firstInputLayout,
                                                                                                                     secondInputLayout,
                                                                                                                     sixthLayout,
                                                                                                                     seventhLayout,
                                                                                                                     eighthLayout,
                                                                                                                     ninthLayout,
                                                                                                                     thirdInputLayout,
                                                                                                                     firstText,
                                                                                                                     secondText,
                                                                                                                     thirdText,
                                                                                                                     fourthText,
                                                                                                                     firstEditText,
                                                                                                                     secondEditText,
                                                                                                                     fifthText,
                                                                                                                     sixthText
                                                                                                                  );
                                                                                                               }
                                                                                                            }
                                                                                                         }
                                                                                                      }
                                                                                                   }
                                                                                                }
                                                                                             }
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only after a null lookup, because the complete path returns above. getResourceName
      // turns the int ID into its package:type/entry name, which is appended to the message.
      String missingId = rootView.getResources().getResourceName(id);
      // Failing here with the resource name puts the absent view's ID in the stack trace, instead
      // of a later null dereference somewhere else.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * parent may be null only when attachToParent is false, because addView is called on it
    * otherwise.
    */
   @NonNull
   public static SettingsFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false, so inflate returns the new root itself rather than parent.
      // parent is still used to build the root's layout params.
      View root = inflater.inflate(LayoutIds.settings_form, parent, false);
      // Attaching happens before bind, so the view is already in parent even if bind then throws.
      if (attachToParent) {
         parent.addView(root);
      }

      // bind checks the newly inflated tree, so a layout missing any of the 36 IDs fails here on
      // every inflate.
      return bind(root);
   }
}
