/*
 * Holds a signed-in user's profile as a serializable data class, with nested types for the money
 * balance and verification progress. Some defaults are computed from earlier constructor values,
 * so those fields follow the explicit ones. A sample profile is available through the companion
 * object.
 */
package com.lanrevex.domain.auth.model

import kotlinx.serialization.Serializable

/**
 * Defaults may read earlier parameters, and when decoding fills an absent field they use the
 * decoded values. With isVerified = null, verificationProgress gets isVerified false and
 * isKycVerificationRequired is false, because null is not equal to false. With isVerified = false
 * and countryCode "ZAF", it is true.
 */
@Serializable
data class UserProfile(
    var id: Long? = null,
    val state: UserState,
    val email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var countryCode: String? = null,
    var phone: String? = null,
    var address: String? = null,
    var city: String? = null,
    var birthday: Long? = null,
    val contestNickname: String? = null,
    val avatarUrl: String? = null,
    val verificationUrl: String? = null,
    val funds: Money? = null,
    val webLanguage: String? = null,
    var mobileLanguage: String? = null,
    var isTraded: Boolean? = null,
    val isPending: Boolean = false,
    val isPartner: Boolean? = null,
    val isInviter: Boolean? = null,
    val hasWelvaNoDiscount: Boolean = false,
    val hasAccounts: Boolean = false,
    val realAccountsCount: Int? = null,
    val demoAccountsCount: Int? = null,
    val contestAccountsCount: Int? = null,
    val registered: Int,
    val isVerified: Boolean? = null,
    val verificationProgress: VerificationProgress = VerificationProgress(isVerified ?: false),
    val peltedorTags: List<String>? = null,
    val isKycVerificationRequired: Boolean = isVerified == false && countryCode == "ZAF",
    val isFeedAvailable: Boolean = false,
    val isWelvaNoAvailable: Boolean = false,
    val isWelvaNoMenuNew: Boolean = false,
    val intercomAndroidUserHash: String = "",
    val isPasswordFilled: Boolean = false,
    val ddlId: String? = null,
    val isPersonalInfoBannerAvailable : Boolean? = null
    ) {

    // Both parts are nullable, so a balance may have an amount without a currency, or the reverse.
    @Serializable
    data class Money(
        val amount: Long? = null,
        val currency: String? = null
    )

    // Only isVerified is required. percentageCompleted is a UByte, so it can hold 0 to 255.
    @Serializable
    data class VerificationProgress(
        val isVerified: Boolean,
        val expirationTimeSec: Long? = null,
        val progressStage: String? = null,
        val currentStep: String? = null,
        val percentageCompleted: UByte? = null,
        val showRealAccDetails: Boolean? = null
    )

    companion object {
        /**
         * This is a getter, so each read builds a new profile, and changes to its var fields never
         * carry over to later reads. Because isVerified is true, verificationProgress.isVerified
         * is true and isKycVerificationRequired is false.
         */
        val STUB
            get() = UserProfile(
                id = 6107144,
                state = UserState.NeedAcc,
                email = "user@mail.example",
                firstName = "Abra",
                lastName = "Kadabra",
                countryCode = "IDN",
                phone = "+10000000000",
                address = "Example street 1",
                city = "Munich",
                birthday = 799275600,
                contestNickname = "bulb",
                avatarUrl = "https://media.example/pics/avatar/2021/Jun/28/1363286_medium.jpg",
                funds = Money(
                    amount = 30300,
                    currency = "USD",
                ),
                webLanguage = "en",
                mobileLanguage = "en",
                isTraded = false,
                isPartner = false,
                isInviter = false,
                hasWelvaNoDiscount = false,
                hasAccounts = true,
                realAccountsCount = 5,
                demoAccountsCount = 0,
                contestAccountsCount = 1,
                registered = 0,
                isVerified = true
            )
    }
}
