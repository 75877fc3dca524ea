/*
 * Models a user's profile as Gson reads it from JSON. Each annotated property takes the value
 * stored under its @SerializedName key, and the nested types hold the funds, the tags and the
 * verification progress. Nothing here validates or transforms data: whatever the JSON carries, or
 * its absence, is what callers see.
 */
package com.lanrevex.network.api.models.auth.response

import com.google.gson.annotations.SerializedName

/**
 * Only `registered` lacks a default, so Kotlin code building this class must pass it. Several keys
 * differ from their property names: for example, "hasWelvaNoDiscount" fills hasTradeAndWinDiscount
 * and "verification" fills verificationProgress. Renaming a property is harmless, but changing the
 * key breaks the mapping. The `var` fields may be reassigned after parsing, while the `val` fields
 * stay fixed.
 */
data class UserProfileResponse(
    @SerializedName("id")
    var id: Long? = null,

    @SerializedName("email")
    val email: String? = null,

    @SerializedName("firstName")
    var firstName: String? = null,

    @SerializedName("lastName")
    var lastName: String? = null,

    @SerializedName("countryCode")
    var countryCode: String? = null,

    @SerializedName("phone")
    var phone: String? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("city")
    var city: String? = null,

    @SerializedName("birthday")
    var birthday: Long? = null,

    @SerializedName("isTraded")
    var isTraded: Boolean? = null,

    @SerializedName("isVerified")
    val isVerified: Boolean? = null,

    @SerializedName("isPending")
    val isPending: Boolean = false,

    @SerializedName("hasAccounts")
    val hasAccounts: Boolean = false,

    @SerializedName("hasWelvaNoDiscount")
    val hasTradeAndWinDiscount: Boolean = false,

    @SerializedName("contestNickname")
    val contestNickname: String? = null,

    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,

    @SerializedName("verificationUrl")
    val verificationUrl: String? = null,

    @SerializedName("realAccountsCount")
    val realAccountsCount: Int? = null,

    @SerializedName("webLanguage")
    val webLanguage: String? = null,

    @SerializedName("mobileLanguage")
    var mobileLanguage: String? = null,

    @SerializedName("demoAccountsCount")
    val demoAccountsCount: Int? = null,

    @SerializedName("contestAccountsCount")
    val contestAccountsCount: Int? = null,

    @SerializedName("state")
    val state: String? = null,

    @SerializedName("isPartner")
    val isPartner: Boolean? = null,

    @SerializedName("isInviter")
    val isInviter: Boolean? = null,

    @SerializedName("funds")
    val funds: Money? = null,

    @SerializedName("tags")
    val tags: Tags? = null,

    @SerializedName("isKYCVerificationRequired")
    val isKycVerificationRequired: Boolean = false,

    @SerializedName("registered")
    val registered: Int,

    @SerializedName("isFeedAvailable")
    val isFeedAvailable: Boolean = false,

    @SerializedName("isWelvaNoAvailable")
    val isTradeAndWinAvailable: Boolean = false,

    @SerializedName("isWelvaNoMenuNew")
    val isTradeAndWinMenuNew: Boolean = false,

    @SerializedName("verification")
    val verificationProgress: VerificationProgressResponse? = null,

    @SerializedName("intercomAndroidUserHash")
    val intercomAndroidUserHash: String = "",

    @SerializedName("isPasswordFilled")
    val isPasswordFilled: Boolean = false,

    @SerializedName("isPersonalInfoBannerAvailable")
    val isPersonalInfoBannerAvailable: Boolean? = null
) {

    // Holds the amount as a whole Long next to the currency string, and both may be null
    // independently.
    data class Money(
        @SerializedName("amount")
        val amount: Long? = null,

        @SerializedName("currency")
        val currency: String? = null
    )

    // Unlike the other fields, `peltedor` has no default and is not nullable, so building a Tags
    // always needs a list, even an empty one.
    data class Tags(
        val peltedor: List<Peltedor>,
    )

    // With no @SerializedName here or in Tags, Gson's default field naming reads the keys "name"
    // and "peltedor" from the Kotlin property names.
    data class Peltedor(
        val name: String,
    )

    // Every property is nullable, so a partial verification object still parses. The keys
    // "expiration", "progress", "percentage" and "stage" map to differently named properties. A
    // Byte limits percentageCompleted to the range -128 to 127.
    data class VerificationProgressResponse(
        @SerializedName("expiration")
        val expirationTimeSec: Long? = null,

        @SerializedName("progress")
        val progressStage: String? = null,

        @SerializedName("percentage")
        val percentageCompleted: Byte? = null,

        @SerializedName("stage")
        val currentStep: String? = null,

        @SerializedName("realAccDetailsAvailable")
        val showRealAccDetails: Boolean? = null
    )

}
