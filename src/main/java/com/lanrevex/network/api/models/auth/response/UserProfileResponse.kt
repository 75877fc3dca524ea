package com.lanrevex.network.api.models.auth.response

import vn.c_2

/**
 * Only `registered` has no default, so building this in code needs just that value. The booleans
 * that default to false cannot tell "absent" from "false", unlike the nullable ones.
 */
data class UserProfileResponse(
    @c_2("id")
    var id: Long? = null,

    @c_2("email")
    val email: String? = null,

    @c_2("firstName")
    var firstName: String? = null,

    @c_2("lastName")
    var lastName: String? = null,

    @c_2("countryCode")
    var countryCode: String? = null,

    @c_2("phone")
    var phone: String? = null,

    @c_2("address")
    var address: String? = null,

    @c_2("city")
    var city: String? = null,

    @c_2("birthday")
    var birthday: Long? = null,

    @c_2("isTraded")
    var isTraded: Boolean? = null,

    @c_2("isVerified")
    val isVerified: Boolean? = null,

    @c_2("isPending")
    val isPending: Boolean = false,

    @c_2("hasAccounts")
    val hasAccounts: Boolean = false,

    @c_2("hasWelvaNoDiscount")
    val hasWelvaNoDiscount: Boolean = false,

    @c_2("contestNickname")
    val contestNickname: String? = null,

    @c_2("avatarUrl")
    val avatarUrl: String? = null,

    @c_2("verificationUrl")
    val verificationUrl: String? = null,

    @c_2("realAccountsCount")
    val realAccountsCount: Int? = null,

    @c_2("webLanguage")
    val webLanguage: String? = null,

    @c_2("mobileLanguage")
    var mobileLanguage: String? = null,

    @c_2("demoAccountsCount")
    val demoAccountsCount: Int? = null,

    @c_2("contestAccountsCount")
    val contestAccountsCount: Int? = null,

    @c_2("state")
    val state: String? = null,

    @c_2("isPartner")
    val isPartner: Boolean? = null,

    @c_2("isInviter")
    val isInviter: Boolean? = null,

    @c_2("funds")
    val funds: Money? = null,

    @c_2("tags")
    val tags: Tags? = null,

    @c_2("isKYCVerificationRequired")
    val isKycVerificationRequired: Boolean = false,

    @c_2("registered")
    val registered: Int,

    @c_2("isFeedAvailable")
    val isFeedAvailable: Boolean = false,

    @c_2("isWelvaNoAvailable")
    val isWelvaNoAvailable: Boolean = false,

    @c_2("isWelvaNoMenuNew")
    val isWelvaNoMenuNew: Boolean = false,

    @c_2("verification")
    val verificationProgress: VerificationProgressResponse? = null,

    @c_2("intercomAndroidUserHash")
    val intercomAndroidUserHash: String = "",

    @c_2("isPasswordFilled")
    val isPasswordFilled: Boolean = false,

    @c_2("isPersonalInfoBannerAvailable")
    val isPersonalInfoBannerAvailable: Boolean? = null
) {

    // Both fields are nullable, so an amount may arrive without its currency, or the other way
    // round.
    data class Money(
        @c_2("amount")
        val amount: Long? = null,

        @c_2("currency")
        val currency: String? = null
    )

    // Unlike the other fields, `peltedor` has no default and is not nullable, so building a Tags
    // always needs a list, even an empty one.
    data class Tags(
        val peltedor: List<Peltedor>,
    )

    data class Peltedor(
        val name: String,
    )

    // `percentageCompleted` is a Byte, so it holds only values from -128 to 127.
    data class VerificationProgressResponse(
        @c_2("expiration")
        val expirationTimeSec: Long? = null,

        @c_2("progress")
        val progressStage: String? = null,

        @c_2("percentage")
        val percentageCompleted: Byte? = null,

        @c_2("stage")
        val currentStep: String? = null,

        @c_2("realAccDetailsAvailable")
        val showRealAccDetails: Boolean? = null
    )

}
