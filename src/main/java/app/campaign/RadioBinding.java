/*
 * View binding for a radio choice block. inflate builds the radio layout without a parent, looks
 * up a title, a CompoundFrameLayoutRadioGroup and a footer text in that order, and returns them
 * with the LinearLayout root. Lookups stop at the first missing view, and the shared error path
 * reports that view's ID.
 */
package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.serebryakovas.widget.exradiolayout.CompoundFrameLayoutRadioGroup;

public final class RadioBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final CompoundFrameLayoutRadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView footerText;

  public RadioBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull CompoundFrameLayoutRadioGroup radioGroup, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.radioGroup = radioGroup;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static RadioBinding inflate(@NonNull LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.radio, null, false);

    int id;
    // The labeled block works like a goto: each break skips to the throw with id set to the view
    // just searched.
    missingId: {
      id = R.id.radio_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.radio_group;
      CompoundFrameLayoutRadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The cast runs after the title and group lookups, so a wrong root type only shows up once
      // those two views are found.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new RadioBinding(rootLayout, titleText, radioGroup, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without footer_text produces the message with footer_text's full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
