/*
 * Holds typed references to the main screen's views, looked up in an inflated activity_app
 * hierarchy. inflate builds the hierarchy and passes it to bind. bind finds every required view,
 * wraps the connection bar in its own ConnectionProblemBinding and returns a binding whose root is
 * the DrawerLayout itself. A missing view stops binding with a NullPointerException naming that
 * view's resource, and a root that is not a DrawerLayout fails the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.resources2.R;

/**
 * Binding for activity_app: the main screen's drawer with its side menu, the app bar, the screen
 * container, the outer container, the connection bar, the progress view and the bottom tabs.
 */
public final class ActivityAppBinding implements ViewBinding {

    /**
     * The root view itself, not a child lookup; getRoot returns it.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final CoordinatorLayout mainView;

    @NonNull
    public final AppBarLayout myAppBar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final FrameLayout flMainOutContainer;

    /**
     * A nested binding built from the included connection_problem view, giving access to its retry
     * button.
     */
    @NonNull
    public final ConnectionProblemBinding connectionProblem;

    @NonNull
    public final ProgressBar progressView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final NavigationView navigation;

    /**
     * Private: instances come only from bind, after every view has been found.
     */
    private ActivityAppBinding(@NonNull DrawerLayout drawerLayout, @NonNull CoordinatorLayout mainView,
                               @NonNull AppBarLayout myAppBar, @NonNull FrameLayout container,
                               @NonNull FrameLayout flMainOutContainer,
                               @NonNull ConnectionProblemBinding connectionProblem,
                               @NonNull ProgressBar progressView,
                               @NonNull BottomNavigationView bottomNavigation,
                               @NonNull NavigationView navigation) {
        this.drawerLayout = drawerLayout;
        this.mainView = mainView;
        this.myAppBar = myAppBar;
        this.container = container;
        this.flMainOutContainer = flMainOutContainer;
        this.connectionProblem = connectionProblem;
        this.progressView = progressView;
        this.bottomNavigation = bottomNavigation;
        this.navigation = navigation;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return drawerLayout;
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller adds the root to a window
        // or container itself.
        return bind(inflater.inflate(R.layout.activity_app, null, false));
    }

    @NonNull
    public static ActivityAppBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so when any lookup returns null the chain falls
        // through to the throw with that ID. With main_view and my_app_bar present but container
        // absent, the message names container.
        int id = R.id.main_view;
        // findChildViewById searches below rootView, not rootView itself.
        CoordinatorLayout mainView = ViewBindings.findChildViewById(rootView, id);
        if (mainView != null) {
            id = R.id.my_app_bar;
            AppBarLayout myAppBar = ViewBindings.findChildViewById(rootView, id);
            if (myAppBar != null) {
                id = R.id.container;
                FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                if (container != null) {
                    id = R.id.fl_main_out_container;
                    FrameLayout flMainOutContainer = ViewBindings.findChildViewById(rootView, id);
                    if (flMainOutContainer != null) {
                        id = R.id.connection_problem;
                        View connectionProblem = ViewBindings.findChildViewById(rootView, id);
                        if (connectionProblem != null) {
                            id = R.id.progress_view;
                            ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
                            if (progressView != null) {
                                id = R.id.bottom_navigation;
                                BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
                                if (bottomNavigation != null) {
                                    id = R.id.navigation;
                                    NavigationView navigation = ViewBindings.findChildViewById(rootView, id);
                                    if (navigation != null) {
                                        // Reached only when all eight lookups succeed. The root is
                                        // cast to DrawerLayout, and the connection bar view is
                                        // bound separately, which throws in turn if its retry
                                        // button is missing.
                                        return new ActivityAppBinding((DrawerLayout) rootView, mainView, myAppBar,
                                                container, flMainOutContainer,
                                                ConnectionProblemBinding.bind(connectionProblem), progressView,
                                                bottomNavigation, navigation);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
