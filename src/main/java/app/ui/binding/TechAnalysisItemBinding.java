/*
 * Holds typed references to the six required children of one tech_analysis_item row: four texts,
 * an image and a button. inflate creates the row and passes it to bind. bind checks each id in
 * field order and throws at the first one absent, so a later missing view is reported only once
 * the earlier ones exist. The root is cast to LinearLayout last, after all lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for tech_analysis_item: one technical analysis in the list: symbol, picture, date, title, announcement and its button.
 */
public final class TechAnalysisItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvSymbol;

    /**
     * This class sets no image on this view; it only holds the reference.
     */
    @NonNull
    public final ImageView ivImage;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvAnnouncement;

    @NonNull
    public final Button btnAnnouncement;

    private TechAnalysisItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvSymbol,
            @NonNull ImageView ivImage,
            @NonNull TextView tvDate,
            @NonNull TextView tvTitle,
            @NonNull TextView tvAnnouncement,
            @NonNull Button btnAnnouncement) {
        this.rootView = rootView;
        this.tvSymbol = tvSymbol;
        this.ivImage = ivImage;
        this.tvDate = tvDate;
        this.tvTitle = tvTitle;
        this.tvAnnouncement = tvAnnouncement;
        this.btnAnnouncement = btnAnnouncement;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TechAnalysisItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TechAnalysisItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the row itself as the returned view. Callers that must not attach
        // the row pass false; true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.tech_analysis_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static TechAnalysisItemBinding bind(@NonNull View rootView) {
        // Each lookup is followed by its own null check, so the error names exactly the id that
        // failed. For example, a row lacking tv_date throws only after tvSymbol and ivImage were
        // found.
        TextView tvSymbol = ViewBindings.findChildViewById(rootView, R.id.tv_symbol);
        if (tvSymbol == null) throw missing(rootView, R.id.tv_symbol);
        ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
        if (ivImage == null) throw missing(rootView, R.id.iv_image);
        TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
        if (tvDate == null) throw missing(rootView, R.id.tv_date);
        TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle == null) throw missing(rootView, R.id.tv_title);
        TextView tvAnnouncement = ViewBindings.findChildViewById(rootView, R.id.tv_announcement);
        if (tvAnnouncement == null) throw missing(rootView, R.id.tv_announcement);
        // tvAnnouncement and btnAnnouncement are separate views, and bind requires both of them.
        Button btnAnnouncement = ViewBindings.findChildViewById(rootView, R.id.btn_announcement);
        if (btnAnnouncement == null) throw missing(rootView, R.id.btn_announcement);
        // The cast to LinearLayout happens only after all six lookups succeed, so a wrong root
        // type surfaces as a ClassCastException rather than as a missing-view error.
        return new TechAnalysisItemBinding((LinearLayout) rootView, tvSymbol, ivImage, tvDate, tvTitle, tvAnnouncement, btnAnnouncement);
    }

    /**
     * Returns the exception so each check can be written as throw missing(...), which ends the
     * branch for the compiler. The message carries the id's full resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
