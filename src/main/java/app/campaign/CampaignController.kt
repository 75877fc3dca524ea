/*
 * Builds and redraws one campaign page at a time inside a form wrapper. Construction creates a
 * page-scoped component around two callback objects that hold this controller, then injects the
 * fields. The injected members can only be used after that injection step. renderPage reads the
 * current page from campaignPages, turns each field and button into a controller added to the
 * form, and hands both lists to transformManager. onAnswerSubmitted moves to another page and
 * renders again.
 */
package app.campaign

import io.aldemex.sdk.api.network.entities.ButtonType
import io.aldemex.sdk.api.network.entities.Campaign
import io.aldemex.sdk.api.network.entities.CampaignPagesResult
import io.aldemex.sdk.api.network.entities.FieldType
import javax.inject.Inject

class CampaignController internal constructor(campaignComponent: SdkComponent.CampaignComponent) {

    @Inject
    lateinit var campaignDialogWrapper: BaseForm
    @Inject
    lateinit var currentCampaign: Campaign
    @Inject
    lateinit var campaignPages: PageNavigator
    @Inject
    lateinit var campaignPagesResult: CampaignPagesResult
    @Inject
    lateinit var campaignResultListener: CampaignListener
    @Inject
    lateinit var transformManager: TransformManager

    private val pageComponent: SdkComponent.PageComponent

    init {
        // Both callbacks receive this controller while its injected fields are still unset; they
        // are filled by injectPageView two lines below.
        val completeAction = CompleteAction(this)
        val pageCompleteListener = PageFlowListener(this)
        pageComponent = campaignComponent.newPageComponent().createPageComponent(completeAction, pageCompleteListener)
        pageComponent.injectPageView(this)
        // Uses campaignDialogWrapper, so it has to stay after the injection call.
        campaignDialogWrapper.hideKeyboard()
    }

    fun onAnswerSubmitted(pageId: String) {
        // The page has to change first, because renderPage draws whichever page campaignPages
        // reports as current.
        campaignPages.setCurrentPage(pageId)
        renderPage()
    }

    fun dismissDialog() {
        campaignDialogWrapper.onCloseClicked()
    }

    fun renderPage() {

        val drawableFields = ArrayList<BaseFieldController>()
        val drawableButtons = ArrayList<ButtonItem>()

        campaignDialogWrapper.onFormHidden()
        campaignDialogWrapper.scrollToTop()
        // The index is zero-based but shown one-based: index 0 of 5 pages is shown as 1 of 5.
        campaignDialogWrapper.updateProgress(campaignPages.getCurrentIndex() + 1, campaignPages.getPageCount())

        // Each field's controller is added to the form, and what addField returns is kept in
        // drawableFields in page order. HEADER and TEXT share TextFormField. This when is an
        // expression over an enum, so it has to cover every FieldType.
        campaignPages.getCurrentPage().fields.forEach { field ->
            drawableFields.add(
                when(field.type) {
                    FieldType.HEADER, FieldType.TEXT -> campaignDialogWrapper.addField(TextFormField(field, pageComponent))
                    FieldType.EMAIL -> campaignDialogWrapper.addField(EmailFormField(field, pageComponent))
                    FieldType.NPS -> campaignDialogWrapper.addField(NpsField(field, pageComponent))
                    FieldType.SMILES -> campaignDialogWrapper.addField(SmilesField(field, pageComponent))
                    FieldType.RATING -> campaignDialogWrapper.addField(RatingField(field, pageComponent))
                    FieldType.IMAGE -> campaignDialogWrapper.addField(ImageField(field, pageComponent))
                    FieldType.COMMENT -> campaignDialogWrapper.addField(CommentField(field, pageComponent))
                    FieldType.RADIO_BUTTONS -> campaignDialogWrapper.addField(RadioField(field, pageComponent))
                    FieldType.CHECK_BOXES -> campaignDialogWrapper.addField(CheckBoxField(field, pageComponent))
                    FieldType.SCREENSHOT -> campaignDialogWrapper.addField(ScreenshotField(field, pageComponent))
                }
            )
        }

        campaignPages.getCurrentPage().buttons.forEach { button ->
            drawableButtons.add(
                when(button.type) {
                    ButtonType.BUTTON -> campaignDialogWrapper.addButton(FormButton(button, pageComponent))
                }
            )
        }


        // transformManager receives the complete lists once per render, after every field and
        // button has been added; onFormUpdated runs last.
        transformManager.setFieldsAndButtons(drawableFields, drawableButtons)
        campaignDialogWrapper.onFormUpdated()
    }

}
