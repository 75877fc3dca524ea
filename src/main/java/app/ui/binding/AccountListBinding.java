/*
 * Inflates or wraps the account list layout and resolves its twelve references once, so callers
 * reach the buttons, nested rows, scroll view, progress bar and list through typed final fields
 * instead of repeated lookups. inflate creates the view tree and hands its root to bind. bind
 * looks up each required child by id in a fixed order and throws a NullPointerException naming the
 * resource of the first one not found. Three included rows are handed to their own binding
 * classes' bind methods, and the root is cast to FrameLayout for both root and contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.resources2.Id;
import app.resources2.Layout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final ButtonRowBinding2 priceRow;

  @NonNull
  public final ButtonBarBinding volumeRow;

  @NonNull
  public final LoadingBinding spreadRow;

  /**
   * Always the same object as root, because bind fills both from the one rootView cast.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  public AccountListBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull LinearLayout controlsLayout,
      @NonNull ButtonRowBinding2 priceRow, @NonNull ButtonBarBinding volumeRow,
      @NonNull LoadingBinding spreadRow, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout footerLayout, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.root = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.controlsLayout = controlsLayout;
    this.priceRow = priceRow;
    this.volumeRow = volumeRow;
    this.spreadRow = spreadRow;
    this.contentFrame = contentFrame;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the inflated layout root. With attach
    // true the inflater would return parent, and bind would then search from the wrong view.
    View root = inflater.inflate(Layout.accountList, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves id on exactly the
    // missing view. For example, if secondaryButton and footerLayout are both absent,
    // secondaryButton is reported because it is checked first.
    missingId: {
      id = Id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = Id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = Id.controlsLayout;
      LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = Id.priceRow;
      View priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }
      // The included row is bound by its own class from the found view, and any exception that
      // bind throws propagates from here uncaught.
      ButtonRowBinding2 binding_priceRow = ButtonRowBinding2.bind(priceRow);

      id = Id.volumeRow;
      View volumeRow = ViewBindings.findChildViewById(rootView, id);
      if (volumeRow == null) {
        break missingId;
      }
      ButtonBarBinding binding_volumeRow = ButtonBarBinding.bind(volumeRow);

      id = Id.spreadRow;
      View spreadRow = ViewBindings.findChildViewById(rootView, id);
      if (spreadRow == null) {
        break missingId;
      }
      LoadingBinding binding_spreadRow = LoadingBinding.bind(spreadRow);

      // This cast comes after the row lookups. A root that is not a FrameLayout therefore fails
      // with ClassCastException only once the first six lookups succeed, and an earlier missing id
      // still yields the NullPointerException.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = Id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = Id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new AccountListBinding((FrameLayout) rootView, primaryButton, secondaryButton,
          controlsLayout, binding_priceRow, binding_volumeRow, binding_spreadRow, contentFrame,
          footerLayout, scrollView, progressBar, recyclerView);
    }
    // getResourceName gives the package-qualified name of the failing id for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
