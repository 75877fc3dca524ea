/*
 * Gives typed access to a layout rooted in a LinearLayout. The layout holds a header, two sections
 * wrapped in their own binding types, a notification view, three images, a footer, a RecyclerView
 * and four text views. inflate builds the view tree from IdIds.depositBanks and hands it to bind.
 * bind looks up each child in a fixed order and either constructs an instance or throws an
 * exception naming the first missing id. Two pairs of fields refer to the same objects, so a
 * change made through one name is visible through its partner.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.lanrevex.screens.payments.deposit.banks.DepositNotificationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DepositBanksBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TaskItemBinding depositAgreementsBlock;

  @NonNull
  public final TextLayoutBinding balanceSection;

  // The same view as balanceSection.
  @NonNull
  public final TextLayoutBinding depositNotificationButton;

  @NonNull
  public final DepositNotificationView notification;

  // The same view as notification.
  @NonNull
  public final DepositNotificationView depositNotificationsView;

  @NonNull
  public final ShapeableImageView iconPrimary;

  @NonNull
  public final ShapeableImageView iconSecondary;

  @NonNull
  public final ShapeableImageView iconTertiary;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialTextView amountText;

  @NonNull
  public final MaterialTextView hintText;

  /**
   * Takes fourteen arguments but fills sixteen fields, because balanceSection and notification are
   * each stored under two names. The infoSection argument is stored as depositAgreementsBlock, so
   * the parameter and field names differ.
   */
  public DepositBanksBinding2(@NonNull LinearLayout root, @NonNull LinearLayout headerLayout,
      @NonNull TaskItemBinding infoSection, @NonNull TextLayoutBinding balanceSection,
      @NonNull DepositNotificationView notification, @NonNull ShapeableImageView iconPrimary,
      @NonNull ShapeableImageView iconSecondary, @NonNull ShapeableImageView iconTertiary,
      @NonNull LinearLayout footer, @NonNull RecyclerView list, @NonNull MaterialTextView titleText,
      @NonNull MaterialTextView subtitleText, @NonNull MaterialTextView amountText,
      @NonNull MaterialTextView hintText) {
    this.root = root;
    this.headerLayout = headerLayout;
    this.depositAgreementsBlock = infoSection;
    this.balanceSection = balanceSection;
    this.depositNotificationButton = balanceSection;
    this.notification = notification;
    this.depositNotificationsView = notification;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.iconTertiary = iconTertiary;
    this.footer = footer;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DepositBanksBinding2 bind(@NonNull View rootView) {
    // id is reassigned before every lookup, so when the chain stops it holds the id of the view
    // that was not found.
    int id;
    missingId: {
      id = ResourceIds.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout != null) {
        id = ResourceIds.infoSection;
        // The section is fetched as a plain View and passed straight to TaskItemBinding.bind, so
        // its nested binding is built before any of the later lookups run.
        View infoSection = ViewBindings.findChildViewById(rootView, id);
        if (infoSection != null) {
          TaskItemBinding infoSectionBinding = TaskItemBinding.bind(infoSection);
          id = ResourceIds.balanceSection;
          View balanceSection = ViewBindings.findChildViewById(rootView, id);
          if (balanceSection != null) {
            // The balance section is wrapped by TextLayoutBinding.bind as soon as it is found. The
            // resulting object becomes both balanceSection and depositNotificationButton.
            TextLayoutBinding balanceSectionBinding = TextLayoutBinding.bind(balanceSection);
            id = ResourceIds.notification;
            DepositNotificationView notification = (DepositNotificationView) ViewBindings.findChildViewById(rootView, id);
            if (notification != null) {
              id = ResourceIds.iconPrimary;
              ShapeableImageView iconPrimary = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
              if (iconPrimary != null) {
                id = ResourceIds.iconSecondary;
                ShapeableImageView iconSecondary = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconSecondary != null) {
                  id = ResourceIds.iconTertiary;
                  ShapeableImageView iconTertiary = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                  if (iconTertiary != null) {
                    id = ResourceIds.footer;
                    LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (footer != null) {
                      id = ResourceIds.list;
                      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                      if (list != null) {
                        id = ResourceIds.titleText;
                        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                          id = ResourceIds.subtitleText;
                          MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                          if (subtitleText != null) {
                            id = ResourceIds.amountText;
                            MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                            if (amountText != null) {
                              id = ResourceIds.hintText;
                              MaterialTextView hintText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                              if (hintText != null) {
                                // rootView is cast to LinearLayout only here, after all thirteen
                                // lookups have succeeded. A root of another type therefore fails
                                // with ClassCastException at this point, not earlier.
                                return new DepositBanksBinding2((LinearLayout) rootView, headerLayout, infoSectionBinding, balanceSectionBinding, notification, iconPrimary, iconSecondary, iconTertiary, footer, list, titleText, subtitleText, amountText, hintText);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Reached only when a lookup returned null. For example, with the hint text absent, id holds
      // ResourceIds.hintText and the exception message names that resource.
      break missingId;
    }
    // Converts the failing numeric id into a readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DepositBanksBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepositBanksBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it. Attaching is left
    // to the addView below, because inflate would otherwise return the parent instead of the
    // layout's own root, which bind needs.
    View root = inflater.inflate(IdIds.depositBanks, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view is missing, the root stays attached to
      // the parent while the exception propagates.
      parent.addView(root);
    }
    return bind(root);
  }
}
