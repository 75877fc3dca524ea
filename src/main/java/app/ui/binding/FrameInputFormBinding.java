/*
 * Typed view references for a layout whose root is a FrameLayout holding two further frames, a
 * text input and three text views. inflate builds the tree from IdIds.frameInputForm and passes it
 * to bind. bind looks up the children in order and throws an exception naming the first id it
 * cannot find. The root object is stored twice, as root and as thirdFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.textfield.TextInputEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameInputFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final FrameLayout thirdFrame;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  public FrameInputFormBinding(@NonNull FrameLayout root, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull FrameLayout thirdFrame,
      @NonNull TextInputEditText inputField, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText) {
    this.root = root;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.thirdFrame = thirdFrame;
    this.inputField = inputField;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FrameInputFormBinding bind(@NonNull View rootView) {
    // Each lookup first records its id here, so the id is available for the error message if the
    // lookup returns null.
    int id;
    missingId: {
      id = ResourceIds.firstFrame;
      FrameLayout firstFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstFrame != null) {
        id = ResourceIds.secondFrame;
        FrameLayout secondFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (secondFrame != null) {
          // thirdFrame is not looked up: it is the root itself cast to FrameLayout, and id is left
          // unchanged. A root of another type throws ClassCastException here, before the remaining
          // four lookups run.
          FrameLayout thirdFrame = (FrameLayout) rootView;
          id = ResourceIds.frameInputField;
          TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
          if (inputField != null) {
            id = ResourceIds.frameLabelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText != null) {
              id = ResourceIds.valueText;
              TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (valueText != null) {
                id = ResourceIds.frameHintText;
                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                  return new FrameInputFormBinding(thirdFrame, firstFrame, secondFrame, thirdFrame, inputField, labelText, valueText, hintText);
                }
              }
            }
          }
        }
      }
      // Runs only when a lookup returned null. For example, if the label is missing, id holds
      // ResourceIds.frameLabelText and the message reports that resource name.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FrameInputFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, and the addView
    // below attaches it only on request.
    View root = inflater.inflate(IdIds.frameInputForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
