/*
 * Holds the views of a dialog layout rooted in a ScrollView: a button, a check box, a content
 * LinearLayout and two text views. inflate builds the tree from LayoutIds.dialog and passes it to
 * bind. bind looks up each child in a fixed order and either returns the filled holder or throws a
 * NullPointerException naming the first ID it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
   @NonNull
   public final ScrollView rootView;

   @NonNull
   public final MaterialButton button;

   @NonNull
   public final LinearLayout contentLayout;

   @NonNull
   public final CheckBox materialCheckBox;

   @NonNull
   public final TextView title;

   @NonNull
   public final TextView titleSecond;

   /**
    * title and titleSecond are positional arguments of the same type, so swapping them compiles
    * without error but exchanges the two fields.
    */
   public DialogBinding(
      @NonNull ScrollView rootView,
      @NonNull MaterialButton button,
      @NonNull CheckBox materialCheckBox,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView title,
      @NonNull TextView titleSecond
   ) {
      this.rootView = rootView;
      this.button = button;
      this.materialCheckBox = materialCheckBox;
      this.contentLayout = contentLayout;
      this.title = title;
      this.titleSecond = titleSecond;
   }

   @Override
   @NonNull
   public ScrollView getRoot() {
      return this.rootView;
   }

   @NonNull
   public static DialogBinding bind(@NonNull View rootView) {
      // Lookups run in this order: button, check box, content layout, title, second title. id
      // holds the ID currently being sought. If title is missing, the exception names IdIds.title
      // even when titleSecond is also missing.
      int id = IdIds.button;
      MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
         id = IdIds.material_checkbox;
         // The view under material_checkbox is cast to plain CheckBox, so the cast also accepts
         // any CheckBox subclass placed in the layout.
         CheckBox materialCheckBox = (CheckBox)ViewBindings.findChildViewById(rootView, id);
         if (materialCheckBox != null) {
            id = IdIds.content_layout;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
               id = IdIds.title;
               TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
               if (title != null) {
                  id = IdIds.title_second;
                  TextView titleSecond = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if (titleSecond != null) {
                     // The root cast throws ClassCastException when the layout root is not a
                     // ScrollView, but it is reached only after all five children were found.
                     return new DialogBinding((ScrollView)rootView, button, materialCheckBox, contentLayout, title, titleSecond);
                  }
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static DialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attachToRoot false lets the inflater give the root parent's layout
      // params. When attachToParent is true, parent must be non-null or addView fails.
      View root = inflater.inflate(LayoutIds.dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
