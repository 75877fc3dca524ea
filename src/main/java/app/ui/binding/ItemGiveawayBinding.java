/*
 * Binds the item_giveaway layout. bind looks up six required views under a FrameLayout root in a
 * fixed order, and the first absent one stops the lookup with a NullPointerException naming its
 * id. The empty placeholder's container is kept apart in the nested LayoutEmpty holder, while the
 * card, image and three texts are fields of their own. A caller can therefore fill the card and
 * switch to the placeholder through one binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for item_giveaway: one giveaway campaign card: image, title, period and status, or the empty placeholder.
 */
public final class ItemGiveawayBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /** The included empty placeholder. */
    @NonNull
    public final LayoutEmpty layoutEmpty;

    /**
     * Holder for the included empty layout. Only the outer constructor builds it, so its one view
     * is set once and is never null.
     */
    public static final class LayoutEmpty {
        @NonNull
        public final LinearLayout clEmptyItem;

        LayoutEmpty(@NonNull LinearLayout clEmptyItem) {
            this.clEmptyItem = clEmptyItem;
        }
    }

    @NonNull
    public final CardView mcvItemGiveaway;

    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvPeriod;

    @NonNull
    public final TextView tvStatus;

    private ItemGiveawayBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout clEmptyItem,
            @NonNull CardView mcvItemGiveaway,
            @NonNull ImageView ivImage,
            @NonNull TextView tvTitle,
            @NonNull TextView tvPeriod,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        // The placeholder view is wrapped here rather than passed in as a holder, so bind only
        // needs to find the bare LinearLayout.
        this.layoutEmpty = new LayoutEmpty(clEmptyItem);
        this.mcvItemGiveaway = mcvItemGiveaway;
        this.ivImage = ivImage;
        this.tvTitle = tvTitle;
        this.tvPeriod = tvPeriod;
        this.tvStatus = tvStatus;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemGiveawayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGiveawayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflating against the parent gives the root layout params from it; attaching then
        // happens only through addView, and only when asked.
        View root = inflater.inflate(R.layout.item_giveaway, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemGiveawayBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants, not the root itself, so cl_empty_item
        // must lie inside the FrameLayout, as must each view found after it.
        LinearLayout clEmptyItem = ViewBindings.findChildViewById(rootView, R.id.cl_empty_item);
        if (clEmptyItem == null) throw missing(rootView, R.id.cl_empty_item);
        CardView mcvItemGiveaway = ViewBindings.findChildViewById(rootView, R.id.mcv_item_giveaway);
        if (mcvItemGiveaway == null) throw missing(rootView, R.id.mcv_item_giveaway);
        ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
        if (ivImage == null) throw missing(rootView, R.id.iv_image);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw missing(rootView, R.id.tv_title);
        TextView tvPeriod = ViewBindings.findChildViewById(rootView, R.id.tv_period);
        if (tvPeriod == null) throw missing(rootView, R.id.tv_period);
        TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
        if (tvStatus == null) throw missing(rootView, R.id.tv_status);
        // Reached only when all six lookups succeed; the root cast needs a FrameLayout at the top
        // of the layout.
        return new ItemGiveawayBinding((FrameLayout) rootView, clEmptyItem, mcvItemGiveaway, ivImage, tvTitle, tvPeriod, tvStatus);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
