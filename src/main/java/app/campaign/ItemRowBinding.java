package app.campaign;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View holder for a row with an icon, a title and a trailing action image.
 */
public final class ItemRowBinding implements r8.a_2 {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView actionView;

    public ItemRowBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ImageView imageView,
            @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootView = constraintLayout;
        this.iconView = imageView;
        this.titleView = textView;
        this.actionView = imageView2;
    }

    @NonNull
    public final ConstraintLayout getLayout() {
        return this.rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * The parent only supplies layout parameters; the row is not attached to it.
     */
    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(s70.c_2.b, viewGroup, false);
        // id follows each lookup in turn, so the exception reports the first missing view; later
        // views are not searched.
        int id = s70.b_2.o;
        ImageView imageView = (ImageView) r8.b_2.a(view, id);
        if (imageView != null) {
            id = s70.b_2.p;
            TextView textView = (TextView) r8.b_2.a(view, id);
            if (textView != null) {
                id = s70.b_2.q;
                ImageView imageView2 = (ImageView) r8.b_2.a(view, id);
                if (imageView2 != null) {
                    // The inflated root must be a ConstraintLayout, or this cast throws.
                    return new ItemRowBinding((ConstraintLayout) view, imageView, textView, imageView2);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
