/*
 * Callback contract with three notifications about a Campaign: when it starts, when it fails with
 * a BaseFieldController value, and when a CampaignPagesResult arrives together with an isFinish
 * flag.
 */
package app.campaign;

import io.aldemex.sdk.api.network.entities.Campaign;
import io.aldemex.sdk.api.network.entities.CampaignPagesResult;

import org.jetbrains.annotations.NotNull;

public interface CampaignListener {

    void onCampaignStart(@NotNull final Campaign campaign);

    void onCampaignError(@NotNull final Campaign campaign, @NotNull final BaseFieldController error);

    void onCampaignPages(@NotNull final CampaignPagesResult campaignPagesResult,
                         @NotNull final Campaign campaign,
                         final boolean isFinish);

}
