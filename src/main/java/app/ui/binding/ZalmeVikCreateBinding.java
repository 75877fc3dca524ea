/*
 * Maps the zalme_vik_create layout to fourteen typed views under a LinearLayout root. Four
 * LinearLayout rows, nameButton, strategyButton, commissionButton and chatLinkButton, sit beside
 * the TextViews that show their values, along with a trial badge and a Button. inflate creates the
 * tree and passes it to bind, which looks up all fourteen ids in a fixed order and throws a
 * NullPointerException for the first one missing. Only after every lookup succeeds does the
 * private constructor store them, so every field of a built binding is non-null.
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
 * Binding for zalme_vik_create: the strategy creation form: nickname, strategy, commission and chat link rows, trial badge and create button.
 */
public final class ZalmeVikCreateBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Found below the root, so it is a separate view from rootView.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Bound from the id name_button, while the views next to it use nickname ids; both names stand
     * as the layout has them.
     */
    @NonNull
    public final LinearLayout nameButton;

    @NonNull
    public final ImageView nicknameIcon;

    @NonNull
    public final TextView nicknameLabel;

    @NonNull
    public final TextView nicknameText;

    /**
     * Like nameButton, a LinearLayout rather than a Button, found by its own id.
     */
    @NonNull
    public final LinearLayout strategyButton;

    @NonNull
    public final TextView strategyText;

    /**
     * Also a LinearLayout; commissionLabel and commissionValue are separate lookups, not read from
     * it.
     */
    @NonNull
    public final LinearLayout commissionButton;

    @NonNull
    public final TextView commissionLabel;

    @NonNull
    public final TextView commissionValue;

    /**
     * A plain TextView; bind only requires that it exists, and its text and visibility are left to
     * the code that uses the binding.
     */
    @NonNull
    public final TextView trialBadge;

    @NonNull
    public final LinearLayout chatLinkButton;

    @NonNull
    public final TextView chatLinkText;

    /**
     * The one field typed as Button; the four rows named as buttons above are LinearLayouts.
     */
    @NonNull
    public final Button createButton;

    /**
     * Parameter order must match the call at the end of bind, since many arguments share the types
     * TextView and LinearLayout and a swapped pair would still compile.
     */
    private ZalmeVikCreateBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout nameButton,
            @NonNull ImageView nicknameIcon,
            @NonNull TextView nicknameLabel,
            @NonNull TextView nicknameText,
            @NonNull LinearLayout strategyButton,
            @NonNull TextView strategyText,
            @NonNull LinearLayout commissionButton,
            @NonNull TextView commissionLabel,
            @NonNull TextView commissionValue,
            @NonNull TextView trialBadge,
            @NonNull LinearLayout chatLinkButton,
            @NonNull TextView chatLinkText,
            @NonNull Button createButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.nameButton = nameButton;
        this.nicknameIcon = nicknameIcon;
        this.nicknameLabel = nicknameLabel;
        this.nicknameText = nicknameText;
        this.strategyButton = strategyButton;
        this.strategyText = strategyText;
        this.commissionButton = commissionButton;
        this.commissionLabel = commissionLabel;
        this.commissionValue = commissionValue;
        this.trialBadge = trialBadge;
        this.chatLinkButton = chatLinkButton;
        this.chatLinkText = chatLinkText;
        this.createButton = createButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is inflated without layout params from a parent and is not attached.
     */
    @NonNull
    public static ZalmeVikCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZalmeVikCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to the next line.
        View root = inflater.inflate(R.layout.zalme_vik_create, parent, false);
        // Needs a non-null parent when attachToParent is true, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups follow the field order from content_layout to create_button; with several ids
     * absent, the message names the earliest in that order.
     */
    @NonNull
    public static ZalmeVikCreateBinding bind(@NonNull View rootView) {
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout == null) throw missing(rootView, R.id.content_layout);
        LinearLayout nameButton = ViewBindings.findChildViewById(rootView, R.id.name_button);
        if (nameButton == null) throw missing(rootView, R.id.name_button);
        ImageView nicknameIcon = ViewBindings.findChildViewById(rootView, R.id.nickname_icon);
        if (nicknameIcon == null) throw missing(rootView, R.id.nickname_icon);
        TextView nicknameLabel = ViewBindings.findChildViewById(rootView, R.id.nickname_label);
        if (nicknameLabel == null) throw missing(rootView, R.id.nickname_label);
        TextView nicknameText = ViewBindings.findChildViewById(rootView, R.id.nickname_text);
        if (nicknameText == null) throw missing(rootView, R.id.nickname_text);
        LinearLayout strategyButton = ViewBindings.findChildViewById(rootView, R.id.strategy_button);
        if (strategyButton == null) throw missing(rootView, R.id.strategy_button);
        TextView strategyText = ViewBindings.findChildViewById(rootView, R.id.strategy_text);
        if (strategyText == null) throw missing(rootView, R.id.strategy_text);
        LinearLayout commissionButton = ViewBindings.findChildViewById(rootView, R.id.commission_button);
        if (commissionButton == null) throw missing(rootView, R.id.commission_button);
        TextView commissionLabel = ViewBindings.findChildViewById(rootView, R.id.commission_label);
        if (commissionLabel == null) throw missing(rootView, R.id.commission_label);
        TextView commissionValue = ViewBindings.findChildViewById(rootView, R.id.commission_value);
        if (commissionValue == null) throw missing(rootView, R.id.commission_value);
        TextView trialBadge = ViewBindings.findChildViewById(rootView, R.id.trial_badge);
        if (trialBadge == null) throw missing(rootView, R.id.trial_badge);
        LinearLayout chatLinkButton = ViewBindings.findChildViewById(rootView, R.id.chat_link_button);
        if (chatLinkButton == null) throw missing(rootView, R.id.chat_link_button);
        TextView chatLinkText = ViewBindings.findChildViewById(rootView, R.id.chat_link_text);
        if (chatLinkText == null) throw missing(rootView, R.id.chat_link_text);
        Button createButton = ViewBindings.findChildViewById(rootView, R.id.create_button);
        if (createButton == null) throw missing(rootView, R.id.create_button);
        // The cast requires a LinearLayout root and runs last, after every child is found.
        return new ZalmeVikCreateBinding((LinearLayout) rootView, contentLayout, nameButton, nicknameIcon, nicknameLabel, nicknameText, strategyButton, strategyText, commissionButton, commissionLabel, commissionValue, trialBadge, chatLinkButton, chatLinkText, createButton);
    }

    /**
     * Returns the exception for bind to throw; the message carries the resource name from
     * getResourceName.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
