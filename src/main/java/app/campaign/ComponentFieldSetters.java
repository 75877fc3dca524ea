/*
 * Static field setters for CampaignSession that inject its listener, activity helper and
 * CompositeDisposable from outside the class; the two require methods only reject a null session.
 */
package app.campaign;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class ComponentFieldSetters {

    public static void requireNotNull(
            @NonNull final CampaignSession obj ) {
        Objects.requireNonNull( obj
        );
    }

    public static void setListener(
            @NonNull final CampaignSession obj,
            final CampaignListener field ) {
        // The listener has no nullness annotation, so a null value is stored as given.
        obj.campaignResultListener = field;
    }

    public static void setHost(
            @NonNull final CampaignSession obj,
            @NonNull final CurrentActivityHelper field ) {
        obj.currentActivityHelper = field;
    }

    public static void setConfig(
            @NonNull final CampaignSession obj,
            @NonNull final io.reactivex.rxjava3.disposables.CompositeDisposable field ) {
        // Assigns the new CompositeDisposable reference directly; the previous reference is not
        // touched.
        obj.compositeDisposable = field;
    }

    public static void requireReady(
            @NonNull final CampaignSession obj ) {
        Objects.requireNonNull( obj
        );
    }
}
