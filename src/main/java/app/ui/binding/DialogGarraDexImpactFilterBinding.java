/*
 * Inflates dialog_garra_dex_impact_filter, or adopts an existing root, and binds four LinearLayout
 * rows, each with a CheckBox. The inflate overloads hand the root to bind. bind checks eight ids,
 * taking each row before its check box, and throws NullPointerException through missing at the
 * first one not found. The private constructor runs only after all eight pass, so every field of a
 * returned binding is set and final.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for dialog_garra_dex_impact_filter: the impact filter: four impact rows, each with its check box.
 */
public final class DialogGarraDexImpactFilterBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns it unchanged.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Rows and check boxes are separate fields, so a caller can reach a row container and its
     * check box independently.
     */
    @NonNull
    public final LinearLayout layoutFirst;

    @NonNull
    public final CheckBox checkBoxFirst;

    @NonNull
    public final LinearLayout layoutSecond;

    @NonNull
    public final CheckBox checkBoxSecond;

    @NonNull
    public final LinearLayout layoutThird;

    @NonNull
    public final CheckBox checkBoxThird;

    @NonNull
    public final LinearLayout layoutFourth;

    @NonNull
    public final CheckBox checkBoxFourth;

    /**
     * Private; bind is the only caller, and only after every lookup succeeds.
     */
    private DialogGarraDexImpactFilterBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutFirst,
            @NonNull CheckBox checkBoxFirst,
            @NonNull LinearLayout layoutSecond,
            @NonNull CheckBox checkBoxSecond,
            @NonNull LinearLayout layoutThird,
            @NonNull CheckBox checkBoxThird,
            @NonNull LinearLayout layoutFourth,
            @NonNull CheckBox checkBoxFourth) {
        this.rootView = rootView;
        this.layoutFirst = layoutFirst;
        this.checkBoxFirst = checkBoxFirst;
        this.layoutSecond = layoutSecond;
        this.checkBoxSecond = checkBoxSecond;
        this.layoutThird = layoutThird;
        this.checkBoxThird = checkBoxThird;
        this.layoutFourth = layoutFourth;
        this.checkBoxFourth = checkBoxFourth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogGarraDexImpactFilterBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no layout params are built from the root's layout_ attributes; the
        // caller adding the root supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGarraDexImpactFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_garra_dex_impact_filter, parent, false);
        // The inflater does not attach, so attaching is done here; true with a null parent throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogGarraDexImpactFilterBinding bind(@NonNull View rootView) {
        // The eight lookups alternate row, then check box, from first to fourth, and stop at the
        // first null. If layout_third and check_box_fourth were both missing, the message would
        // name layout_third, the fifth check.
        LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, R.id.layout_first);
        if (layoutFirst == null) throw missing(rootView, R.id.layout_first);
        // Each typed assignment casts the found view, so a view of the wrong class under this id
        // throws ClassCastException, not NullPointerException.
        CheckBox checkBoxFirst = ViewBindings.findChildViewById(rootView, R.id.check_box_first);
        if (checkBoxFirst == null) throw missing(rootView, R.id.check_box_first);
        LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, R.id.layout_second);
        if (layoutSecond == null) throw missing(rootView, R.id.layout_second);
        CheckBox checkBoxSecond = ViewBindings.findChildViewById(rootView, R.id.check_box_second);
        if (checkBoxSecond == null) throw missing(rootView, R.id.check_box_second);
        LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, R.id.layout_third);
        if (layoutThird == null) throw missing(rootView, R.id.layout_third);
        CheckBox checkBoxThird = ViewBindings.findChildViewById(rootView, R.id.check_box_third);
        if (checkBoxThird == null) throw missing(rootView, R.id.check_box_third);
        LinearLayout layoutFourth = ViewBindings.findChildViewById(rootView, R.id.layout_fourth);
        if (layoutFourth == null) throw missing(rootView, R.id.layout_fourth);
        CheckBox checkBoxFourth = ViewBindings.findChildViewById(rootView, R.id.check_box_fourth);
        if (checkBoxFourth == null) throw missing(rootView, R.id.check_box_fourth);
        // The root cast is the final step; a root that is not a LinearLayout throws
        // ClassCastException only after all eight children were found.
        return new DialogGarraDexImpactFilterBinding((LinearLayout) rootView, layoutFirst, checkBoxFirst, layoutSecond, checkBoxSecond, layoutThird, checkBoxThird, layoutFourth, checkBoxFourth);
    }

    private static NullPointerException missing(View rootView, int id) {
        // The message names the id by its resolved resource name; an id unknown to these resources
        // makes getResourceName throw Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
