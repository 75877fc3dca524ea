/*
 * Binds a layout whose FrameLayout root holds an action button, a content frame, header and footer
 * rows, and a RecyclerView. inflate creates the tree and passes it to bind, which checks by id
 * that all five children exist before building the object, and throws naming the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources2.IdIds;
import app.resources2.ResourceIds;

public final class ListButtonBinding implements ViewBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Stores the views as given; bind is what guarantees they are non-null.
     */
    public ListButtonBinding(@NonNull FrameLayout root, @NonNull MaterialButton actionButton, @NonNull FrameLayout contentFrame, @NonNull LinearLayout headerLayout, @NonNull LinearLayout footerLayout, @NonNull RecyclerView itemList) {
        this.root = root;
        this.actionButton = actionButton;
        this.contentFrame = contentFrame;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added to it after
     * an inflate that does not attach.
     */
    @NonNull
    public static ListButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(IdIds.list_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListButtonBinding bind(@NonNull View rootView) {
        int id;

        // Checks run in order, so if both header_layout and item_list are missing, only
        // header_layout is reported.
        missingId: {
            id = ResourceIds.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = ResourceIds.header_layout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ResourceIds.footer_layout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ResourceIds.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a FrameLayout fails with
            // ClassCastException after all five lookups succeed.
            return new ListButtonBinding((FrameLayout) rootView, actionButton, contentFrame, headerLayout, footerLayout, itemList);
        }
        // Reached only through a break, with id holding the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
