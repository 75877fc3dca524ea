/*
 * Binds the main screen layout to typed fields. inflate creates the view tree, and bind finds
 * twelve required children by id, casts each to its widget type and passes them with the top-level
 * FrameLayout to the constructor. One child is an included layout whose own views are bound by
 * AppBarBinding and kept as a nested binding. Lookups run in a fixed nesting while a local id
 * tracks the current one, so the first absent view ends the chain and is named in the thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources2.LayoutIds;
import app.resources2.ResourceIds;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding2 implements ViewBinding {
    @NonNull public final FrameLayout root;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final AppBarLayout appBar;
    @NonNull public final CoordinatorLayout coordinator;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final AppBarBinding included;
    @NonNull public final LinearLayout emptyState;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final FloatingActionButton fab;
    @NonNull public final ImageView logo;
    @NonNull public final ImageButton menuButton;

    /**
     * Arguments come in a different order from the field declarations, with appBar and fab right
     * after root. bind passes them in exactly this order, so adding a view means keeping both in
     * step.
     */
    public MainScreenBinding2(@NonNull FrameLayout root,
                              @NonNull AppBarLayout appBar,
                              @NonNull FloatingActionButton fab,
                              @NonNull FrameLayout contentFrame,
                              @NonNull LinearLayout emptyState,
                              @NonNull ImageView logo,
                              @NonNull ImageButton menuButton,
                              @NonNull AppBarBinding included,
                              @NonNull ProgressBar progressBar,
                              @NonNull CoordinatorLayout coordinator,
                              @NonNull MaterialToolbar toolbar,
                              @NonNull TextView titleText,
                              @NonNull TextView subtitleText) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.included = included;
        this.emptyState = emptyState;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.fab = fab;
        this.logo = logo;
        this.menuButton = menuButton;
    }

    /**
     * Returns the view given to bind, which bind casts to FrameLayout, so the layout's top-level
     * element must be a FrameLayout.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating without a parent: no container supplies layout parameters and nothing
     * is attached, so the caller places the returned root itself.
     */
    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it. The view
     * is always inflated unattached first so that inflate returns the layout root rather than
     * parent.
     */
    @NonNull
    public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutIds.main_screen, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    /**
     * Requires every listed child to exist inside view; at the first missing one it throws instead
     * of returning a partial binding.
     */
    @NonNull
    public static MainScreenBinding2 bind(@NonNull View view) {
        // Reassigned before each lookup. If main_app_bar and main_fab resolve but
        // main_content_frame does not, id still holds main_content_frame when control reaches the
        // throw.
        int id;
        id = ResourceIds.main_app_bar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar != null) {
            id = ResourceIds.main_fab;
            FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(view, id);
            if (fab != null) {
                id = ResourceIds.main_content_frame;
                FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (contentFrame != null) {
                    id = ResourceIds.main_empty_state;
                    LinearLayout emptyState = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (emptyState != null) {
                        id = ResourceIds.main_logo;
                        ImageView logo = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (logo != null) {
                            id = ResourceIds.main_menu_button;
                            ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(view, id);
                            if (menuButton != null) {
                                id = ResourceIds.main_included;
                                // Kept as a plain View because its contents are bound by
                                // AppBarBinding.bind. An exception from that call propagates
                                // before the progress bar and later views are looked up.
                                View viewIncluded = ViewBindings.findChildViewById(view, id);
                                if (viewIncluded != null) {
                                    AppBarBinding included = AppBarBinding.bind(viewIncluded);
                                    id = ResourceIds.main_progress_bar;
                                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                    if (progressBar != null) {
                                        id = ResourceIds.main_coordinator;
                                        CoordinatorLayout coordinator = (CoordinatorLayout) ViewBindings.findChildViewById(view, id);
                                        if (coordinator != null) {
                                            id = ResourceIds.main_toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, id);
                                            if (toolbar != null) {
                                                id = ResourceIds.main_title_text;
                                                TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (titleText != null) {
                                                    id = ResourceIds.main_subtitle_text;
                                                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (subtitleText != null) {
                                                        // The top-level cast happens only here, after all
                                                        // twelve lookups, so a root that is not a
                                                        // FrameLayout fails with ClassCastException at this
                                                        // point.
                                                        return new MainScreenBinding2((FrameLayout) view, appBar, fab, contentFrame,
                                                                emptyState, logo, menuButton, included, progressBar,
                                                                coordinator, toolbar, titleText, subtitleText);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message uses the resource name of the id tracked above, which points to the missing
        // view in the layout.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
