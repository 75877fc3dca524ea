/*
 * Binds fragment_account_action, whose root is a NestedScrollView. bind resolves twenty-one
 * required descendants by ID in a fixed order, throws for the first one absent, and passes them
 * positionally to the constructor. Two more fields are derived in the constructor instead of
 * looked up: t is the scroll view's first child and withdrawButton is another reference to l. The
 * call is positional and several neighbouring parameters share a type, so argument order in bind
 * must match the parameter list exactly, because a swap would still compile.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for fragment_account_action: the actions of one trading account: deposit, trade, withdraw, transfer, enable, contest round and campaign.
 */
public final class FragmentAccountActionBinding implements ViewBinding {

    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button b;

    @NonNull
    public final Button c;

    @NonNull
    public final Button d;

    @NonNull
    public final Button e;

    @NonNull
    public final Button g;

    @NonNull
    public final Button k;

    @NonNull
    public final Button l;

    @NonNull
    public final TextView h;

    @NonNull
    public final TextView j;

    @NonNull
    public final TextView u;

    @NonNull
    public final TextView v;

    @NonNull
    public final TextView w;

    @NonNull
    public final TextView x;

    @NonNull
    public final TextView y;

    @NonNull
    public final View f;

    @NonNull
    public final View i;

    @NonNull
    public final View m;

    @NonNull
    public final View o;

    @NonNull
    public final LinearLayout n;

    @NonNull
    public final ImageView p;

    @NonNull
    public final ImageView q;

    /**
     * Not looked up by ID. It is taken by position from the root, so it depends on the layout
     * placing a LinearLayout directly inside the scroll view.
     */
    @NonNull
    public final LinearLayout t;

    /**
     * Assigned the same object as l in the constructor, so listeners or state set through either
     * field act on one button.
     */
    @NonNull
    public final Button withdrawButton;

    /**
     * Parameters arrive in the order bind lists them: seven Buttons, seven TextViews, four Views,
     * one LinearLayout and two ImageViews. Same-typed neighbours such as b and c could be swapped
     * in a call without a compile error, so any change must keep bind's argument list in step.
     */
    private FragmentAccountActionBinding(@NonNull NestedScrollView rootView,
            @NonNull Button b,
            @NonNull Button c,
            @NonNull Button d,
            @NonNull Button e,
            @NonNull Button g,
            @NonNull Button k,
            @NonNull Button l,
            @NonNull TextView h,
            @NonNull TextView j,
            @NonNull TextView u,
            @NonNull TextView v,
            @NonNull TextView w,
            @NonNull TextView x,
            @NonNull TextView y,
            @NonNull View f,
            @NonNull View i,
            @NonNull View m,
            @NonNull View o,
            @NonNull LinearLayout n,
            @NonNull ImageView p,
            @NonNull ImageView q) {
        this.rootView = rootView;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.k = k;
        this.l = l;
        this.h = h;
        this.j = j;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.f = f;
        this.i = i;
        this.m = m;
        this.o = o;
        this.n = n;
        this.p = p;
        this.q = q;
        // A NestedScrollView holds at most one direct child, so index 0 is the scrolled content.
        // The cast throws ClassCastException if that content is not a LinearLayout.
        this.t = (LinearLayout) rootView.getChildAt(0);
        // Runs after l is stored, so both fields end up holding one Button.
        this.withdrawButton = l;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountActionBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent gives the root no container LayoutParams and leaves it unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // parent supplies LayoutParams during inflation, and the explicit addView on the next line
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_action, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentAccountActionBinding bind(@NonNull View rootView) {
        // Lookups follow the constructor's parameter order, so when several IDs are absent only
        // the first in this sequence is reported, starting with account_action_b.
        Button b = ViewBindings.findChildViewById(rootView, R.id.account_action_b);
        if (b == null) throw missing(rootView, R.id.account_action_b);
        Button c = ViewBindings.findChildViewById(rootView, R.id.account_action_c);
        if (c == null) throw missing(rootView, R.id.account_action_c);
        Button d = ViewBindings.findChildViewById(rootView, R.id.account_action_d);
        if (d == null) throw missing(rootView, R.id.account_action_d);
        Button e = ViewBindings.findChildViewById(rootView, R.id.account_action_e);
        if (e == null) throw missing(rootView, R.id.account_action_e);
        Button g = ViewBindings.findChildViewById(rootView, R.id.account_action_g);
        if (g == null) throw missing(rootView, R.id.account_action_g);
        Button k = ViewBindings.findChildViewById(rootView, R.id.account_action_k);
        if (k == null) throw missing(rootView, R.id.account_action_k);
        Button l = ViewBindings.findChildViewById(rootView, R.id.account_action_l);
        if (l == null) throw missing(rootView, R.id.account_action_l);
        TextView h = ViewBindings.findChildViewById(rootView, R.id.account_action_h);
        if (h == null) throw missing(rootView, R.id.account_action_h);
        TextView j = ViewBindings.findChildViewById(rootView, R.id.account_action_j);
        if (j == null) throw missing(rootView, R.id.account_action_j);
        TextView u = ViewBindings.findChildViewById(rootView, R.id.account_action_u);
        if (u == null) throw missing(rootView, R.id.account_action_u);
        TextView v = ViewBindings.findChildViewById(rootView, R.id.account_action_v);
        if (v == null) throw missing(rootView, R.id.account_action_v);
        TextView w = ViewBindings.findChildViewById(rootView, R.id.account_action_w);
        if (w == null) throw missing(rootView, R.id.account_action_w);
        TextView x = ViewBindings.findChildViewById(rootView, R.id.account_action_x);
        if (x == null) throw missing(rootView, R.id.account_action_x);
        TextView y = ViewBindings.findChildViewById(rootView, R.id.account_action_y);
        if (y == null) throw missing(rootView, R.id.account_action_y);
        // These four are typed as plain View, so any widget class under their IDs is accepted.
        // Only the Button, TextView, LinearLayout and ImageView lookups can throw
        // ClassCastException on a class mismatch.
        View f = ViewBindings.findChildViewById(rootView, R.id.account_action_f);
        if (f == null) throw missing(rootView, R.id.account_action_f);
        View i = ViewBindings.findChildViewById(rootView, R.id.account_action_i);
        if (i == null) throw missing(rootView, R.id.account_action_i);
        View m = ViewBindings.findChildViewById(rootView, R.id.account_action_m);
        if (m == null) throw missing(rootView, R.id.account_action_m);
        View o = ViewBindings.findChildViewById(rootView, R.id.account_action_o);
        if (o == null) throw missing(rootView, R.id.account_action_o);
        LinearLayout n = ViewBindings.findChildViewById(rootView, R.id.account_action_n);
        if (n == null) throw missing(rootView, R.id.account_action_n);
        ImageView p = ViewBindings.findChildViewById(rootView, R.id.account_action_p);
        if (p == null) throw missing(rootView, R.id.account_action_p);
        ImageView q = ViewBindings.findChildViewById(rootView, R.id.account_action_q);
        if (q == null) throw missing(rootView, R.id.account_action_q);
        // The root cast throws ClassCastException for a root other than a NestedScrollView, and
        // the constructor then reads that same root through getChildAt.
        return new FragmentAccountActionBinding((NestedScrollView) rootView, b, c, d, e, g, k, l, h, j, u, v, w, x, y, f, i, m, o, n, p, q);
    }

    /**
     * Returned rather than thrown, so each check above reads as a throw. getResourceName turns the
     * ID into its full name and throws for an ID the resources do not know.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
