/*
 * Wraps a chip list layout whose root is a LinearLayout and keeps its two chips, its chip group
 * and its RecyclerView in final fields. inflate builds the view tree and passes it to bind. bind
 * finds each child by ID and either returns the filled holder or throws for the first view it
 * cannot find, so a returned instance has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.resources2.IdIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChipListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final ChipGroup chipGroup;

   @NonNull
   public final Chip firstChip;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public final Chip secondChip;

   /**
    * Arguments are positional. firstChip and secondChip share a type, so swapping them at the call
    * site still compiles but stores each chip in the other's field.
    */
   public ChipListBinding(
      @NonNull LinearLayout rootView,
      @NonNull Chip firstChip,
      @NonNull Chip secondChip,
      @NonNull ChipGroup chipGroup,
      @NonNull RecyclerView recyclerView
   ) {
      this.rootView = rootView;
      this.firstChip = firstChip;
      this.secondChip = secondChip;
      this.chipGroup = chipGroup;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ChipListBinding bind(@NonNull View rootView) {
      // id is reassigned before every lookup, so at the throw below it still holds the ID of the
      // view that was absent. For example, if the second chip is missing, id is left as
      // chip_list_second_chip and the message names that resource.
      int id = IdIds.chip_list_first_chip;
      Chip firstChip = (Chip)ViewBindings.findChildViewById(rootView, id);
      if (firstChip != null) {
         id = IdIds.chip_list_second_chip;
         Chip secondChip = (Chip)ViewBindings.findChildViewById(rootView, id);
         if (secondChip != null) {
            id = IdIds.chip_list_chip_group;
            ChipGroup chipGroup = (ChipGroup)ViewBindings.findChildViewById(rootView, id);
            if (chipGroup != null) {
               id = IdIds.chip_list_recycler_view;
               RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
               if (recyclerView != null) {
                  // The cast throws ClassCastException if the layout root is not a LinearLayout,
                  // and it runs only after all four children were found.
                  return new ChipListBinding((LinearLayout)rootView, firstChip, secondChip, chipGroup, recyclerView);
               }
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ChipListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // With attachToRoot false the inflater still uses parent to build the root's layout params.
      // addView then does the attaching, so parent must be non-null when attachToParent is true.
      View root = inflater.inflate(LayoutIds.chip_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
