/*
 * Binds a settings layout with a FrameLayout root holding six frames, a row layout, two switches
 * and a title. inflate builds the tree from its resource, attaches it on request and calls bind.
 * bind looks up the ten required descendants in a fixed order and throws naming the first one
 * absent. The binding holds only references, so switch state is read from the views themselves
 * when needed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchSettingsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout frameBottom;

    @NonNull
    public final FrameLayout frameExtraOne;

    @NonNull
    public final FrameLayout frameExtraThree;

    @NonNull
    public final FrameLayout frameExtraTwo;

    @NonNull
    public final FrameLayout frameMiddle;

    @NonNull
    public final FrameLayout frameTop;

    @NonNull
    public final MaterialSwitch firstSwitch;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final MaterialSwitch secondSwitch;

    /**
     * Looked up under ResourceIds.switchTitleText, not an id named after this field.
     */
    @NonNull
    public final MaterialTextView titleText;

    /**
     * frameExtraThree comes second in the parameter list although bind finds it sixth. The call in
     * bind matches this order, so keep the two in step when reordering.
     */
    public SwitchSettingsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameExtraThree,
            @NonNull FrameLayout frameTop, @NonNull FrameLayout frameMiddle,
            @NonNull FrameLayout frameBottom, @NonNull FrameLayout frameExtraOne,
            @NonNull FrameLayout frameExtraTwo, @NonNull LinearLayout rowLayout,
            @NonNull MaterialSwitch firstSwitch, @NonNull MaterialSwitch secondSwitch,
            @NonNull MaterialTextView titleText) {
        this.rootView = rootView;
        this.frameTop = frameTop;
        this.frameMiddle = frameMiddle;
        this.frameBottom = frameBottom;
        this.frameExtraOne = frameExtraOne;
        this.frameExtraTwo = frameExtraTwo;
        this.frameExtraThree = frameExtraThree;
        this.rowLayout = rowLayout;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent's
        // class. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(IdIds.switchSettings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id is assigned before each lookup, so the break leaves the failing id for the code after the
     * block. For example, a layout lacking frameBottom reports frameBottom, and the last seven
     * lookups never run.
     */
    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.frameTop;
            // findChildViewById searches below the root and never returns the root itself, which
            // is why the root field is taken from a cast instead.
            FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
            if (frameTop == null) {
                break missingId;
            }
            id = ResourceIds.frameMiddle;
            FrameLayout frameMiddle = ViewBindings.findChildViewById(rootView, id);
            if (frameMiddle == null) {
                break missingId;
            }
            id = ResourceIds.frameBottom;
            FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
            if (frameBottom == null) {
                break missingId;
            }
            id = ResourceIds.frameExtraOne;
            FrameLayout frameExtraOne = ViewBindings.findChildViewById(rootView, id);
            if (frameExtraOne == null) {
                break missingId;
            }
            id = ResourceIds.frameExtraTwo;
            FrameLayout frameExtraTwo = ViewBindings.findChildViewById(rootView, id);
            if (frameExtraTwo == null) {
                break missingId;
            }
            id = ResourceIds.frameExtraThree;
            FrameLayout frameExtraThree = ViewBindings.findChildViewById(rootView, id);
            if (frameExtraThree == null) {
                break missingId;
            }
            id = ResourceIds.rowLayout;
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }
            id = ResourceIds.firstSwitch;
            MaterialSwitch firstSwitch = ViewBindings.findChildViewById(rootView, id);
            if (firstSwitch == null) {
                break missingId;
            }
            id = ResourceIds.secondSwitch;
            MaterialSwitch secondSwitch = ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch == null) {
                break missingId;
            }
            id = ResourceIds.switchTitleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // Every view passed here is non-null, because any null lookup result breaks out of the
            // block first; only the root cast can still fail, with ClassCastException.
            return new SwitchSettingsBinding((FrameLayout) rootView, frameExtraThree, frameTop, frameMiddle,
                    frameBottom, frameExtraOne, frameExtraTwo, rowLayout, firstSwitch,
                    secondSwitch, titleText);
        }
        // Reached only through a break. The message carries the id's package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
