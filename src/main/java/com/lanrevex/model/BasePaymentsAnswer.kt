package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * What the payment method list shows of a deposit or withdrawal method: its bank name, logo,
 * slug and categories, and a label that blocks it (for example while verification is pending).
 */
abstract class BasePaymentsAnswer : Serializable {
    abstract val bankName: String?
    abstract val bankLogoUrl: String
    abstract val bankSlug: String
    abstract val bankCategories: List<Category>?
    abstract val paysysLabel: PaysysLabel?

    data class PaysysLabel(
        @SerializedName("text") val text: String = ""
    ) : Serializable
}
