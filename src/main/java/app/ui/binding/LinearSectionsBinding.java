/*
 * Maps a FrameLayout root to three LinearLayout sections and a MaterialTextView. inflate creates
 * the linear_sections layout, optionally attaches it, and calls bind. bind resolves the four
 * children in a fixed order and either constructs the holder or throws NullPointerException naming
 * the first missing id. Fields are final and set once in the constructor, so a holder stays tied
 * to the views it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Id;
import resources.Layout;

public final class LinearSectionsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final MaterialTextView sectionsText;

  public LinearSectionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout firstSection,
      @NonNull LinearLayout secondSection, @NonNull LinearLayout thirdSection,
      @NonNull MaterialTextView sectionsText) {
    this.rootView = rootView;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.sectionsText = sectionsText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearSectionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false and calling addView afterwards means bind always works on the inflated
    // root. With attach true, the inflater would return the parent instead. A true flag with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(Layout.linear_sections, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearSectionsBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = Id.first_section;
      LinearLayout firstSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = Id.second_section;
      LinearLayout secondSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = Id.third_section;
      LinearLayout thirdSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = Id.sections_text;
      MaterialTextView sectionsText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (sectionsText == null) {
        break missingId;
      }

      // The root is cast only after all four lookups pass, so a root that is not a FrameLayout
      // surfaces as ClassCastException rather than the missing-view message.
      return new LinearSectionsBinding((FrameLayout) rootView, firstSection, secondSection,
          thirdSection, sectionsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
