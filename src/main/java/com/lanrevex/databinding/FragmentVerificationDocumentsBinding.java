/*
 * Binds the fragment_verification_documents layout, whose root is a LinearLayout, to typed fields:
 * a scroll view, a document RecyclerView, three included rows wrapped in their own bindings, a
 * progress bar, two layouts and two buttons. bind looks each id up in a fixed order and throws a
 * NullPointerException naming the first one missing. Each included row is then passed to its own
 * binding's bind, which may throw for that row's children. The private constructor runs only after
 * every lookup passes, so each field is non-null for the binding's lifetime.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.lanrevex.databinding.VerificationPriceRowBinding;
import com.lanrevex.databinding.VerificationSpreadRowBinding;
import com.lanrevex.databinding.VerificationVolumeRowBinding;

import app.resources2.R;

/**
 * Binding for fragment_verification_documents: the verification documents screen: document list, the pending, uploading and rejected rows, upload and submit buttons.
 */
public final class FragmentVerificationDocumentsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final RecyclerView rcDocumentsContainer;

    /**
     * Wraps the view found under R.id.volume_row. That row's own child views are reached through
     * this nested binding, not through fields of this class.
     */
    @NonNull
    public final VerificationVolumeRowBinding volumeRow;

    @NonNull
    public final VerificationSpreadRowBinding spreadRow;

    @NonNull
    public final VerificationPriceRowBinding priceRow;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LinearLayout controlsLayout;

    @NonNull
    public final Button primaryButton;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final MaterialButton btnSubmit;

    /**
     * Stores the references unchanged. All checking happens in bind, which is the constructor's
     * only caller, so arguments arrive already non-null and in parameter order.
     */
    private FragmentVerificationDocumentsBinding(@NonNull LinearLayout rootView,
            @NonNull NestedScrollView scrollView,
            @NonNull RecyclerView rcDocumentsContainer,
            @NonNull VerificationVolumeRowBinding volumeRow,
            @NonNull VerificationSpreadRowBinding spreadRow,
            @NonNull VerificationPriceRowBinding priceRow,
            @NonNull ProgressBar progressBar,
            @NonNull LinearLayout controlsLayout,
            @NonNull Button primaryButton,
            @NonNull LinearLayout footerLayout,
            @NonNull MaterialButton btnSubmit) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.rcDocumentsContainer = rcDocumentsContainer;
        this.volumeRow = volumeRow;
        this.spreadRow = spreadRow;
        this.priceRow = priceRow;
        this.progressBar = progressBar;
        this.controlsLayout = controlsLayout;
        this.primaryButton = primaryButton;
        this.footerLayout = footerLayout;
        this.btnSubmit = btnSubmit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, leaving the caller to add the returned root to a
     * container.
     */
    @NonNull
    public static FragmentVerificationDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerificationDocumentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached so the parent contributes only layout parameters. It is
        // added to parent only on request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.fragment_verification_documents, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentVerificationDocumentsBinding bind(@NonNull View rootView) {
        // Each lookup casts to the assigned type through the generic findChildViewById, so a view
        // of an unrelated class under an id fails with ClassCastException instead of reading as
        // missing.
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
        if (scrollView == null) throw missing(rootView, R.id.scroll_view);
        RecyclerView rcDocumentsContainer = ViewBindings.findChildViewById(rootView, R.id.rc_documents_container);
        if (rcDocumentsContainer == null) throw missing(rootView, R.id.rc_documents_container);
        // Included rows are fetched as plain View because only their nested binding fixes their
        // type. The null check runs before the nested bind so a missing row is reported under its
        // own id.
        View volumeRowView = ViewBindings.findChildViewById(rootView, R.id.volume_row);
        if (volumeRowView == null) throw missing(rootView, R.id.volume_row);
        VerificationVolumeRowBinding volumeRow = VerificationVolumeRowBinding.bind(volumeRowView);
        View spreadRowView = ViewBindings.findChildViewById(rootView, R.id.spread_row);
        if (spreadRowView == null) throw missing(rootView, R.id.spread_row);
        VerificationSpreadRowBinding spreadRow = VerificationSpreadRowBinding.bind(spreadRowView);
        View priceRowView = ViewBindings.findChildViewById(rootView, R.id.price_row);
        if (priceRowView == null) throw missing(rootView, R.id.price_row);
        VerificationPriceRowBinding priceRow = VerificationPriceRowBinding.bind(priceRowView);
        // R.id.progress_bar is also used by FragmentWebviewBinding. Lookups only search under this
        // root, so sharing an id across layouts does not mix their views.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar == null) throw missing(rootView, R.id.progress_bar);
        LinearLayout controlsLayout = ViewBindings.findChildViewById(rootView, R.id.controls_layout);
        if (controlsLayout == null) throw missing(rootView, R.id.controls_layout);
        Button primaryButton = ViewBindings.findChildViewById(rootView, R.id.primary_button);
        if (primaryButton == null) throw missing(rootView, R.id.primary_button);
        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout);
        if (footerLayout == null) throw missing(rootView, R.id.footer_layout);
        MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, R.id.btn_submit);
        if (btnSubmit == null) throw missing(rootView, R.id.btn_submit);
        // Casts the root to LinearLayout. A layout with any other root type fails here with
        // ClassCastException, after every child lookup has already succeeded.
        return new FragmentVerificationDocumentsBinding((LinearLayout) rootView, scrollView, rcDocumentsContainer, volumeRow, spreadRow, priceRow, progressBar, controlsLayout, primaryButton, footerLayout, btnSubmit);
    }

    /**
     * Returns the exception for the caller to throw, with the numeric id turned into its resource
     * name through the root's Resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
