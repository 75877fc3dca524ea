/*
 * Binds an already inflated side-menu header; this type offers no inflate method, only bind, so
 * the caller must supply a view tree whose root is a LinearLayout. bind fetches seven child views
 * through find, which throws a NullPointerException with the resource name of the first missing
 * id. It then passes the views to the private constructor. The root is exposed as a public field
 * as well as through getRoot.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources2.R;

/**
 * Binding for header_menu_user_status: the side-menu header that shows the user's status level
 * blocks, the rotating benefit label, the hold badge and the loading shimmer.
 */
public final class HeaderMenuStatusBinding implements ViewBinding {

    /**
     * Public and final, so callers can read the root directly; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView tagText;

    @NonNull
    public final LinearLayout badgeLayout;

    @NonNull
    public final LinearLayout blockUserNotActivatedWithoutStatus;

    @NonNull
    public final LinearLayout blockUserNotActivatedWithStatus;

    @NonNull
    public final LinearLayout blockUserActivatedWithStatus;

    @NonNull
    public final ShimmerFrameLayout shimmerDataProgress;

    private HeaderMenuStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull TextView tagText, @NonNull LinearLayout badgeLayout, @NonNull LinearLayout blockUserNotActivatedWithoutStatus, @NonNull LinearLayout blockUserNotActivatedWithStatus, @NonNull LinearLayout blockUserActivatedWithStatus, @NonNull ShimmerFrameLayout shimmerDataProgress) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.tagText = tagText;
        this.badgeLayout = badgeLayout;
        this.blockUserNotActivatedWithoutStatus = blockUserNotActivatedWithoutStatus;
        this.blockUserNotActivatedWithStatus = blockUserNotActivatedWithStatus;
        this.blockUserActivatedWithStatus = blockUserActivatedWithStatus;
        this.shimmerDataProgress = shimmerDataProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in the order listed and stop at the first missing id. A present view of the
     * wrong type, such as a non-ShimmerFrameLayout under shimmer_data_progress, fails with
     * ClassCastException at its assignment.
     */
    @NonNull
    public static HeaderMenuStatusBinding bind(@NonNull View rootView) {
        TextView primaryText = find(rootView, R.id.primary_text);
        TextView tagText = find(rootView, R.id.tag_text);
        LinearLayout badgeLayout = find(rootView, R.id.badge_layout);
        LinearLayout blockUserNotActivatedWithoutStatus = find(rootView, R.id.block_user_not_activated_without_status);
        LinearLayout blockUserNotActivatedWithStatus = find(rootView, R.id.block_user_not_activated_with_status);
        LinearLayout blockUserActivatedWithStatus = find(rootView, R.id.block_user_activated_with_status);
        ShimmerFrameLayout shimmerDataProgress = find(rootView, R.id.shimmer_data_progress);
        return new HeaderMenuStatusBinding((LinearLayout) rootView, primaryText, tagText, badgeLayout, blockUserNotActivatedWithoutStatus, blockUserNotActivatedWithStatus, blockUserActivatedWithStatus, shimmerDataProgress);
    }

    /**
     * T is inferred from the variable each result is assigned to; a null result throws here, with
     * the id's full resource name in the message.
     */
    private static <T extends View> T find(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
