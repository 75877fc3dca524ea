package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View holder for the campaign card layout; every field is required, and inflate throws rather
 * than return a binding with a missing view.
 */
public final class CampaignCardBinding implements r8.a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FloatingActionButton addButton;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final FloatingActionButton fab;

    /**
     * When built through inflate, rootView and contentLayout are the same ConstraintLayout
     * instance, so changes to one show on the other.
     */
    public CampaignCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull MaterialCardView materialCardView,
            @NonNull LinearLayout linearLayout, @NonNull FloatingActionButton floatingActionButton,
            @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView,
            @NonNull ImageView imageView2, @NonNull FloatingActionButton floatingActionButton2) {
        this.rootView = constraintLayout;
        this.card = materialCardView;
        this.container = linearLayout;
        this.addButton = floatingActionButton;
        this.titleView = textView;
        this.contentLayout = constraintLayout2;
        this.imageView = imageView;
        this.iconView = imageView2;
        this.fab = floatingActionButton2;
    }

    @NonNull
    public final ConstraintLayout getLayout() {
        return this.rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Inflated without a parent, so the root's XML layout parameters are not applied until a
     * caller attaches the view somewhere.
     */
    @NonNull
    public static CampaignCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(s70.c_2.w, null, false);
        // id always holds the id being looked up, so the exception below names the first missing
        // view; later views are not searched once one is absent.
        int id = s70.b_2.d1;
        MaterialCardView materialCardView = (MaterialCardView) r8.b_2.a(view, id);
        if (materialCardView != null) {
            id = s70.b_2.e1;
            LinearLayout linearLayout = (LinearLayout) r8.b_2.a(view, id);
            if (linearLayout != null) {
                id = s70.b_2.f1;
                FloatingActionButton floatingActionButton = (FloatingActionButton) r8.b_2.a(view, id);
                if (floatingActionButton != null) {
                    id = s70.b_2.g1;
                    TextView textView = (TextView) r8.b_2.a(view, id);
                    if (textView != null) {
                        // The inflated root itself must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) view;
                        id = s70.b_2.h1;
                        ImageView imageView = (ImageView) r8.b_2.a(view, id);
                        if (imageView != null) {
                            id = s70.b_2.i1;
                            ImageView imageView2 = (ImageView) r8.b_2.a(view, id);
                            if (imageView2 != null) {
                                id = s70.b_2.j1;
                                FloatingActionButton floatingActionButton2 = (FloatingActionButton) r8.b_2.a(view, id);
                                if (floatingActionButton2 != null) {
                                    return new CampaignCardBinding(constraintLayout, materialCardView, linearLayout, floatingActionButton,
                                            textView, constraintLayout, imageView, imageView2, floatingActionButton2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
