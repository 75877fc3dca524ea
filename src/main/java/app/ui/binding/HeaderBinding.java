package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.customs.StepProgressView;

import resources.Id;
import resources.Layout;

/**
 * Binding for the view that FormDialogBinding, IncludedBarBinding include; the includer finds its root by id.
 * Inflated on its own it is the registration wizard's header, whose step title and progress are
 * bound; the included headers have neither, and these stay null there.
 */
public final class HeaderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    public final StepProgressView stepProgress;

    public final TextView stepTitle;

    private HeaderBinding(@NonNull View rootView, StepProgressView stepProgress, TextView stepTitle) {
        this.rootView = rootView;
        this.stepProgress = stepProgress;
        this.stepTitle = stepTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
        boolean attachToParent) {
        View root = inflater.inflate(Layout.registration_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        StepProgressView stepProgress = ViewBindings.findChildViewById(rootView, Id.step_progress);
        TextView stepTitle = ViewBindings.findChildViewById(rootView, Id.step_title);
        return new HeaderBinding(rootView, stepProgress, stepTitle);
    }
}
