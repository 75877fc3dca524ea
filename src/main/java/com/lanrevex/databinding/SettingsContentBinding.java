/*
 * Binds the settings_content layout to typed fields for its rows, icons, texts and buttons,
 * resolving ids from com.lanrevex.R rather than app.resources2.R. The layout root is a
 * NestedScrollView, which the binding exposes twice: through getRoot() and as scrollView. bind
 * looks up every child id in a fixed order and throws a NullPointerException naming the first one
 * not found. Only then are all references passed to the private constructor, so every public field
 * is non-null once a binding exists.
 */
package com.lanrevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevex.R;

/**
 * Binding for settings_content: the profile rows of the settings screen.
 */
public final class SettingsContentBinding implements ViewBinding {

    /**
     * The NestedScrollView produced by inflation or passed to bind. getRoot returns it, and
     * scrollView points at the same object.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Not looked up by id: the constructor sets it to rootView, because findChildViewById only
     * searches below the root and could never return it. Changing the scroll position through
     * either field affects the same view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * verifyBanner, verifyRow and verifyStatusContainer are three separate lookups. Because each
     * lookup searches whole subtrees, any of them may sit inside another, but each must carry its
     * own id.
     */
    @NonNull
    public final LinearLayout verifyBanner;

    @NonNull
    public final LinearLayout verifyRow;

    @NonNull
    public final LinearLayout verifyStatusContainer;

    @NonNull
    public final ImageView verifyStatusIcon;

    @NonNull
    public final TextView verifyStatusText;

    @NonNull
    public final LinearLayout nicknameRow;

    @NonNull
    public final ImageView nicknameIcon;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView nicknameArrow;

    /**
     * Typed as FrameLayout while most rows here are LinearLayout. The type comes from the
     * assignment in bind, so changing the view class in the layout requires changing this field
     * too, or bind fails with ClassCastException.
     */
    @NonNull
    public final FrameLayout flPhone;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView emailText;

    /**
     * Typed as LinearLayout: the view under R.id.fl_address_container must be a LinearLayout or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout flAddressContainer;

    @NonNull
    public final TextView addressHint;

    @NonNull
    public final TextView addressText;

    @NonNull
    public final TextView birthdayText;

    @NonNull
    public final LinearLayout googleRow;

    @NonNull
    public final ImageView googleIcon;

    @NonNull
    public final TextView googleText;

    @NonNull
    public final TextView googleLinked;

    @NonNull
    public final LinearLayout facebookRow;

    @NonNull
    public final ImageView facebookIcon;

    @NonNull
    public final TextView facebookText;

    @NonNull
    public final TextView facebookLinked;

    @NonNull
    public final LinearLayout autoApplyContainer;

    @NonNull
    public final LinearLayout autoApplyRow;

    @NonNull
    public final TextView autoApplyValue;

    @NonNull
    public final LinearLayout languageItem;

    @NonNull
    public final TextView languageText;

    @NonNull
    public final TextView versionText;

    /**
     * Typed as Button, so the layout may use Button or any subclass, such as MaterialButton, under
     * R.id.close_button; the same holds for helpButton.
     */
    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button helpButton;

    @NonNull
    public final LinearLayout tradingAppContainer;

    @NonNull
    public final LinearLayout tradingAppRow;

    /**
     * Takes every child reference in the same order bind passes them. The parameters are
     * positional and many share a type, such as the TextViews. Swapping two of the same type in
     * either list still compiles but wires fields to the wrong views.
     */
    private SettingsContentBinding(@NonNull NestedScrollView rootView,
            @NonNull LinearLayout verifyBanner,
            @NonNull LinearLayout verifyRow,
            @NonNull LinearLayout verifyStatusContainer,
            @NonNull ImageView verifyStatusIcon,
            @NonNull TextView verifyStatusText,
            @NonNull LinearLayout nicknameRow,
            @NonNull ImageView nicknameIcon,
            @NonNull TextView nicknameText,
            @NonNull ImageView nicknameArrow,
            @NonNull FrameLayout flPhone,
            @NonNull TextView phoneText,
            @NonNull TextView emailText,
            @NonNull LinearLayout flAddressContainer,
            @NonNull TextView addressHint,
            @NonNull TextView addressText,
            @NonNull TextView birthdayText,
            @NonNull LinearLayout googleRow,
            @NonNull ImageView googleIcon,
            @NonNull TextView googleText,
            @NonNull TextView googleLinked,
            @NonNull LinearLayout facebookRow,
            @NonNull ImageView facebookIcon,
            @NonNull TextView facebookText,
            @NonNull TextView facebookLinked,
            @NonNull LinearLayout autoApplyContainer,
            @NonNull LinearLayout autoApplyRow,
            @NonNull TextView autoApplyValue,
            @NonNull LinearLayout languageItem,
            @NonNull TextView languageText,
            @NonNull TextView versionText,
            @NonNull Button closeButton,
            @NonNull Button helpButton,
            @NonNull LinearLayout tradingAppContainer,
            @NonNull LinearLayout tradingAppRow) {
        this.rootView = rootView;
        // The same object as rootView, so assigning it needs no extra parameter.
        this.scrollView = rootView;
        this.verifyBanner = verifyBanner;
        this.verifyRow = verifyRow;
        this.verifyStatusContainer = verifyStatusContainer;
        this.verifyStatusIcon = verifyStatusIcon;
        this.verifyStatusText = verifyStatusText;
        this.nicknameRow = nicknameRow;
        this.nicknameIcon = nicknameIcon;
        this.nicknameText = nicknameText;
        this.nicknameArrow = nicknameArrow;
        this.flPhone = flPhone;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.flAddressContainer = flAddressContainer;
        this.addressHint = addressHint;
        this.addressText = addressText;
        this.birthdayText = birthdayText;
        this.googleRow = googleRow;
        this.googleIcon = googleIcon;
        this.googleText = googleText;
        this.googleLinked = googleLinked;
        this.facebookRow = facebookRow;
        this.facebookIcon = facebookIcon;
        this.facebookText = facebookText;
        this.facebookLinked = facebookLinked;
        this.autoApplyContainer = autoApplyContainer;
        this.autoApplyRow = autoApplyRow;
        this.autoApplyValue = autoApplyValue;
        this.languageItem = languageItem;
        this.languageText = languageText;
        this.versionText = versionText;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.tradingAppContainer = tradingAppContainer;
        this.tradingAppRow = tradingAppRow;
    }

