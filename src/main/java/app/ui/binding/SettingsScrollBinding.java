/*
 * Binds a settings screen whose ScrollView root holds a button, a frame, a seek bar, a switch and
 * five text views. inflate builds the tree from settings_scroll and calls bind. bind searches each
 * id in turn, casts the root after the first two lookups, and builds the binding with the root in
 * two slots. Any null lookup ends the search and raises a NullPointerException that names the
 * missing view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class SettingsScrollBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewTwo;

  @NonNull
  public final TextView textViewThree;

  @NonNull
  public final TextView textViewFour;

  @NonNull
  public final TextView textViewFive;

  public SettingsScrollBinding(@NonNull ScrollView rootView, @NonNull MaterialButton button,
      @NonNull FrameLayout frameLayout, @NonNull ScrollView scrollView,
      @NonNull AppCompatSeekBar seekBar, @NonNull SwitchCompat switchView,
      @NonNull TextView textView, @NonNull TextView textViewTwo, @NonNull TextView textViewThree,
      @NonNull TextView textViewFour, @NonNull TextView textViewFive) {
    this.rootView = rootView;
    this.button = button;
    this.frameLayout = frameLayout;
    this.scrollView = scrollView;
    this.seekBar = seekBar;
    this.switchView = switchView;
    this.textView = textView;
    this.textViewTwo = textViewTwo;
    this.textViewThree = textViewThree;
    this.textViewFour = textViewFour;
    this.textViewFive = textViewFive;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(IdIds.settings_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the error below.
    int id;
    missingId: {
      id = ResourceIds.settings_button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.settings_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The root is cast after the button and frame lookups. A root of another type therefore
      // throws ClassCastException only once those two children have been found, and before the
      // seek bar is checked.
      ScrollView scrollView = (ScrollView) rootView;

      // The seek bar and switch are resolved before the text views, so a layout missing both
      // settings_switch and settings_text reports settings_switch.
      id = ResourceIds.settings_seek_bar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ResourceIds.settings_switch;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // The five text views are checked in numeric order, so with several absent the error names
      // the lowest one, for example settings_text_two before settings_text_four.
      id = ResourceIds.settings_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.settings_text_two;
      TextView textViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (textViewTwo == null) {
        break missingId;
      }

      id = ResourceIds.settings_text_three;
      TextView textViewThree = ViewBindings.findChildViewById(rootView, id);
      if (textViewThree == null) {
        break missingId;
      }

      id = ResourceIds.settings_text_four;
      TextView textViewFour = ViewBindings.findChildViewById(rootView, id);
      if (textViewFour == null) {
        break missingId;
      }

      id = ResourceIds.settings_text_five;
      TextView textViewFive = ViewBindings.findChildViewById(rootView, id);
      if (textViewFive == null) {
        break missingId;
      }

      // scrollView fills both the rootView and scrollView slots, so the two fields can never refer
      // to different views.
      return new SettingsScrollBinding(scrollView, button, frameLayout, scrollView,
          seekBar, switchView, textView, textViewTwo, textViewThree, textViewFour, textViewFive);
    }
    // id still holds the lookup that failed, because each step assigns it before searching and the
    // successful path returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
