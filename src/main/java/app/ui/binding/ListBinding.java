/*
 * Binds a layout whose root is a LinearLayout holding one RecyclerView. inflate creates the layout
 * from LayoutIds.list, and bind looks up the RecyclerView, throwing a NullPointerException that
 * names list_recycler_view when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.IdIds;
import app.resources2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {
   @NonNull
   public final LinearLayout rootView;

   @NonNull
   public final RecyclerView recyclerView;

   public ListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public LinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static ListBinding bind(@NonNull View rootView) {
      int id = IdIds.list_recycler_view;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(rootView, id);
      if (recyclerView != null) {
         // The cast throws ClassCastException if the root is not a LinearLayout.
         return new ListBinding((LinearLayout)rootView, recyclerView);
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static ListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Here parent only supplies layout params. Attaching happens through addView, which needs a
      // non-null parent when attachToParent is true.
      View root = inflater.inflate(LayoutIds.list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }
}
