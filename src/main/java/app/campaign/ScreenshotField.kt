/*
 * Controls a screenshot attachment field. onInflate inflates the detail layout and builds a field
 * component with attach and take listeners. That component injects the dialogs, list adapter,
 * activity and buttons into this controller. The adapter's item list is the single source for the
 * values, indices and result. updateButtons syncs the result from that list, notifies the
 * listener, and enables adding only below three images.
 */
package app.campaign

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldResult
import io.aldemex.sdk.api.network.entities.FieldType
import javax.inject.Provider

class ScreenshotField(
    field: Field,
    pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    private val pagesComponent: SdkComponent.PageComponent = pagesComponent

    /**
     * Lateinit fields are never assigned in this class. The injectField call in onInflate is the
     * only place here that passes this object out, and any read before it throws.
     */
    lateinit var takeScreenshotDialogWrapper: SessionManager

    lateinit var screenshotListViewFlatAdapter: ScreenshotListAdapter

    lateinit var previewScreenshotDialog: ItemModel


    lateinit var attachScreenshotDialog: ScreenshotAttachDialog


    lateinit var messageScreenshotDialog: Provider<ScreenshotDialog>

    lateinit var activity: Activity
    lateinit var takeButtonWrapper: ScreenshotButton

    lateinit var attachButtonWrapper: ScreenshotButton

    private val attachListener: AmountFormatter = AmountFormatter(this)

    private val takeListener: TakeListener = TakeListener(this)

    private var result: FieldResult<Any> = FieldResult(
        field.id,
        FieldType.SCREENSHOT
    )

    override fun getResult(): FieldResult<Any> = result

    override fun onInflate(
        campaignType: CampaignType,
        layoutInflater: LayoutInflater
    ): View {

        val layoutBinding = DetailLayoutBinding.inflate(layoutInflater)

        pagesComponent.newFieldComponent()
            .createFieldComponent(field, layoutBinding, attachListener, takeListener)
            .injectField(this)

        val headerText = layoutBinding.actionText
        headerText.applyTextColor(design.text01Color)
        // A null or empty field value hides the header.
        headerText.visibility = when (field.value.isNullOrEmpty()) {
            true -> View.GONE
            else -> View.VISIBLE
        }
        headerText.text = field.value
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH2.size.pxValue)
        headerText.typeface = design.fontH2.wrap(headerText.typeface)


        return layoutBinding.root
    }


    /**
     * These are hash codes of image ids, not list positions. Two ids with equal hash codes give
     * duplicate entries.
     */
    override fun getIndices(): Array<Int> {
        return screenshotListViewFlatAdapter.items.map { it.id.hashCode() }.toTypedArray()
    }


    override fun getValues(): Array<String> {
        // Same numbers as getIndices, as strings: an id hashing to 42 yields "42".
        return screenshotListViewFlatAdapter.items.map { it.id.hashCode().toString() }.toTypedArray()
    }

    fun updateButtons() {
        // The result is rebuilt from the whole current list on each call rather than appended to,
        // so images removed earlier drop out as well.
        result.fieldValue = screenshotListViewFlatAdapter.items.map { it.image.encodeUrlSafe() }.toTypedArray()
        // Notification follows the result update, so the listener sees the new values.
        listener.onLoaded(this@ScreenshotField)
        // Adding is only possible while fewer than three screenshots are attached
        attachButtonWrapper.setActiveAlpha(screenshotListViewFlatAdapter.items.size < 3)
        // With two items both buttons are active. A third item makes both inactive.
        takeButtonWrapper.setActiveAlpha(screenshotListViewFlatAdapter.items.size < 3)
    }

}
