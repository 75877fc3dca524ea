/*
 * Binds a FrameLayout-rooted layout made of image, text and progress views along with two
 * LinearLayouts. inflate builds the tree from Layouts.Q0 and passes it to bind. bind resolves ten
 * children by ID in a fixed order, checks each for null and casts it, then builds the binding. The
 * first absent view stops the process and its resource name goes into the thrown
 * NullPointerException, so a binding is only returned with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import resources.Ids;
import resources.Layouts;

public final class ItemCardBinding2 implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final MaterialTextView name;

  @NonNull
  public final ShapeableImageView badge;

  @NonNull
  public final ShapeableImageView thumbnail;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final MaterialTextView caption;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final MaterialTextView summary;

  /**
   * No checks here; a caller other than bind must supply non-null views of the right types itself.
   */
  public ItemCardBinding2(@NonNull FrameLayout rootView, @NonNull LinearLayout header,
      @NonNull ShapeableImageView avatar, @NonNull MaterialTextView name,
      @NonNull ShapeableImageView badge, @NonNull ShapeableImageView thumbnail,
      @NonNull LinearLayout info, @NonNull MaterialTextView caption, @NonNull ProgressBar progress,
      @NonNull ShapeableImageView cover, @NonNull MaterialTextView summary) {
    this.rootView = rootView;
    this.header = header;
    this.avatar = avatar;
    this.name = name;
    this.badge = badge;
    this.thumbnail = thumbnail;
    this.info = info;
    this.caption = caption;
    this.progress = progress;
    this.cover = cover;
    this.summary = summary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflate; parent only supplies layout params, and attachment follows if requested,
    // which needs a non-null parent.
    View root = inflater.inflate(Layouts.Q0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding2 bind(@NonNull View rootView) {
    int id;
    // Every lookup first assigns id, so after a break id is the ID that was not found; for
    // example, if header and avatar exist but name does not, id equals Ids.b6 and the views from
    // badge onward are never searched.
    missingId: {
      id = Ids.j5;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = Ids.a6;
      // ShapeableImageView and MaterialTextView casts are checked at run time, so a view of
      // another class under the same ID throws ClassCastException.
      ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.b6;
      MaterialTextView name = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = Ids.sa;
      ShapeableImageView badge = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = Ids.Ib;
      ShapeableImageView thumbnail = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = Ids.Jd;
      LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = Ids.Vf;
      MaterialTextView caption = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = Ids.Qh;
      // progress must be a ProgressBar or a subclass for this cast to pass.
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Ids.sm;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = Ids.wm;
      MaterialTextView summary = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all lookups succeed.
      return new ItemCardBinding2((FrameLayout) rootView, header, avatar, name, badge, thumbnail,
          info, caption, progress, cover, summary);
    }
    // Builds the message from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
