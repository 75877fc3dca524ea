/*
 * Holds references to the nineteen required views of the stories screen under a FrameLayout root,
 * including a ComposeView, a NestedScrollView and a PeltedorView alongside plain widgets. inflate
 * creates the tree from the stories_screen layout and passes it to bind. bind checks the views one
 * at a time in field order and keeps the id of the view being looked up. On the first null lookup
 * it skips construction and throws a NullPointerException carrying that view's resource name. The
 * root is cast only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.fentavio.peltedor.PeltedorView;
import com.google.android.material.button.MaterialButton;

public final class StoriesScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the root itself, not the frameContent child, because
   * findChildViewById never yields the root.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CardView cardOne;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final CardView cardThree;

  /**
   * Only found and stored here; bind sets no content on it.
   */
  @NonNull
  public final ComposeView composeView;

  /**
   * A descendant FrameLayout located by id, distinct from rootView even though both are
   * FrameLayouts.
   */
  @NonNull
  public final FrameLayout frameContent;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout layoutOne;

  @NonNull
  public final LinearLayout layoutTwo;

  /**
   * Found among the descendants by id; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PeltedorView peltedorView;

  @NonNull
  public final TextView textOne;

  /**
   * A descendant found by id. The root is a FrameLayout, so this NestedScrollView is never the
   * root itself.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Parameter order must match the argument order at the end of bind. Several neighbouring
   * parameters share a type, so a swap would still compile.
   */
  public StoriesScreenBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton button,
      @NonNull CardView cardOne, @NonNull CardView cardTwo, @NonNull CardView cardThree,
      @NonNull ComposeView composeView, @NonNull FrameLayout frameContent,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull LinearLayout layoutOne,
      @NonNull LinearLayout layoutTwo, @NonNull RecyclerView recyclerView,
      @NonNull PeltedorView peltedorView, @NonNull TextView textOne, @NonNull NestedScrollView scrollView,
      @NonNull TextView textTwo, @NonNull ImageView imageThree, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive) {
    this.rootView = rootView;
    this.button = button;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.composeView = composeView;
    this.frameContent = frameContent;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.recyclerView = recyclerView;
    this.peltedorView = peltedorView;
    this.textOne = textOne;
    this.scrollView = scrollView;
    this.textTwo = textTwo;
    this.imageThree = imageThree;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while the inflater leaves the root unattached. addView then
    // attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(IdIds.stories_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoriesScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ResourceIds.stories_button;
      // Each lookup assigns to a typed local, so a view with the right id but a different class
      // fails with ClassCastException before its null check.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ResourceIds.stories_card_one;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = ResourceIds.stories_card_two;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = ResourceIds.stories_card_three;
      CardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = ResourceIds.stories_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ResourceIds.stories_frame_content;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = ResourceIds.stories_image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ResourceIds.stories_image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = ResourceIds.stories_layout_one;
      LinearLayout layoutOne = ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = ResourceIds.stories_layout_two;
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = ResourceIds.stories_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.stories_peltedor_view;
      PeltedorView peltedorView = ViewBindings.findChildViewById(rootView, id);
      if (peltedorView == null) {
        break missingId;
      }

      id = ResourceIds.stories_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      // The lookup order sets which name is reported. If both scrollView and textFive are missing,
      // the message names stories_scroll_view because it is checked first.
      id = ResourceIds.stories_scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.stories_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ResourceIds.stories_image_three;
      // Looked up after scrollView and textTwo, not next to imageOne and imageTwo, so it is
      // reported only once those views are found.
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = ResourceIds.stories_text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ResourceIds.stories_text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ResourceIds.stories_text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly. The FrameLayout cast happens
      // only here, so a root of another type passes all nineteen lookups before failing with
      // ClassCastException.
      return new StoriesScreenBinding((FrameLayout) rootView, button, cardOne, cardTwo, cardThree,
          composeView, frameContent, imageOne, imageTwo, layoutOne, layoutTwo, recyclerView,
          peltedorView, textOne, scrollView, textTwo, imageThree, textThree, textFour, textFive);
    }
    // id holds the id of the failed lookup, for example stories_text_one when everything from
    // button through peltedorView was found. getResourceName renders it as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