    /**
     * Returns the NestedScrollView with its narrow type. The ViewBinding interface accepts this
     * because Java permits covariant return types, so callers need no cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attach, leaving the caller to add the returned root to a
     * container.
     */
    @NonNull
    public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                boolean attachToParent) {
        // Inflates unattached so parent only contributes layout parameters. The root is added when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.settings_content, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first null. For example, if both phone_text and
     * email_text are absent, the message names only phone_text. The root is cast last, so a wrong
     * root type is reported only after every child has been found.
     */
    @NonNull
    public static SettingsContentBinding bind(@NonNull View rootView) {
        // Each lookup walks the root's children and their subtrees and takes the first view with
        // the id. If two views share an id, the later one cannot be reached through this binding.
        LinearLayout verifyBanner = ViewBindings.findChildViewById(rootView, R.id.verify_banner);
        if (verifyBanner == null) throw missing(rootView, R.id.verify_banner);
        LinearLayout verifyRow = ViewBindings.findChildViewById(rootView, R.id.verify_row);
        if (verifyRow == null) throw missing(rootView, R.id.verify_row);
        LinearLayout verifyStatusContainer = ViewBindings.findChildViewById(rootView, R.id.verify_status_container);
        if (verifyStatusContainer == null) throw missing(rootView, R.id.verify_status_container);
        ImageView verifyStatusIcon = ViewBindings.findChildViewById(rootView, R.id.verify_status_icon);
        if (verifyStatusIcon == null) throw missing(rootView, R.id.verify_status_icon);
        TextView verifyStatusText = ViewBindings.findChildViewById(rootView, R.id.verify_status_text);
        if (verifyStatusText == null) throw missing(rootView, R.id.verify_status_text);
        LinearLayout nicknameRow = ViewBindings.findChildViewById(rootView, R.id.nickname_row);
        if (nicknameRow == null) throw missing(rootView, R.id.nickname_row);
        ImageView nicknameIcon = ViewBindings.findChildViewById(rootView, R.id.nickname_icon);
        if (nicknameIcon == null) throw missing(rootView, R.id.nickname_icon);
        TextView nicknameText = ViewBindings.findChildViewById(rootView, R.id.nickname_text);
        if (nicknameText == null) throw missing(rootView, R.id.nickname_text);
        ImageView nicknameArrow = ViewBindings.findChildViewById(rootView, R.id.nickname_arrow);
        if (nicknameArrow == null) throw missing(rootView, R.id.nickname_arrow);
        FrameLayout flPhone = ViewBindings.findChildViewById(rootView, R.id.fl_phone);
        if (flPhone == null) throw missing(rootView, R.id.fl_phone);
        TextView phoneText = ViewBindings.findChildViewById(rootView, R.id.phone_text);
        if (phoneText == null) throw missing(rootView, R.id.phone_text);
        TextView emailText = ViewBindings.findChildViewById(rootView, R.id.email_text);
        if (emailText == null) throw missing(rootView, R.id.email_text);
        LinearLayout flAddressContainer = ViewBindings.findChildViewById(rootView, R.id.fl_address_container);
        if (flAddressContainer == null) throw missing(rootView, R.id.fl_address_container);
        TextView addressHint = ViewBindings.findChildViewById(rootView, R.id.address_hint);
        if (addressHint == null) throw missing(rootView, R.id.address_hint);
        TextView addressText = ViewBindings.findChildViewById(rootView, R.id.address_text);
        if (addressText == null) throw missing(rootView, R.id.address_text);
        TextView birthdayText = ViewBindings.findChildViewById(rootView, R.id.birthday_text);
        if (birthdayText == null) throw missing(rootView, R.id.birthday_text);
        // The Google and Facebook groups each take four lookups in the same pattern: row, icon,
        // text and linked text. A layout missing any one of these ids cannot be bound at all.
        LinearLayout googleRow = ViewBindings.findChildViewById(rootView, R.id.google_row);
        if (googleRow == null) throw missing(rootView, R.id.google_row);
        ImageView googleIcon = ViewBindings.findChildViewById(rootView, R.id.google_icon);
        if (googleIcon == null) throw missing(rootView, R.id.google_icon);
        TextView googleText = ViewBindings.findChildViewById(rootView, R.id.google_text);
        if (googleText == null) throw missing(rootView, R.id.google_text);
        TextView googleLinked = ViewBindings.findChildViewById(rootView, R.id.google_linked);
        if (googleLinked == null) throw missing(rootView, R.id.google_linked);
        LinearLayout facebookRow = ViewBindings.findChildViewById(rootView, R.id.facebook_row);
        if (facebookRow == null) throw missing(rootView, R.id.facebook_row);
        ImageView facebookIcon = ViewBindings.findChildViewById(rootView, R.id.facebook_icon);
        if (facebookIcon == null) throw missing(rootView, R.id.facebook_icon);
        TextView facebookText = ViewBindings.findChildViewById(rootView, R.id.facebook_text);
        if (facebookText == null) throw missing(rootView, R.id.facebook_text);
        TextView facebookLinked = ViewBindings.findChildViewById(rootView, R.id.facebook_linked);
        if (facebookLinked == null) throw missing(rootView, R.id.facebook_linked);
        // autoApplyContainer and autoApplyRow are found under different ids, so the layout must
        // keep both, even if one sits inside the other.
        LinearLayout autoApplyContainer = ViewBindings.findChildViewById(rootView, R.id.auto_apply_container);
        if (autoApplyContainer == null) throw missing(rootView, R.id.auto_apply_container);
        LinearLayout autoApplyRow = ViewBindings.findChildViewById(rootView, R.id.auto_apply_row);
        if (autoApplyRow == null) throw missing(rootView, R.id.auto_apply_row);
        TextView autoApplyValue = ViewBindings.findChildViewById(rootView, R.id.auto_apply_value);
        if (autoApplyValue == null) throw missing(rootView, R.id.auto_apply_value);
        LinearLayout languageItem = ViewBindings.findChildViewById(rootView, R.id.language_item);
        if (languageItem == null) throw missing(rootView, R.id.language_item);
        TextView languageText = ViewBindings.findChildViewById(rootView, R.id.language_text);
        if (languageText == null) throw missing(rootView, R.id.language_text);
        // versionText is only located here; the binding assigns it no text, so its content comes
        // from the layout or from the caller.
        TextView versionText = ViewBindings.findChildViewById(rootView, R.id.version_text);
        if (versionText == null) throw missing(rootView, R.id.version_text);
        Button closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) throw missing(rootView, R.id.close_button);
        Button helpButton = ViewBindings.findChildViewById(rootView, R.id.help_button);
        if (helpButton == null) throw missing(rootView, R.id.help_button);
        // The last two lookups are checked after closeButton and helpButton. A layout lacking only
        // trading_app_row therefore fails after every earlier view was found.
        LinearLayout tradingAppContainer = ViewBindings.findChildViewById(rootView, R.id.trading_app_container);
        if (tradingAppContainer == null) throw missing(rootView, R.id.trading_app_container);
        LinearLayout tradingAppRow = ViewBindings.findChildViewById(rootView, R.id.trading_app_row);
        if (tradingAppRow == null) throw missing(rootView, R.id.trading_app_row);
        // The root must be a NestedScrollView. The single cast result serves as both rootView and
        // scrollView in the constructor.
        return new SettingsContentBinding((NestedScrollView) rootView, verifyBanner, verifyRow, verifyStatusContainer, verifyStatusIcon, verifyStatusText, nicknameRow, nicknameIcon, nicknameText, nicknameArrow, flPhone, phoneText, emailText, flAddressContainer, addressHint, addressText, birthdayText, googleRow, googleIcon, googleText, googleLinked, facebookRow, facebookIcon, facebookText, facebookLinked, autoApplyContainer, autoApplyRow, autoApplyValue, languageItem, languageText, versionText, closeButton, helpButton, tradingAppContainer, tradingAppRow);
    }

    /**
     * Returns the exception rather than throwing it, so each lookup can read throw missing(...)
     * and the compiler knows the branch ends. The id is turned into its resource name through the
     * root's Resources, which throws Resources.NotFoundException for an unknown id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: "
                + rootView.getResources().getResourceName(id));
    }
}
