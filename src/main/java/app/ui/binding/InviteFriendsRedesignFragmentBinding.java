/*
 * Binds the invite_friends_redesign_fragment layout to six typed child views under a LinearLayout
 * root. inflate builds the view tree and passes its root to bind. bind looks up three count and
 * label texts, the referral link text and two buttons, in that order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned instance has every field
 * filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources2.R;

/**
 * Binding for invite_friends_redesign_fragment: the invite-friends screen: counts, commission, the referral link and its share and invite buttons.
 */
public final class InviteFriendsRedesignFragmentBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView txtTotalInvites;

    @NonNull
    public final TextView txtActiveClients;

    /**
     * Unlike its neighbours this field has no txt prefix; its id is commissions_got_label.
     */
    @NonNull
    public final TextView commissionsGotLabel;

    @NonNull
    public final TextView txtReferralLink;

    @NonNull
    public final Button btnShare;

    @NonNull
    public final Button btnInvite;

    private InviteFriendsRedesignFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull TextView txtTotalInvites,
            @NonNull TextView txtActiveClients,
            @NonNull TextView commissionsGotLabel,
            @NonNull TextView txtReferralLink,
            @NonNull Button btnShare,
            @NonNull Button btnInvite) {
        this.rootView = rootView;
        this.txtTotalInvites = txtTotalInvites;
        this.txtActiveClients = txtActiveClients;
        this.commissionsGotLabel = commissionsGotLabel;
        this.txtReferralLink = txtReferralLink;
        this.btnShare = btnShare;
        this.btnInvite = btnInvite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteFriendsRedesignFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached, with no parent layout params, for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteFriendsRedesignFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Always inflates detached so the returned View is the layout root. Inflating attached
        // would return parent, and bind would then be handed parent instead.
        View root = inflater.inflate(R.layout.invite_friends_redesign_fragment, parent, false);
        // With attachToParent true, a null parent throws NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static InviteFriendsRedesignFragmentBinding bind(@NonNull View rootView) {
        TextView txtTotalInvites = ViewBindings.findChildViewById(rootView, R.id.txt_total_invites);
        if (txtTotalInvites == null) throw missing(rootView, R.id.txt_total_invites);
        TextView txtActiveClients = ViewBindings.findChildViewById(rootView, R.id.txt_active_clients);
        if (txtActiveClients == null) throw missing(rootView, R.id.txt_active_clients);
        TextView commissionsGotLabel = ViewBindings.findChildViewById(rootView, R.id.commissions_got_label);
        if (commissionsGotLabel == null) throw missing(rootView, R.id.commissions_got_label);
        TextView txtReferralLink = ViewBindings.findChildViewById(rootView, R.id.txt_referral_link);
        if (txtReferralLink == null) throw missing(rootView, R.id.txt_referral_link);
        // Both buttons are looked up as Button, so replacing either one in the layout with another
        // view type makes bind fail with ClassCastException.
        Button btnShare = ViewBindings.findChildViewById(rootView, R.id.btn_share);
        if (btnShare == null) throw missing(rootView, R.id.btn_share);
        Button btnInvite = ViewBindings.findChildViewById(rootView, R.id.btn_invite);
        if (btnInvite == null) throw missing(rootView, R.id.btn_invite);
        // The cast requires the layout's top element to be a LinearLayout.
        return new InviteFriendsRedesignFragmentBinding((LinearLayout) rootView, txtTotalInvites, txtActiveClients, commissionsGotLabel, txtReferralLink, btnShare, btnInvite);
    }

    /**
     * Returns the exception for bind to throw. getResourceName makes the message show the id's
     * name rather than its number.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
