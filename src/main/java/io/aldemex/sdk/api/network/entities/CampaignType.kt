/*
 * Campaign kinds, read by Gson from the JSON strings popup and bottom_sheet.
 */
package io.aldemex.sdk.api.network.entities

import com.google.gson.annotations.SerializedName

enum class CampaignType {
    @SerializedName("popup")
    POPUP,

    @SerializedName("bottom_sheet")
    BOTTOM_SHEET
}
