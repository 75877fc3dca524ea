package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_user_status_list: the status plans list with its help and action buttons.
 */
public final class FragmentUserStatusListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton imageButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button button;

    private FragmentUserStatusListBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton imageButton,
            @NonNull RecyclerView recyclerView,
            @NonNull Button button) {
        this.rootView = rootView;
        this.imageButton = imageButton;
        this.recyclerView = recyclerView;
        this.button = button;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUserStatusListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUserStatusListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_status_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentUserStatusListBinding bind(@NonNull View rootView) {
        ImageButton imageButton = ViewBindings.findChildViewById(rootView, R.id.image_button);
        if (imageButton == null) throw missing(rootView, R.id.image_button);
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) throw missing(rootView, R.id.recycler_view);
        Button button = ViewBindings.findChildViewById(rootView, R.id.button);
        if (button == null) throw missing(rootView, R.id.button);
        return new FragmentUserStatusListBinding((LinearLayout) rootView, imageButton, recyclerView, button);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
