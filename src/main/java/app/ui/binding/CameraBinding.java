/*
 * Binds the camera layout's FrameLayout root and eight required children: a fotoapparat CameraView
 * and FocusView, an inner FrameLayout, a plain View, a caption TextView and three
 * FloatingActionButtons. inflate builds the tree, and bind finds each child by id and throws a
 * NullPointerException naming the first id it cannot find. The private constructor then stores the
 * views for callers to use through the public fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources2.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import io.fotoapparat.view.CameraView;
import io.fotoapparat.view.FocusView;

/**
 * Binding for camera: the camera screen: preview, focus marks, document frame, shutter flash, caption and the shutter, flip and file buttons.
 */
public final class CameraBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final CameraView cameraView;

    @NonNull
    public final FocusView focusView;

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * Typed as a plain View, so any kind of view at shutter_overlay satisfies bind.
     */
    @NonNull
    public final View shutterOverlay;

    @NonNull
    public final TextView captionText;

    /**
     * The three buttons share one type, so the constructor's pickFileButton, shutterButton,
     * flipButton order must match bind's call; a swap still compiles and wires the wrong button.
     */
    @NonNull
    public final FloatingActionButton pickFileButton;

    @NonNull
    public final FloatingActionButton shutterButton;

    @NonNull
    public final FloatingActionButton flipButton;

    private CameraBinding(@NonNull FrameLayout rootView,
            @NonNull CameraView cameraView,
            @NonNull FocusView focusView,
            @NonNull FrameLayout frameContainer,
            @NonNull View shutterOverlay,
            @NonNull TextView captionText,
            @NonNull FloatingActionButton pickFileButton,
            @NonNull FloatingActionButton shutterButton,
            @NonNull FloatingActionButton flipButton) {
        this.rootView = rootView;
        this.cameraView = cameraView;
        this.focusView = focusView;
        this.frameContainer = frameContainer;
        this.shutterOverlay = shutterOverlay;
        this.captionText = captionText;
        this.pickFileButton = pickFileButton;
        this.shutterButton = shutterButton;
        this.flipButton = flipButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the tree is detached and the caller adds getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // attachToRoot is false so the layout's own root comes back for bind to cast.
        // attachToParent true needs a non-null parent, since addView is called on it.
        View root = inflater.inflate(R.layout.camera, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static CameraBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants in the order below; the first null
        // stops bind, so several missing ids report only the earliest.
        CameraView cameraView = ViewBindings.findChildViewById(rootView, R.id.camera_view);
        if (cameraView == null) throw missing(rootView, R.id.camera_view);
        FocusView focusView = ViewBindings.findChildViewById(rootView, R.id.focus_view);
        if (focusView == null) throw missing(rootView, R.id.focus_view);
        FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, R.id.frame_container);
        if (frameContainer == null) throw missing(rootView, R.id.frame_container);
        View shutterOverlay = ViewBindings.findChildViewById(rootView, R.id.shutter_overlay);
        if (shutterOverlay == null) throw missing(rootView, R.id.shutter_overlay);
        TextView captionText = ViewBindings.findChildViewById(rootView, R.id.caption_text);
        if (captionText == null) throw missing(rootView, R.id.caption_text);
        FloatingActionButton pickFileButton = ViewBindings.findChildViewById(rootView, R.id.pick_file_button);
        if (pickFileButton == null) throw missing(rootView, R.id.pick_file_button);
        FloatingActionButton shutterButton = ViewBindings.findChildViewById(rootView, R.id.shutter_button);
        if (shutterButton == null) throw missing(rootView, R.id.shutter_button);
        FloatingActionButton flipButton = ViewBindings.findChildViewById(rootView, R.id.flip_button);
        if (flipButton == null) throw missing(rootView, R.id.flip_button);
        // Requires the root to be a FrameLayout; a different root type fails here with a
        // ClassCastException after all eight lookups pass.
        return new CameraBinding((FrameLayout) rootView, cameraView, focusView, frameContainer, shutterOverlay, captionText, pickFileButton, shutterButton, flipButton);
    }

    /**
     * Builds the shared missing-view exception; getResourceName turns the int id into its readable
     * name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
