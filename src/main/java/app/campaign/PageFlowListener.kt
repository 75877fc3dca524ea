/*
 * Relays page-flow callbacks to a CampaignController. Starting a load closes the dialog, and a
 * selected field is reported as a campaign error. Each loaded page's result is appended before the
 * next step is chosen.
 */
package app.campaign

import io.aldemex.sdk.api.network.entities.PageResult
import io.aldemex.sdk.api.network.entities.PageType

class PageFlowListener(private val host: CampaignController) : PageCallback {
  private var completed = false

  override fun onLoadStarted() {
    completed = true
    host.campaignDialogWrapper.onCloseClicked()
  }

  override fun onPageSelected(field: BaseFieldController) {
    host.campaignResultListener.onCampaignError(host.currentCampaign, field)
  }

  override fun onPageLoaded(nextPageId: String, result: PageResult) {
    host.campaignDialogWrapper.hideKeyboard()
    host.campaignPagesResult.append(result)
    when (host.campaignPages.getCurrentPage().type) {
      // A close value of 1 ends the flow with all collected results; otherwise the controller
      // moves on to nextPageId.
      PageType.REGULAR -> if (result.close == 1) host.campaignResultListener.onCampaignPages(host.campaignPagesResult, host.currentCampaign, completed)
      else host.onAnswerSubmitted(nextPageId)
      PageType.LAST -> {
        host.campaignDialogWrapper.hideKeyboard()
        host.campaignResultListener.onCampaignPages(host.campaignPagesResult, host.currentCampaign, completed)
      }
    }
  }

}
