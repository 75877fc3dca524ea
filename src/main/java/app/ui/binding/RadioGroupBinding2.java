/*
 * Binds a LinearLayout-rooted layout holding a RadioGroup and a TextView. inflate builds the tree
 * from Layouts.o and calls bind, which finds both children by ID and throws with the name of the
 * first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class RadioGroupBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView label;

  public RadioGroupBinding2(@NonNull LinearLayout rootView, @NonNull RadioGroup radioGroup,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioGroupBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(Layouts.o, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioGroupBinding2 bind(@NonNull View rootView) {
    int id;
    // radioGroup is looked up first, so if both views are absent, the message names the
    // RadioGroup's ID.
    missingId: {
      id = Ids.yi;
      RadioGroup radioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = Ids.ct;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs last, after both children have been found.
      return new RadioGroupBinding2((LinearLayout) rootView, radioGroup, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
