/*
 * Binds the price_form layout by inflating IdIds.price_form and then finding ten required views
 * below its FrameLayout root. Among them are a price-editing view, an input layout, two shapeable
 * images, two frames and three text views. bind looks them up in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set. Both steps run inside inflate, and callers may also call bind on a root they inflated
 * themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.customs.price.EditPriceView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class PriceFormBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout firstFrame;

  @NonNull
  public final FrameLayout secondFrame;

  @NonNull
  public final EditPriceView priceView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ShapeableImageView firstImageView;

  @NonNull
  public final ShapeableImageView secondImageView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialTextView titleView;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialTextView footerView;

  /**
   * Arguments are positional. Two FrameLayouts, two ShapeableImageViews and three
   * MaterialTextViews share types, so a mismatched order between bind and this list would compile
   * but swap views.
   */
  public PriceFormBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout firstFrame,
      @NonNull FrameLayout secondFrame, @NonNull EditPriceView priceView,
      @NonNull LinearLayout layout, @NonNull ShapeableImageView firstImageView,
      @NonNull ShapeableImageView secondImageView, @NonNull TextInputLayout inputLayout,
      @NonNull MaterialTextView titleView, @NonNull MaterialTextView subtitleView,
      @NonNull MaterialTextView footerView) {
    this.root = rootView;
    this.firstFrame = firstFrame;
    this.secondFrame = secondFrame;
    this.priceView = priceView;
    this.layout = layout;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.inputLayout = inputLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PriceFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root gets layout params from parent without being attached. bind
    // therefore always sees the inflated root.
    View root = inflater.inflate(IdIds.price_form, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceFormBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its id.
    int id;
    // The block only ends by return or break, so the throw below runs only after a break.
    missingId: {
      // Lookups follow the constructor's argument order, and the first missing view in this order
      // is the one named.
      id = ResourceIds.price_form_first_frame;
      FrameLayout firstFrame = ViewBindings.findChildViewById(rootView, id);
      if (firstFrame == null) {
        break missingId;
      }

      id = ResourceIds.price_form_second_frame;
      FrameLayout secondFrame = ViewBindings.findChildViewById(rootView, id);
      if (secondFrame == null) {
        break missingId;
      }

      // The result is cast to the local's declared type. If the view under this id is not an
      // EditPriceView, the assignment throws ClassCastException rather than taking the missing-id
      // path.
      id = ResourceIds.price_form_price;
      EditPriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.price_form_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.price_form_first_image;
      ShapeableImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ResourceIds.price_form_second_image;
      ShapeableImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = ResourceIds.price_form_input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ResourceIds.price_form_title;
      MaterialTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.price_form_subtitle;
      MaterialTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.price_form_footer;
      MaterialTextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a FrameLayout.
      return new PriceFormBinding((FrameLayout) rootView, firstFrame, secondFrame, priceView,
          layout, firstImageView, secondImageView, inputLayout, titleView, subtitleView, footerView);
    }
    // For example, if the frames, price view and layout are found but the first image is not, id
    // holds price_form_first_image and the message gives that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
