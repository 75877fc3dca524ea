package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding of the promo bonuses block (layout promo_bonuses_block) that deposit forms include:
 * the bonus list container and the control's frame, as bindPromoBonuses takes them.
 */
public final class PromoBonuses implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final LinearLayout llPromoBonuses;

    // The same view as llPromoBonuses, under the name other forms read.
    @NonNull
    public final LinearLayout promoBonuses;

    @NonNull
    public final FrameLayout flPromoBonuses;

    // The same view as flPromoBonuses.
    @NonNull
    public final FrameLayout promoBonusesFrame;

    private PromoBonuses(@NonNull View rootView, @NonNull LinearLayout llPromoBonuses,
            @NonNull FrameLayout flPromoBonuses) {
        this.rootView = rootView;
        this.llPromoBonuses = llPromoBonuses;
        this.promoBonuses = llPromoBonuses;
        this.flPromoBonuses = flPromoBonuses;
        this.promoBonusesFrame = flPromoBonuses;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PromoBonuses bind(@NonNull View rootView) {
        int id = R.id.ll_promo_bonuses;
        LinearLayout llPromoBonuses = ViewBindings.findChildViewById(rootView, id);
        if (llPromoBonuses != null) {
            id = R.id.fl_promo_bonuses;
            FrameLayout flPromoBonuses = ViewBindings.findChildViewById(rootView, id);
            if (flPromoBonuses != null) {
                return new PromoBonuses(rootView, llPromoBonuses, flPromoBonuses);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
