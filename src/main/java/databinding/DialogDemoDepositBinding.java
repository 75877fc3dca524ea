/*
 * Gives typed access to the demo top-up dialog's views: the amount input and its layout, a
 * progress bar, and the cancel and proceed buttons. Both inflate overloads end in bind, which
 * fetches every child through the shared find helper. The first missing ID in bind's order throws
 * a NullPointerException naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for dialog_demo_deposit: the demo account top-up dialog: amount field, proceed and cancel.
 */
public final class DialogDemoDepositBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Not a child lookup: bind sets it to the root itself, so it and getRoot refer to the same
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout layoutDemoDialog;

    @NonNull
    public final TextInputLayout tilAmountDemoDialog;

    @NonNull
    public final TextInputEditText etAmountDemoDialog;

    @NonNull
    public final ProgressBar progressDemoDialog;

    @NonNull
    public final MaterialButton btnCancelDemoDialog;

    @NonNull
    public final MaterialButton btnProceedDemoDialog;

    private DialogDemoDepositBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutDemoDialog, @NonNull TextInputLayout tilAmountDemoDialog, @NonNull TextInputEditText etAmountDemoDialog, @NonNull ProgressBar progressDemoDialog, @NonNull MaterialButton btnCancelDemoDialog, @NonNull MaterialButton btnProceedDemoDialog) {
        this.rootView = rootView;
        this.layoutDemoDialog = layoutDemoDialog;
        this.tilAmountDemoDialog = tilAmountDemoDialog;
        this.etAmountDemoDialog = etAmountDemoDialog;
        this.progressDemoDialog = progressDemoDialog;
        this.btnCancelDemoDialog = btnCancelDemoDialog;
        this.btnProceedDemoDialog = btnProceedDemoDialog;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDemoDepositBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDemoDepositBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent but not attached by the inflater. addView runs only when
        // attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.dialog_demo_deposit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogDemoDepositBinding bind(@NonNull View rootView) {
        // The root cast comes first, so a root that is not a LinearLayout fails before any child
        // is looked up.
        LinearLayout layoutDemoDialog = (LinearLayout) rootView;
        // Lookups run in field order, so with both the amount layout and the progress bar missing,
        // the message names til_amount_demo_dialog.
        TextInputLayout tilAmountDemoDialog = find(rootView, R.id.til_amount_demo_dialog);
        TextInputEditText etAmountDemoDialog = find(rootView, R.id.et_amount_demo_dialog);
        ProgressBar progressDemoDialog = find(rootView, R.id.progress_demo_dialog);
        MaterialButton btnCancelDemoDialog = find(rootView, R.id.btn_cancel_demo_dialog);
        MaterialButton btnProceedDemoDialog = find(rootView, R.id.btn_proceed_demo_dialog);
        return new DialogDemoDepositBinding((LinearLayout) rootView, layoutDemoDialog, tilAmountDemoDialog, etAmountDemoDialog, progressDemoDialog, btnCancelDemoDialog, btnProceedDemoDialog);
    }

    /**
     * The view type T comes from the assignment in bind, so a view of another class under a listed
     * ID throws a ClassCastException at that assignment rather than here.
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
