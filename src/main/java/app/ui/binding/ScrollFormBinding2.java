/*
 * Binds the scroll_form_2 layout by inflating it and then finding ten required views below its
 * ScrollView root. These include a button, a check box, a text input with its input layout, an
 * image button, an image, an inner LinearLayout and three text views. bind looks them up in a
 * fixed order and throws a NullPointerException naming the first one absent, so a returned binding
 * has every field set. inflate always ends in bind, and bind can also be called on a root inflated
 * elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  public final ScrollView root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView footerView;

  /**
   * Arguments are positional and bind passes them in the same order. The three TextViews share a
   * type, so swapping them would compile but bind the wrong text fields.
   */
  public ScrollFormBinding2(@NonNull ScrollView rootView, @NonNull MaterialButton button,
      @NonNull CheckBox checkBox, @NonNull TextInputEditText textInput,
      @NonNull ImageButton imageButton, @NonNull ImageView imageView,
      @NonNull LinearLayout layout, @NonNull TextInputLayout inputLayout,
      @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView footerView) {
    this.root = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.textInput = textInput;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.layout = layout;
    this.inputLayout = inputLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using parent only for layout params. Attaching is done afterwards so bind
    // always gets the inflated root.
    View root = inflater.inflate(IdIds.scroll_form_2, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block has no normal exit; each break falls to the throw below it, and success leaves
    // through the return.
    missingId: {
      // Lookups run in constructor-argument order, and only the first missing view in this order
      // is reported.
      id = ResourceIds.scroll_form_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // The found view is cast to the declared type. A view of another class under this id throws
      // ClassCastException instead of reaching the missing-id path.
      id = ResourceIds.scroll_form_text_input;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_image_button;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.scroll_form_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ScrollView.
      return new ScrollFormBinding2((ScrollView) rootView, button, checkBox, textInput, imageButton,
          imageView, layout, inputLayout, titleView, subtitleView, footerView);
    }
    // For example, if the button, check box and text input are found but the image button is not,
    // id holds scroll_form_image_button and the message names its full resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
