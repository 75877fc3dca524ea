/*
 * Fits a withdrawal method into BasePaymentsAnswer by mapping its own fields onto the shared bank
 * properties.
 */
package com.lanrevex.model

import com.google.gson.annotations.SerializedName

/**
 * A withdrawal method offered for the account.
 */
data class WithdrawPaymentsAnswer(
    @SerializedName("code") val code: String = "",
    @SerializedName("name") val name: String? = null,
    @SerializedName("slug") val slug: String = "",
    @SerializedName("logo") val logo: Logo? = null,
    @SerializedName("categories") val categories: List<Category>? = null,
    @SerializedName("paysysLabel") override val paysysLabel: PaysysLabel? = null
) : BasePaymentsAnswer() {
    /**
     * Passes name through as is, so it may be null.
     */
    override val bankName: String? get() = name
    /**
     * A missing logo or url gives an empty string, never null.
     */
    override val bankLogoUrl: String get() = logo?.url.orEmpty()
    override val bankSlug: String get() = slug
    override val bankCategories: List<Category>? get() = categories
}
