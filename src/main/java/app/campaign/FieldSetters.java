/*
 * Static setters that assign the collaborators and current state of a CampaignController from
 * outside the class: its listener, transform manager, dialog wrapper, page navigator, current
 * campaign and pages result.
 */
package app.campaign;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.aldemex.sdk.api.network.entities.Campaign;
import io.aldemex.sdk.api.network.entities.CampaignPagesResult;

public final class FieldSetters {

    public static void setHandler(
            @NonNull final CampaignController obj,
            @Nullable final CampaignListener field ) {
        // The listener is nullable, so passing null clears it.
        obj.campaignResultListener = field;
    }

    public static void setRenderer(
            @NonNull final CampaignController obj,
            @NonNull final TransformManager field ) {
        obj.transformManager = field;
    }

    public static void setSource(
            @NonNull final CampaignController obj,
            @NonNull final BaseForm field ) {
        obj.campaignDialogWrapper = field;
    }

    public static void setDelegate(
            @NonNull final CampaignController obj,
            @NonNull final PageNavigator field ) {
        obj.campaignPages = field;
    }

    public static void setCampaign(
            @NonNull final CampaignController obj,
            final Campaign field ) {
        // The campaign has no nullness annotation; a null value is stored as given.
        obj.currentCampaign = field;
    }

    public static void setPagesResult(
            @NonNull final CampaignController obj,
            @NonNull final CampaignPagesResult field ) {
        // Overwrites the previous pages result; no other controller state is reset here.
        obj.campaignPagesResult = field;
    }
}
