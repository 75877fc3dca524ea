/*
 * Binds a layout with a LinearLayout root and one RadioGroup child into a holder. inflate builds
 * the layout named by IdIds.radio_group and passes its root to bind. bind finds the group under
 * ResourceIds.radio_group and throws a NullPointerException naming that ID when it is absent.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class DialogGetBonusBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RadioGroup radioGroup;

    public DialogGetBonusBinding(@NonNull LinearLayout root, @NonNull RadioGroup radioGroup) {
        this.root = root;
        this.radioGroup = radioGroup;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogGetBonusBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is neither attached nor given layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogGetBonusBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, since attach is false. The addView below runs
        // only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(IdIds.radio_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogGetBonusBinding bind(@NonNull View rootView) {
        // A missing radio group ends in the error below.
        int id;
        missingId: {
            id = ResourceIds.radio_group;
            RadioGroup radioGroup = (RadioGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of another class throws a
            // ClassCastException even though the radio group was found.
            return new DialogGetBonusBinding((LinearLayout) rootView, radioGroup);
        }
        // Only one lookup exists, so id here can only be ResourceIds.radio_group.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
