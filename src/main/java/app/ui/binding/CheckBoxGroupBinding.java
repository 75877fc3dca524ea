/*
 * Gives typed access to a check-box group layout. inflate creates the view tree from a layout
 * resource and hands its root to bind. bind looks up eight required children by id and packs them,
 * with the root, into a holder whose fields are final. Callers either call inflate or call bind on
 * a view tree they already own, and both routes run the same lookups and fail the same way on a
 * missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.IdIds;
import app.resources2.ResourceIds;

/**
 * Binds a LinearLayout holding four check boxes and four nested layouts.
 */
public final class CheckBoxGroupBinding implements ViewBinding {
  /**
   * The same object bind received, kept as its LinearLayout type so getRoot needs no cast.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxFirst;

  @NonNull
  public final CheckBox checkBoxSecond;

  @NonNull
  public final CheckBox checkBoxThird;

  @NonNull
  public final CheckBox checkBoxFourth;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  @NonNull
  public final LinearLayout layoutFourth;

  /**
   * Stores the given views as they are and checks none of them, so only bind guarantees they came
   * from one tree.
   */
  public CheckBoxGroupBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBoxFirst,
      @NonNull CheckBox checkBoxSecond, @NonNull CheckBox checkBoxThird,
      @NonNull CheckBox checkBoxFourth, @NonNull LinearLayout layoutFirst,
      @NonNull LinearLayout layoutSecond, @NonNull LinearLayout layoutThird,
      @NonNull LinearLayout layoutFourth) {
    this.rootView = rootView;
    this.checkBoxFirst = checkBoxFirst;
    this.checkBoxSecond = checkBoxSecond;
    this.checkBoxThird = checkBoxThird;
    this.checkBoxFourth = checkBoxFourth;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
    this.layoutFourth = layoutFourth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxGroupBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // A missing view leaves this block with its id set
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if check_box_third is
      // absent, the first two succeed, the break leaves id at check_box_third, and the thrown
      // message names that resource.
      id = ResourceIds.check_box_first;
      // A non-null view under this id that is of another class fails the cast with
      // ClassCastException, before the null check is reached.
      CheckBox checkBoxFirst = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFirst == null) {
        break missingId;
      }

      id = ResourceIds.check_box_second;
      CheckBox checkBoxSecond = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSecond == null) {
        break missingId;
      }

      id = ResourceIds.check_box_third;
      CheckBox checkBoxThird = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxThird == null) {
        break missingId;
      }

      id = ResourceIds.check_box_fourth;
      CheckBox checkBoxFourth = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxFourth == null) {
        break missingId;
      }

      id = ResourceIds.check_box_layout_first;
      LinearLayout layoutFirst = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ResourceIds.check_box_layout_second;
      LinearLayout layoutSecond = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ResourceIds.check_box_layout_third;
      LinearLayout layoutThird = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      id = ResourceIds.check_box_layout_fourth;
      LinearLayout layoutFourth = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutFourth == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new CheckBoxGroupBinding((LinearLayout) rootView, checkBoxFirst, checkBoxSecond,
          checkBoxThird,  checkBoxFourth, layoutFirst, layoutSecond, layoutThird,
           layoutFourth);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CheckBoxGroupBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets the parent supply layout parameters
    // while the root stays detached. The root is added below only when asked, and bind runs either
    // way.
    View root = inflater.inflate(IdIds.check_box_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
