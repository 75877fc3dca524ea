/*
 * Binds a transaction-item layout rooted at a ConstraintLayout. It exposes an image button, two
 * guidelines, two shaped images, a linear layout and eleven text views found by id, plus
 * layoutRoot, which is the root itself. inflate builds the layout from Layout.transactionItem and
 * passes its root to bind; bind can also be called on a root inflated elsewhere. bind looks up
 * each view in a fixed order and throws, naming the first missing id, so a binding exists only
 * with all references present. The constructor's parameter names differ from the field names, and
 * the pairing between them is purely positional.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import resources.Layout;
import app.resources2.ResourceIds;

public final class TransactionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final ShapeableImageView imageViewStatus;

  @NonNull
  public final ShapeableImageView secondImageView;

  /**
   * This field refers to the same object as rootView; bind fills it by casting the root rather
   * than by looking up an id.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTransactionDetails;

  @NonNull
  public final MaterialTextView locationText;

  @NonNull
  public final MaterialTextView joinedText;

  @NonNull
  public final MaterialTextView nameText;

  @NonNull
  public final MaterialTextView emailText;

  @NonNull
  public final MaterialTextView linkText;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView followersText;

  @NonNull
  public final MaterialTextView phoneText;

  @NonNull
  public final MaterialTextView bioText;

  @NonNull
  public final MaterialTextView postsText;

  @NonNull
  public final MaterialTextView eleventhTextView;

  /**
   * Parameters are mapped to fields by position, not by name. imageButton becomes closeButton,
   * firstImageView becomes imageViewStatus and constraintLayout becomes layoutRoot. firstTextView
   * through tenthTextView become locationText through postsText in that order, and
   * eleventhTextView keeps its name. Because eleven parameters share the type MaterialTextView,
   * swapping two of them in bind would compile but bind the wrong text views.
   */
  public TransactionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton imageButton, @NonNull Guideline firstGuideline, @NonNull Guideline secondGuideline,
      @NonNull ShapeableImageView firstImageView, @NonNull ShapeableImageView secondImageView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout linearLayout,
      @NonNull MaterialTextView firstTextView, @NonNull MaterialTextView secondTextView,
      @NonNull MaterialTextView thirdTextView, @NonNull MaterialTextView fourthTextView,
      @NonNull MaterialTextView fifthTextView, @NonNull MaterialTextView sixthTextView,
      @NonNull MaterialTextView seventhTextView, @NonNull MaterialTextView eighthTextView,
      @NonNull MaterialTextView ninthTextView, @NonNull MaterialTextView tenthTextView,
      @NonNull MaterialTextView eleventhTextView) {
    this.rootView = rootView;
    this.closeButton = imageButton;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.imageViewStatus = firstImageView;
    this.secondImageView = secondImageView;
    this.layoutRoot = constraintLayout;
    this.layoutTransactionDetails = linearLayout;
    this.locationText = firstTextView;
    this.joinedText = secondTextView;
    this.nameText = thirdTextView;
    this.emailText = fourthTextView;
    this.linkText = fifthTextView;
    this.titleText = sixthTextView;
    this.followersText = seventhTextView;
    this.phoneText = eighthTextView;
    this.bioText = ninthTextView;
    this.postsText = tenthTextView;
    this.eleventhTextView = eleventhTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root rather than parent, while
    // parent still supplies layout params. Attaching is done separately with addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(Layout.transactionItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw, so inflate never returns a partly filled binding.
    return bind(root);
  }

  /**
   * rootView must be the inflated item root and must be a ConstraintLayout, because it is both
   * searched beneath and cast twice.
   */
  @NonNull
  public static TransactionItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The stored id tracks the current search. For example, if only transactionSixthTextView is
    // missing, the earlier lookups succeed and id holds ResourceIds.transactionSixthTextView at
    // the break. The message then names that resource.
    missingId: {
      id = ResourceIds.transactionImageButton;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ResourceIds.transactionFirstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = ResourceIds.transactionSecondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = ResourceIds.transactionFirstImageView;
      ShapeableImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = ResourceIds.transactionSecondImageView;
      ShapeableImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // The root itself fills layoutRoot, so no id is looked up or recorded and no break can
      // happen here. A root that is not a ConstraintLayout throws ClassCastException at this cast.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = ResourceIds.transactionLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ResourceIds.transactionFirstTextView;
      MaterialTextView firstTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionSecondTextView;
      MaterialTextView secondTextView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionThirdTextView;
      MaterialTextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionFourthTextView;
      MaterialTextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionFifthTextView;
      MaterialTextView fifthTextView = ViewBindings.findChildViewById(rootView, id);
      if (fifthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionSixthTextView;
      MaterialTextView sixthTextView = ViewBindings.findChildViewById(rootView, id);
      if (sixthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionSeventhTextView;
      MaterialTextView seventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (seventhTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionEighthTextView;
      MaterialTextView eighthTextView = ViewBindings.findChildViewById(rootView, id);
      if (eighthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionNinthTextView;
      MaterialTextView ninthTextView = ViewBindings.findChildViewById(rootView, id);
      if (ninthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionTenthTextView;
      MaterialTextView tenthTextView = ViewBindings.findChildViewById(rootView, id);
      if (tenthTextView == null) {
        break missingId;
      }

      id = ResourceIds.transactionEleventhTextView;
      MaterialTextView eleventhTextView = ViewBindings.findChildViewById(rootView, id);
      if (eleventhTextView == null) {
        break missingId;
      }

      // This line is reached only when every lookup has succeeded. The arguments follow the
      // constructor's positional order, which decides which text view lands in which named field.
      return new TransactionItemBinding((ConstraintLayout) rootView, imageButton, firstGuideline,
          secondGuideline, firstImageView, secondImageView, constraintLayout, linearLayout, firstTextView,
          secondTextView, thirdTextView, fourthTextView, fifthTextView, sixthTextView, seventhTextView,
          eighthTextView, ninthTextView, tenthTextView, eleventhTextView);
    }
    // The id left by the break is turned into its resource name, so the message identifies the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
