package app.campaign

import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignType

object DialogWrapperFactory {

    fun createDialogWrapper(currentCampaign: Campaign, popupDialogWrapper: k40.a_2<BaseForm>, bottomSheetDialogWrapper: k40.a_2<BaseForm>) : BaseForm {
        // Only the provider for the campaign's type has get() called.
        return when(currentCampaign.type) {
            CampaignType.POPUP -> popupDialogWrapper.get()
            CampaignType.BOTTOM_SHEET -> bottomSheetDialogWrapper.get()
        }
    }

}
