/*
 * Display-only form field that shows a header or a paragraph of text. onInflate inflates a
 * single-text layout and passes the field and binding to a link component bound to this
 * controller. It then styles the message with the theme's H1 font for HEADER or the P1 font for
 * TEXT, and sets the text to field.value. getResult always returns the one EmptyResult made in
 * init, typed TEXT whatever the field type.
 */
package app.campaign

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.EmptyResult
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldType

class TextFormField(field: Field, pagesComponent: SdkComponent.PageComponent) : BaseFieldController(field) {

    private val pagesComponent: SdkComponent.PageComponent
    /**
     * This result is typed TEXT even for HEADER fields and, as a public var, can be replaced from
     * outside.
     */
    var emptyResult: EmptyResult

    init {
        this.pagesComponent = pagesComponent
        emptyResult = EmptyResult(field.id, FieldType.TEXT)
    }

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val layoutBinding = SingleTextBinding.inflate(layoutInflater)
        this.pagesComponent.newLinkComponent().createLinkComponent(field, layoutBinding).bindField(this)

        val messageTextView = layoutBinding.messageText
        // Field types other than HEADER and TEXT keep the layout's default styling but still
        // receive the text below.
        when (field.type) {
            FieldType.HEADER -> {
                messageTextView.applyTextColor(design.text01Color)
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontH1.size.pxValue)
                messageTextView.typeface = design.fontH1.wrap(messageTextView.typeface)
            }
            FieldType.TEXT -> {
                messageTextView.applyTextColor(design.text02Color)
                messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP1.size.pxValue)
                messageTextView.typeface = design.fontP1.wrap(messageTextView.typeface)
            }
            else -> { }
        }

        // The text is set after styling, and a null value shows as empty text in the TextView.
        messageTextView.text = field.value
        return layoutBinding.root
    }

    override fun getResult(): BaseResult {
        return emptyResult
    }
}
