/*
 * Builds the view of a survey field that only shows a picture. It inflates the image layout, has
 * the page component's link component bind the field to that binding, and then shows the field's
 * bitmap if there is one. No user input reaches the result.
 */
package app.campaign

import android.view.LayoutInflater
import android.view.View
import io.aldemex.sdk.api.network.entities.BaseResult
import io.aldemex.sdk.api.network.entities.CampaignType
import io.aldemex.sdk.api.network.entities.EmptyResult
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.FieldType

/**
 * Display-only field: shows the field's picture, downloaded with the campaigns, and reports an
 * empty result.
 */
class ImageField(
    field: Field,
    private val pagesComponent: SdkComponent.PageComponent
) : BaseFieldController(field) {

    /**
     * Built once, so every getResult call hands back this same empty result object.
     */
    private val emptyResult = EmptyResult(field.id, FieldType.IMAGE)

    override fun onInflate(campaignType: CampaignType, layoutInflater: LayoutInflater): View {
        val binding = ImageBinding.inflate(layoutInflater, null)
        pagesComponent.newLinkComponent().createLinkComponent(field, binding).bindField(this)
        // With no image, or an image without a bitmap, the view stays blank rather than failing.
        field.image?.bitmap?.let { binding.imageView.setImageBitmap(it) }
        return binding.root
    }

    override fun getResult(): BaseResult = emptyResult
}
