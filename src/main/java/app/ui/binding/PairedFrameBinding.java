/*
 * Binds a layout with a FrameLayout root and two required children. bind finds leftFrame and
 * middleLayout by id and reuses the cast root as rightFrame, so rootView and rightFrame are the
 * same object. inflate builds the tree, optionally attaches it and then calls bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PairedFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout leftFrame;

    @NonNull
    public final LinearLayout middleLayout;

    // The root view itself
    @NonNull
    public final FrameLayout rightFrame;

    public PairedFrameBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout leftFrame,
            @NonNull LinearLayout middleLayout, @NonNull FrameLayout rightFrame) {
        this.rootView = rootView;
        this.leftFrame = leftFrame;
        this.middleLayout = middleLayout;
        this.rightFrame = rightFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PairedFrameBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root layout params from parent's
        // class. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(IdIds.pairedFrame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only two lookups can fail. The root needs no lookup, so a wrong root type shows up as
     * ClassCastException from the cast, not as the missing-view exception.
     */
    @NonNull
    public static PairedFrameBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ResourceIds.leftFrame;
            FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
            if (leftFrame == null) {
                break missingId;
            }
            id = ResourceIds.middleLayout;
            LinearLayout middleLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleLayout == null) {
                break missingId;
            }
            FrameLayout rightFrame = (FrameLayout) rootView;
            return new PairedFrameBinding((FrameLayout) rootView, leftFrame, middleLayout,
                    rightFrame);
        }
        // id still holds the id of leftFrame or middleLayout, whichever lookup broke out.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
