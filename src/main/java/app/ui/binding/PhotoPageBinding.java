/*
 * Binds the photo page layout. bind looks up nine required children by id, casts each to its
 * widget type, including a PhotoView and a WebView, and builds the binding around the top-level
 * FrameLayout. The child with id photo_content is handed to SimpleFrameBinding and kept as a
 * nested binding. A single local id follows the lookups, so the first one returning null is named
 * in the NullPointerException thrown at the end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoPageBinding implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final MaterialButton button;
    @NonNull public final PhotoView photoView;
    @NonNull public final NestedScrollView scrollView;
    @NonNull public final SimpleFrameBinding contentBinding;
    @NonNull public final MaterialTextView titleText;
    @NonNull public final MaterialTextView subtitleText;
    @NonNull public final MaterialTextView descriptionText;
    @NonNull public final MaterialTextView dateText;
    @NonNull public final WebView webView;

    /**
     * Parameters follow the field order one for one, so bind passes its locals straight through.
     */
    public PhotoPageBinding(@NonNull FrameLayout root,
                            @NonNull MaterialButton button,
                            @NonNull PhotoView photoView,
                            @NonNull NestedScrollView scrollView,
                            @NonNull SimpleFrameBinding contentBinding,
                            @NonNull MaterialTextView titleText,
                            @NonNull MaterialTextView subtitleText,
                            @NonNull MaterialTextView descriptionText,
                            @NonNull MaterialTextView dateText,
                            @NonNull WebView webView) {
        this.root = root;
        this.button = button;
        this.photoView = photoView;
        this.scrollView = scrollView;
        this.contentBinding = contentBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.dateText = dateText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Inflation always uses attachToRoot false so that inflate returns the page root. Attaching to
     * parent, when requested, is a separate addView call that needs a non-null parent.
     */
    @NonNull
    public static PhotoPageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.photo_page, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Expects view to be the page root. Each lookup is nested inside the previous success, so the
     * order of checks decides which missing view is reported when several are absent.
     */
    @NonNull
    public static PhotoPageBinding bind(@NonNull View view) {
        // For example, with the button and photo view present but no scroll view, id is
        // photo_scroll_view when the nesting unwinds to the throw.
        int id;
        id = ResourceIds.photo_button;
        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = ResourceIds.photo_view;
            PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, id);
            if (photoView != null) {
                id = ResourceIds.photo_scroll_view;
                NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);
                if (scrollView != null) {
                    id = ResourceIds.photo_content;
                    // Left as a plain View because SimpleFrameBinding.bind binds its children.
                    // Anything it throws propagates before the text views and WebView are looked
                    // up.
                    View viewContentBinding = ViewBindings.findChildViewById(view, id);
                    if (viewContentBinding != null) {
                        SimpleFrameBinding contentBinding = SimpleFrameBinding.bind(viewContentBinding);
                        id = ResourceIds.photo_title_text;
                        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ResourceIds.photo_subtitle_text;
                            MaterialTextView subtitleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                id = ResourceIds.photo_description_text;
                                MaterialTextView descriptionText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                if (descriptionText != null) {
                                    id = ResourceIds.photo_date_text;
                                    MaterialTextView dateText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
                                    if (dateText != null) {
                                        id = ResourceIds.photo_web_view;
                                        WebView webView = (WebView) ViewBindings.findChildViewById(view, id);
                                        if (webView != null) {
                                            // view is cast to FrameLayout only here, so a root of
                                            // another type raises ClassCastException after all
                                            // lookups have passed.
                                            return new PhotoPageBinding((FrameLayout) view, button, photoView, scrollView,
                                                    contentBinding, titleText, subtitleText, descriptionText,
                                                    dateText, webView);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every null lookup falls through to this line, which reports the resource name of the
        // last id tried.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
