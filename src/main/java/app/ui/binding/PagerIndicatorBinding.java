/*
 * Maps a ConstraintLayout root holding a LinearLayout, a WrapContentViewPager and a
 * ScrollingPagerIndicator to typed fields. inflate builds the layout and passes its root to bind.
 * bind finds the three children by id in order and throws on the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Id;
import resources.Layout;

import com.lanrevex.customs.WrapContentViewPager;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public final class PagerIndicatorBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ScrollingPagerIndicator pagerIndicator;

    @NonNull
    public final WrapContentViewPager viewPager;

    /**
     * Takes the views in lookup order. actionLayout becomes linearLayout, infoPager becomes
     * viewPager and scrollIndicator becomes pagerIndicator.
     */
    public PagerIndicatorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actionLayout,
            @NonNull WrapContentViewPager infoPager,
            @NonNull ScrollingPagerIndicator scrollIndicator
    ) {
        this.rootView = rootView;
        this.linearLayout = actionLayout;
        this.viewPager = infoPager;
        this.pagerIndicator = scrollIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static PagerIndicatorBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so that the returned view is the layout's root, which bind needs.
        // parent still supplies layout parameters.
        View root = inflater.inflate(
                Layout.pager_indicator,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PagerIndicatorBinding bind(@NonNull View rootView) {
        // After a failed lookup, this still holds the id that was not found, and the error path
        // reports that id.
        int id;

        missingId:
        {
            // Each lookup casts at runtime, so a child of another class under this id throws
            // ClassCastException instead of the missing-view error.
            id = Id.pager_indicator_layout;
            LinearLayout actionLayout =
                    (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = Id.pager_indicator_pager;
            WrapContentViewPager infoPager =
                    (WrapContentViewPager) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (infoPager == null) {
                break missingId;
            }

            id = Id.pager_indicator_indicator;
            ScrollingPagerIndicator scrollIndicator =
                    (ScrollingPagerIndicator) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollIndicator == null) {
                break missingId;
            }

            // The root is cast only after all three children are found. A non-ConstraintLayout
            // root fails here with ClassCastException.
            return new PagerIndicatorBinding(
                    (ConstraintLayout) rootView,
                    actionLayout,
                    infoPager,
                    scrollIndicator
            );
        }

        // Builds the message from the failing id's package:type/entry name.
        String name =
                rootView.getResources().getResourceName(id);

        throw new NullPointerException(
                "Missing required view with ID: ".concat(name)
        );
    }
}
