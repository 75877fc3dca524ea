/*
 * Binds one country row: bind looks up the flag image and the name text below a LinearLayout root,
 * and inflate creates a fresh row to bind. The root also serves as itemContainer.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for country_item: one row of the country list, the flag beside the country's name.
 */
public final class CountryItemBinding implements ViewBinding {

    @NonNull
    public final LinearLayout itemContainer;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvCountryName;

    private CountryItemBinding(@NonNull LinearLayout itemContainer, @NonNull ImageView ivFlag,
                               @NonNull TextView tvCountryName) {
        this.itemContainer = itemContainer;
        this.ivFlag = ivFlag;
        this.tvCountryName = tvCountryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return itemContainer;
    }

    @NonNull
    public static CountryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout attributes from the XML are dropped.
        return bind(inflater.inflate(R.layout.country_item, null, false));
    }

    @NonNull
    public static CountryItemBinding bind(@NonNull View rootView) {
        // Both lookups run before the check, which throws if either is null. When both are missing
        // the message names iv_flag; otherwise it names whichever one is absent.
        ImageView ivFlag = ViewBindings.findChildViewById(rootView, R.id.iv_flag);
        TextView tvCountryName = ViewBindings.findChildViewById(rootView, R.id.tv_country_name);
        if (ivFlag == null || tvCountryName == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(ivFlag == null ? R.id.iv_flag : R.id.tv_country_name));
        }
        // Fails with a ClassCastException if the row's root is not a LinearLayout.
        return new CountryItemBinding((LinearLayout) rootView, ivFlag, tvCountryName);
    }
}
