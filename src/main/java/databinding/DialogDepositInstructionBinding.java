/*
 * Binds the deposit instruction dialog: an image, a second LinearLayout, a ViewPager, a button
 * container and four MaterialButtons under a LinearLayout root. Both inflate overloads feed bind,
 * which requires all eight child views. bind fetches them through find in declaration order, so
 * only the first missing ID is reported. The root is held separately and returned by getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_deposit_instruction: the deposit instruction slides: pager, progress segments and buttons.
 */
public final class DialogDepositInstructionBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LinearLayout dialogButtonsContainer;

    @NonNull
    public final MaterialButton videoButtonView;

    @NonNull
    public final MaterialButton continueButtonView;

    @NonNull
    public final MaterialButton mbVideo;

    @NonNull
    public final MaterialButton mbGotIt;

    /**
     * Private: only bind constructs it, after all eight views have been found.
     */
    private DialogDepositInstructionBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView, @NonNull LinearLayout secondLayout, @NonNull ViewPager viewPager, @NonNull LinearLayout dialogButtonsContainer, @NonNull MaterialButton videoButtonView, @NonNull MaterialButton continueButtonView, @NonNull MaterialButton mbVideo, @NonNull MaterialButton mbGotIt) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.secondLayout = secondLayout;
        this.viewPager = viewPager;
        this.dialogButtonsContainer = dialogButtonsContainer;
        this.videoButtonView = videoButtonView;
        this.continueButtonView = continueButtonView;
        this.mbVideo = mbVideo;
        this.mbGotIt = mbGotIt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDepositInstructionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDepositInstructionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_deposit_instruction, parent, false);
        // With attachToParent true and a null parent, this addView fails; with false, the parent
        // only shapes the layout params.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogDepositInstructionBinding bind(@NonNull View rootView) {
        // Order matters for errors: if view_pager and mb_got_it are both absent, the exception
        // names view_pager because its lookup comes first.
        ImageView imageView = find(rootView, R.id.image_view);
        LinearLayout secondLayout = find(rootView, R.id.second_layout);
        ViewPager viewPager = find(rootView, R.id.view_pager);
        LinearLayout dialogButtonsContainer = find(rootView, R.id.dialog_buttons_container);
        MaterialButton videoButtonView = find(rootView, R.id.video_button_view);
        MaterialButton continueButtonView = find(rootView, R.id.continue_button_view);
        MaterialButton mbVideo = find(rootView, R.id.mb_video);
        MaterialButton mbGotIt = find(rootView, R.id.mb_got_it);
        // Fails if the root is not a LinearLayout; this cast runs only after every lookup has
        // succeeded.
        return new DialogDepositInstructionBinding((LinearLayout) rootView, imageView, secondLayout, viewPager, dialogButtonsContainer, videoButtonView, continueButtonView, mbVideo, mbGotIt);
    }

    /**
     * Same helper as in DialogDemoDepositBinding: the result type comes from the caller's
     * variable, so a wrong view class throws at that assignment in bind.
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
