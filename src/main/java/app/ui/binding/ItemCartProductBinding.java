/*
 * Turns one inflated item_cart_product layout into thirteen typed, final, non-null view references
 * under a LinearLayout root. inflate builds the tree and calls bind. bind looks up each child by
 * id in the order of the fields and throws a NullPointerException naming the first id missing. No
 * view is changed while binding; this class sets no text, visibility or listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;

/**
 * Binding for item_cart_product: one good in the cart: photo, title, chosen color and size, price, old price with discount, rating and remove button.
 */
public final class ItemCartProductBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView productImage;

    @NonNull
    public final TextView titleText;

    /**
     * The color and size containers are bound as separate fields, so code can reach them without
     * going through this view.
     */
    @NonNull
    public final LinearLayout llSelectedVariant;

    @NonNull
    public final LinearLayout llColorContainer;

    /**
     * Typed as plain View, so only View methods are available without a cast, and bind accepts any
     * view type under color_view.
     */
    @NonNull
    public final View colorView;

    @NonNull
    public final LinearLayout llSizeContainer;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final LinearLayout llRegularPrice;

    @NonNull
    public final TextView regularPriceText;

    @NonNull
    public final TextView discountText;

    /**
     * Only the container is bound; any views inside it have no field in this binding.
     */
    @NonNull
    public final LinearLayout llDetailsRatingBar;

    /**
     * Declared as ImageView, so it exposes no Button-specific API; clicks go through the View
     * listener methods.
     */
    @NonNull
    public final ImageView removeButton;

    /**
     * Private: instances come only from bind, which guarantees every argument was found.
     */
    private ItemCartProductBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView productImage,
            @NonNull TextView titleText,
            @NonNull LinearLayout llSelectedVariant,
            @NonNull LinearLayout llColorContainer,
            @NonNull View colorView,
            @NonNull LinearLayout llSizeContainer,
            @NonNull TextView sizeText,
            @NonNull TextView priceText,
            @NonNull LinearLayout llRegularPrice,
            @NonNull TextView regularPriceText,
            @NonNull TextView discountText,
            @NonNull LinearLayout llDetailsRatingBar,
            @NonNull ImageView removeButton) {
        this.rootView = rootView;
        this.productImage = productImage;
        this.titleText = titleText;
        this.llSelectedVariant = llSelectedVariant;
        this.llColorContainer = llColorContainer;
        this.colorView = colorView;
        this.llSizeContainer = llSizeContainer;
        this.sizeText = sizeText;
        this.priceText = priceText;
        this.llRegularPrice = llRegularPrice;
        this.regularPriceText = regularPriceText;
        this.discountText = discountText;
        this.llDetailsRatingBar = llDetailsRatingBar;
        this.removeButton = removeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the row comes back detached, and its root layout attributes get no layout
        // params from a parent until it is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCartProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Attach is false so the returned view is the row root itself. Passing parent still lets
        // the inflater build params that fit that parent.
        View root = inflater.inflate(R.layout.item_cart_product, parent, false);
        // attachToParent true with a null parent fails here with a NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ItemCartProductBinding bind(@NonNull View rootView) {
        // Lookups run in field order, so when several ids are absent the exception names the
        // earliest one, for example product_image before title_text.
        ImageView productImage = ViewBindings.findChildViewById(rootView, R.id.product_image);
        if (productImage == null) throw missing(rootView, R.id.product_image);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) throw missing(rootView, R.id.title_text);
        LinearLayout llSelectedVariant = ViewBindings.findChildViewById(rootView, R.id.ll_selected_variant);
        if (llSelectedVariant == null) throw missing(rootView, R.id.ll_selected_variant);
        LinearLayout llColorContainer = ViewBindings.findChildViewById(rootView, R.id.ll_color_container);
        if (llColorContainer == null) throw missing(rootView, R.id.ll_color_container);
        View colorView = ViewBindings.findChildViewById(rootView, R.id.color_view);
        if (colorView == null) throw missing(rootView, R.id.color_view);
        LinearLayout llSizeContainer = ViewBindings.findChildViewById(rootView, R.id.ll_size_container);
        if (llSizeContainer == null) throw missing(rootView, R.id.ll_size_container);
        TextView sizeText = ViewBindings.findChildViewById(rootView, R.id.size_text);
        if (sizeText == null) throw missing(rootView, R.id.size_text);
        TextView priceText = ViewBindings.findChildViewById(rootView, R.id.price_text);
        if (priceText == null) throw missing(rootView, R.id.price_text);
        LinearLayout llRegularPrice = ViewBindings.findChildViewById(rootView, R.id.ll_regular_price);
        if (llRegularPrice == null) throw missing(rootView, R.id.ll_regular_price);
        TextView regularPriceText = ViewBindings.findChildViewById(rootView, R.id.regular_price_text);
        if (regularPriceText == null) throw missing(rootView, R.id.regular_price_text);
        TextView discountText = ViewBindings.findChildViewById(rootView, R.id.discount_text);
        if (discountText == null) throw missing(rootView, R.id.discount_text);
        LinearLayout llDetailsRatingBar = ViewBindings.findChildViewById(rootView, R.id.ll_details_rating_bar);
        if (llDetailsRatingBar == null) throw missing(rootView, R.id.ll_details_rating_bar);
        ImageView removeButton = ViewBindings.findChildViewById(rootView, R.id.remove_button);
        if (removeButton == null) throw missing(rootView, R.id.remove_button);
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException after all
        // thirteen lookups have succeeded.
        return new ItemCartProductBinding((LinearLayout) rootView, productImage, titleText, llSelectedVariant, llColorContainer, colorView, llSizeContainer, sizeText, priceText, llRegularPrice, regularPriceText, discountText, llDetailsRatingBar, removeButton);
    }

    /**
     * Creates the exception for bind to throw. getResourceName reports the id's package-qualified
     * name, which is easier to trace to the layout than the raw integer.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
