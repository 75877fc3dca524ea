/*
 * Binds a filter form laid out in a LinearLayout: a dropdown text field, an included block bound
 * through PromoBonuses, two containers, five buttons and a text input layout. inflate builds the
 * tree from LayoutIds.filter_form and calls bind. bind resolves the children one at a time, hands
 * the included view to PromoBonuses.bind, and throws naming the first ID it cannot find. rootView
 * and rootLayout end up as the same LinearLayout object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.IdIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FilterFormBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final MaterialAutoCompleteTextView dropdown;

   /**
    * Holds the PromoBonuses object built from the included view, not the included view itself.
    */
   @NonNull
   public final PromoBonuses bonuses;

   @NonNull
   public final LinearLayout optionsContainer;

   @NonNull
   public final MaterialButton firstButton;

   @NonNull
   public final MaterialButton secondButton;

   /**
    * Receives the constructor's bottomContainer argument, which is the view found under
    * filter_bottom_container.
    */
   @NonNull
   public final LinearLayout thirdContainer;

   @NonNull
   public final MaterialButton thirdButton;

   @NonNull
   public final MaterialButton fourthButton;

   @NonNull
   public final MaterialButton fifthButton;

   /**
    * Same object as rootView, because bind passes its cast root for both parameters.
    */
   @NonNull
   public final LinearLayout rootLayout;

   @NonNull
   public final TextInputLayout inputLayout;

   /**
    * All arguments are positional. Five are MaterialButton and three are LinearLayout, so a
    * reordering at the call site compiles but binds the wrong views to the fields.
    */
   public FilterFormBinding(
      @NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView dropdown,
      @NonNull PromoBonuses includedBinding,
      @NonNull LinearLayout optionsContainer,
      @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton,
      @NonNull LinearLayout bottomContainer,
      @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton,
      @NonNull MaterialButton fifthButton,
      @NonNull LinearLayout rootLayout,
      @NonNull TextInputLayout inputLayout
   ) {
      this.rootView = rootView;
      this.dropdown = dropdown;
      this.bonuses = includedBinding;
      this.optionsContainer = optionsContainer;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.thirdContainer = bottomContainer;
      this.thirdButton = thirdButton;
      this.fourthButton = fourthButton;
      this.fifthButton = fifthButton;
      this.rootLayout = rootLayout;
      this.inputLayout = inputLayout;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static FilterFormBinding bind(@NonNull View rootView) {
      int id = IdIds.filter_dropdown;
      MaterialAutoCompleteTextView dropdown = (MaterialAutoCompleteTextView)ViewBindings.findChildViewById(rootView, id);
      if (dropdown != null) {
         id = IdIds.filter_included;
         // The included view is fetched as a plain View and only then handed to PromoBonuses.bind.
         // Anything that call throws is not caught here and leaves this method before the later
         // lookups run.
         View includedView = ViewBindings.findChildViewById(rootView, id);
         if (includedView != null) {
            PromoBonuses includedBinding = PromoBonuses.bind(includedView);
            id = IdIds.filter_options_container;
            LinearLayout optionsContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (optionsContainer != null) {
               id = IdIds.filter_first_button;
               MaterialButton firstButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
               if (firstButton != null) {
                  id = IdIds.filter_second_button;
                  MaterialButton secondButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                  if (secondButton != null) {
                     id = IdIds.filter_bottom_container;
                     LinearLayout bottomContainer = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                     if (bottomContainer != null) {
                        id = IdIds.filter_third_button;
                        MaterialButton thirdButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                        if (thirdButton != null) {
                           id = IdIds.filter_fourth_button;
                           MaterialButton fourthButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                           if (fourthButton != null) {
                              id = IdIds.filter_fifth_button;
                              MaterialButton fifthButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                              if (fifthButton != null) {
                                 // This cast runs only after the five buttons were found. A root
                                 // of another type therefore throws ClassCastException here, while
                                 // a missing earlier view throws the NullPointerException below
                                 // first.
                                 LinearLayout root = (LinearLayout)rootView;
                                 // The input layout is the last view sought. If it alone is
                                 // absent, id still equals filter_input_layout when the throw is
                                 // reached.
                                 id = IdIds.filter_input_layout;
                                 TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                 if (inputLayout != null) {
                                    return new FilterFormBinding(
                                       root,
                                       dropdown,
                                       includedBinding,
                                       optionsContainer,
                                       firstButton,
                                       secondButton,
                                       bottomContainer,
                                       thirdButton,
                                       fourthButton,
                                       fifthButton,
                                       root,
                                       inputLayout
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

      // Reached only when a lookup returned null. getResourceName turns the saved id into its
      // package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * Convenience form with no parent. With a null root the inflater does not apply the layout
    * params written on the root element, and nothing is attached.
    */
   @NonNull
   public static FilterFormBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static FilterFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here. The view is attached by addView below, so it is already
      // inside parent when bind runs; parent must be non-null when attachToParent is true.
      View root = inflater.inflate(LayoutIds.filter_form, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
