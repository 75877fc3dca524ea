/*
 * Inflates or wraps the status programme terms layout and holds 23 child views: a title, twenty
 * numbered clause text views and two buttons. bind resolves each by ID through a shared generic
 * find helper, in field order. A missing ID throws a NullPointerException naming it, and nothing
 * is built. The instance comes only from the private constructor, which receives the root and all
 * 23 views positionally.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_status_program_terms: the status programme terms: title, twenty bulleted clauses, confirm and close.
 */
public final class DialogStatusProgramTermsBinding implements ViewBinding {

    /**
     * Taken from the view given to bind by a cast, so the layout's top element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    /**
     * The clauses are twenty separate fields, not an array, so code that fills or styles them
     * uniformly has to name each one, from item1 to item20.
     */
    @NonNull
    public final TextView item1;

    @NonNull
    public final TextView item2;

    @NonNull
    public final TextView item3;

    @NonNull
    public final TextView item4;

    @NonNull
    public final TextView item5;

    @NonNull
    public final TextView item6;

    @NonNull
    public final TextView item7;

    @NonNull
    public final TextView item8;

    @NonNull
    public final TextView item9;

    @NonNull
    public final TextView item10;

    @NonNull
    public final TextView item11;

    @NonNull
    public final TextView item12;

    @NonNull
    public final TextView item13;

    @NonNull
    public final TextView item14;

    @NonNull
    public final TextView item15;

    @NonNull
    public final TextView item16;

    @NonNull
    public final TextView item17;

    @NonNull
    public final TextView item18;

    @NonNull
    public final TextView item19;

    @NonNull
    public final TextView item20;

    /**
     * Both buttons are MaterialButton, so they differ only by ID, confirm_button versus
     * close_button.
     */
    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final MaterialButton closeButton;

    /**
     * Takes 24 arguments by position, 21 of them consecutive TextViews. A one-place slip in bind's
     * call would compile and shift every following clause onto the wrong field.
     */
    private DialogStatusProgramTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView item1, @NonNull TextView item2, @NonNull TextView item3, @NonNull TextView item4, @NonNull TextView item5, @NonNull TextView item6, @NonNull TextView item7, @NonNull TextView item8, @NonNull TextView item9, @NonNull TextView item10, @NonNull TextView item11, @NonNull TextView item12, @NonNull TextView item13, @NonNull TextView item14, @NonNull TextView item15, @NonNull TextView item16, @NonNull TextView item17, @NonNull TextView item18, @NonNull TextView item19, @NonNull TextView item20, @NonNull MaterialButton confirmButton, @NonNull MaterialButton closeButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.item1 = item1;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.item5 = item5;
        this.item6 = item6;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
        this.item10 = item10;
        this.item11 = item11;
        this.item12 = item12;
        this.item13 = item13;
        this.item14 = item14;
        this.item15 = item15;
        this.item16 = item16;
        this.item17 = item17;
        this.item18 = item18;
        this.item19 = item19;
        this.item20 = item20;
        this.confirmButton = confirmButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStatusProgramTermsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container layout params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStatusProgramTermsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with false so parent only supplies layout params; when attachToParent is true
        // the next line calls addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_status_program_terms, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogStatusProgramTermsBinding bind(@NonNull View rootView) {
        // Lookups stop at the first failure. For example, if item7 is absent, titleView and item1
        // through item6 resolve, find throws naming item7, and item8 through close_button are
        // never searched.
        TextView titleView = find(rootView, R.id.title_view);
        TextView item1 = find(rootView, R.id.item1);
        TextView item2 = find(rootView, R.id.item2);
        TextView item3 = find(rootView, R.id.item3);
        TextView item4 = find(rootView, R.id.item4);
        TextView item5 = find(rootView, R.id.item5);
        TextView item6 = find(rootView, R.id.item6);
        TextView item7 = find(rootView, R.id.item7);
        TextView item8 = find(rootView, R.id.item8);
        TextView item9 = find(rootView, R.id.item9);
        TextView item10 = find(rootView, R.id.item10);
        TextView item11 = find(rootView, R.id.item11);
        TextView item12 = find(rootView, R.id.item12);
        TextView item13 = find(rootView, R.id.item13);
        TextView item14 = find(rootView, R.id.item14);
        TextView item15 = find(rootView, R.id.item15);
        TextView item16 = find(rootView, R.id.item16);
        TextView item17 = find(rootView, R.id.item17);
        TextView item18 = find(rootView, R.id.item18);
        TextView item19 = find(rootView, R.id.item19);
        TextView item20 = find(rootView, R.id.item20);
        MaterialButton confirmButton = find(rootView, R.id.confirm_button);
        MaterialButton closeButton = find(rootView, R.id.close_button);
        // Runs only after all 23 lookups succeed, so every public field is non-null.
        return new DialogStatusProgramTermsBinding((LinearLayout) rootView, titleView, item1, item2, item3, item4, item5, item6, item7, item8, item9, item10, item11, item12, item13, item14, item15, item16, item17, item18, item19, item20, confirmButton, closeButton);
    }

    /**
     * T is inferred from the assignment target and the cast is unchecked. An ID bound to an
     * unexpected view type fails with ClassCastException at the assignment in bind, not here.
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
