/*
 * Holds typed references to the views of the view_detail_scroll layout, so callers reach them
 * through fields instead of repeated findViewById calls: a ScrollView root, four FrameLayouts and
 * sixteen TextViews. Either inflate the layout with inflate, which passes the new root to bind, or
 * call bind on a root that already exists. bind looks up each child id in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that names it. All fields are final and
 * set once in the constructor, so a binding reflects the view tree only as it was when bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * Holds nothing but view references tied to one view tree; a tree inflated again needs its own
 * binding.
 */
public final class DetailScrollBinding implements ViewBinding {

    /**
     * The ScrollView at the top of the layout; getRoot returns this same object.
     */
    @NonNull
    public final ScrollView root;

    @NonNull
    public final FrameLayout layout;

    @NonNull
    public final FrameLayout layout1;

    @NonNull
    public final FrameLayout layout2;

    @NonNull
    public final FrameLayout layout3;

    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    @NonNull
    public final TextView label13;

    @NonNull
    public final TextView label14;

    @NonNull
    public final TextView label15;

    @NonNull
    public final TextView label16;

    /**
     * Stores the references as given and checks none of them; bind is the path that makes sure
     * each one is non-null and found under root. Arguments are positional, so passing two
     * FrameLayouts or two TextViews in swapped order compiles and gives the fields the wrong
     * views.
     */
    public DetailScrollBinding(@NonNull ScrollView root,
                               @NonNull FrameLayout layout,
                               @NonNull FrameLayout layout1,
                               @NonNull FrameLayout layout2,
                               @NonNull FrameLayout layout3,
                               @NonNull TextView label1,
                               @NonNull TextView label2,
                               @NonNull TextView label3,
                               @NonNull TextView label4,
                               @NonNull TextView label5,
                               @NonNull TextView label6,
                               @NonNull TextView label7,
                               @NonNull TextView label8,
                               @NonNull TextView label9,
                               @NonNull TextView label10,
                               @NonNull TextView label11,
                               @NonNull TextView label12,
                               @NonNull TextView label13,
                               @NonNull TextView label14,
                               @NonNull TextView label15,
                               @NonNull TextView label16) {
        this.root = root;
        this.layout = layout;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.label16 = label16;
    }

    @NonNull
    @Override
    public ScrollView getRoot() {
        return root;
    }

    /**
     * Inflates with parent supplied but attachToRoot false, so the root gets layout params
     * generated by parent without being added yet. addView then runs only when attachToParent is
     * true, and because parent is dereferenced there it has to be non-null in that case.
     */
    @NonNull
    public static DetailScrollBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(
                R.layout.view_detail_scroll,
                parent,
                false
        );
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a required view is missing the exception is thrown
        // while the root is already among parent's children.
        return bind(root);
    }

    /**
     * Each lookup uses findChildViewById, which searches below rootView, and the first absent id
     * aborts the whole bind. For example, if detail_layout2 is missing, the lookups for layout3
     * and all sixteen labels never run and the error names detail_layout2. rootView has to be a
     * ScrollView, else the cast at the end throws ClassCastException after every lookup has
     * succeeded.
     */
    @NonNull
    public static DetailScrollBinding bind(@NonNull View rootView) {
        // id is reused for every lookup, so each throw reports exactly the id that just failed.
        int id = R.id.detail_layout;
        FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
        if (layout == null) throw needed(rootView, id);

        id = R.id.detail_layout1;
        FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
        if (layout1 == null) throw needed(rootView, id);

        id = R.id.detail_layout2;
        FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
        if (layout2 == null) throw needed(rootView, id);

        id = R.id.detail_layout3;
        FrameLayout layout3 = ViewBindings.findChildViewById(rootView, id);
        if (layout3 == null) throw needed(rootView, id);

        id = R.id.detail_label1;
        TextView label1 = ViewBindings.findChildViewById(rootView, id);
        if (label1 == null) throw needed(rootView, id);

        id = R.id.detail_label2;
        TextView label2 = ViewBindings.findChildViewById(rootView, id);
        if (label2 == null) throw needed(rootView, id);

        id = R.id.detail_label3;
        TextView label3 = ViewBindings.findChildViewById(rootView, id);
        if (label3 == null) throw needed(rootView, id);

        id = R.id.detail_label4;
        TextView label4 = ViewBindings.findChildViewById(rootView, id);
        if (label4 == null) throw needed(rootView, id);

        id = R.id.detail_label5;
        TextView label5 = ViewBindings.findChildViewById(rootView, id);
        if (label5 == null) throw needed(rootView, id);

        id = R.id.detail_label6;
        TextView label6 = ViewBindings.findChildViewById(rootView, id);
        if (label6 == null) throw needed(rootView, id);

        id = R.id.detail_label7;
        TextView label7 = ViewBindings.findChildViewById(rootView, id);
        if (label7 == null) throw needed(rootView, id);

        id = R.id.detail_label8;
        TextView label8 = ViewBindings.findChildViewById(rootView, id);
        if (label8 == null) throw needed(rootView, id);

        id = R.id.detail_label9;
        TextView label9 = ViewBindings.findChildViewById(rootView, id);
        if (label9 == null) throw needed(rootView, id);

        id = R.id.detail_label10;
        TextView label10 = ViewBindings.findChildViewById(rootView, id);
        if (label10 == null) throw needed(rootView, id);

        id = R.id.detail_label11;
        TextView label11 = ViewBindings.findChildViewById(rootView, id);
        if (label11 == null) throw needed(rootView, id);

        id = R.id.detail_label12;
        TextView label12 = ViewBindings.findChildViewById(rootView, id);
        if (label12 == null) throw needed(rootView, id);

        id = R.id.detail_label13;
        TextView label13 = ViewBindings.findChildViewById(rootView, id);
        if (label13 == null) throw needed(rootView, id);

        id = R.id.detail_label14;
        TextView label14 = ViewBindings.findChildViewById(rootView, id);
        if (label14 == null) throw needed(rootView, id);

        id = R.id.detail_label15;
        TextView label15 = ViewBindings.findChildViewById(rootView, id);
        if (label15 == null) throw needed(rootView, id);

        id = R.id.detail_label16;
        TextView label16 = ViewBindings.findChildViewById(rootView, id);
        if (label16 == null) throw needed(rootView, id);

        return new DetailScrollBinding(
                (ScrollView) rootView,
                layout,
                layout1,
                layout2,
                layout3,
                label1,
                label2,
                label3,
                label4,
                label5,
                label6,
                label7,
                label8,
                label9,
                label10,
                label11,
                label12,
                label13,
                label14,
                label15,
                label16
        );
    }

    /**
     * Returns the exception instead of throwing it, so call sites write throw needed(...) and the
     * compiler sees the branch end. The message uses getResourceName, which gives the
     * package:id/entry form of the id; an id with no resource entry would make getResourceName
     * itself throw Resources.NotFoundException instead.
     */
    private static NullPointerException needed(View root, int id) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id)
        );
    }
}
