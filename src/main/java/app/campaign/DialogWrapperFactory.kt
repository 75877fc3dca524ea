/*
 * Chooses the form implementation from the campaign's type. With dagger's Lazy, only the chosen
 * form is created, on its get() call.
 */
package app.campaign

import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignType
import dagger.Lazy

object DialogWrapperFactory {

    @JvmStatic
    fun createDialogWrapper(currentCampaign: Campaign, popupDialogWrapper: Lazy<out BaseForm>, bottomSheetDialogWrapper: Lazy<out BaseForm>) : BaseForm {
        return when(currentCampaign.type) {
            CampaignType.POPUP -> popupDialogWrapper.get()
            CampaignType.BOTTOM_SHEET -> bottomSheetDialogWrapper.get()
        }
    }

}
