/*
 * Gives typed access to a filter layout made of three chips, a chip group and a list. inflate
 * builds the tree from the chip_filter layout and bind resolves the five children in declaration
 * order before casting the root to LinearLayout. A lookup that returns null ends the search, and
 * the last id tried becomes the message of a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Chip chipFirst;

  @NonNull
  public final Chip chipSecond;

  @NonNull
  public final Chip chipThird;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final RecyclerView recyclerView;

  public ChipFilterBinding(@NonNull LinearLayout rootView, @NonNull Chip chipFirst,
      @NonNull Chip chipSecond, @NonNull Chip chipThird, @NonNull ChipGroup chipGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.chipFirst = chipFirst;
    this.chipSecond = chipSecond;
    this.chipThird = chipThird;
    this.chipGroup = chipGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. It receives the view below only when
    // attachToParent is true.
    View root = inflater.inflate(IdIds.chip_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    // The chips are checked before the group and the list. If both chip_second and filter_recycler
    // are absent, the error names chip_second, because the search stops at the first gap.
    missingId: {
      id = ResourceIds.chip_first;
      Chip chipFirst = ViewBindings.findChildViewById(rootView, id);
      if (chipFirst == null) {
        break missingId;
      }

      id = ResourceIds.chip_second;
      Chip chipSecond = ViewBindings.findChildViewById(rootView, id);
      if (chipSecond == null) {
        break missingId;
      }

      id = ResourceIds.chip_third;
      Chip chipThird = ViewBindings.findChildViewById(rootView, id);
      if (chipThird == null) {
        break missingId;
      }

      id = ResourceIds.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = ResourceIds.filter_recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root's type is checked only here, after every child lookup has succeeded.
      return new ChipFilterBinding((LinearLayout) rootView, chipFirst, chipSecond, chipThird,
          chipGroup, recyclerView);
    }
    // The id left over from the failed step is turned into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
