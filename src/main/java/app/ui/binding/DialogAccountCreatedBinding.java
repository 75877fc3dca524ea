/*
 * Binds dialog_account_created: two text views, a panel wrapped in an AccountCreatedPanelBinding,
 * and two MaterialButtons. bind checks them in field order through find, which throws a
 * NullPointerException naming the first absent id. The panel view is bound by its nested binding
 * right after it is found, so anything that call throws stops bind before either button is
 * checked. The root is cast to LinearLayout last.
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
 * Binding for dialog_account_created: the account created sheet: title, tips, credentials panel and two buttons.
 */
public final class DialogAccountCreatedBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final AccountCreatedPanelBinding panel;

    @NonNull
    public final MaterialButton buttonFirst;

    @NonNull
    public final MaterialButton buttonSecond;

    private DialogAccountCreatedBinding(@NonNull LinearLayout rootView, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull AccountCreatedPanelBinding panel, @NonNull MaterialButton buttonFirst, @NonNull MaterialButton buttonSecond) {
        this.rootView = rootView;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.panel = panel;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAccountCreatedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAccountCreatedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_account_created, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogAccountCreatedBinding bind(@NonNull View rootView) {
        TextView subtitleText = find(rootView, R.id.subtitle_text);
        TextView titleText = find(rootView, R.id.title_text);
        // find runs first, so an absent panel is reported here. The nested bind then runs before
        // the buttons are looked up, and its exceptions pass through unchanged.
        AccountCreatedPanelBinding panel = AccountCreatedPanelBinding.bind(find(rootView, R.id.panel));
        MaterialButton buttonFirst = find(rootView, R.id.button_first);
        MaterialButton buttonSecond = find(rootView, R.id.button_second);
        // Arguments are positional and the two text views share a type, as do the two buttons, so
        // a swap compiles; keep this order in step with the constructor.
        return new DialogAccountCreatedBinding((LinearLayout) rootView, subtitleText, titleText, panel, buttonFirst, buttonSecond);
    }

    /**
     * Returns a non-null view or throws, so every field above is non-null. A type mismatch shows
     * up as ClassCastException at the caller's assignment.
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
