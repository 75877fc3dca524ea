/*
 * Converts a network UserProfileResponse into the domain UserProfile through ResultWrapper's map,
 * mostly copying fields one to one. Verification data is normalized first: progress stage and
 * current step are trimmed and lowercased, and one derived isVerified value is used both on the
 * profile and inside the nested VerificationProgress. Funds go through mapMoney and tags are
 * reduced to their names, while absent nested sections stay null.
 */
package app.profile.mapper

import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.domain.auth.model.UserState
import com.lanrevex.network.api.models.auth.response.UserProfileResponse
import app.support.ResultWrapper

class UserProfileMapper : ResultWrapper<UserProfileResponse, UserProfile>() {
    override fun map(response: UserProfileResponse): UserProfile {
        val verificationProgress = response.verificationProgress
        // Normalizing here lets values like " Finished " match the "finished" check below, and the
        // domain model stores these normalized strings.
        val progressStage = verificationProgress?.progressStage?.trim()?.lowercase()
        val currentStep = verificationProgress?.currentStep?.trim()?.lowercase()
        // A non-blank progress stage takes precedence over the profile's verified flag
        val isVerified = if (!progressStage.isNullOrBlank()) progressStage == "finished" else response.isVerified
        // For example, stage " Finished " gives isVerified true, and "pending" gives false even
        // when response.isVerified is true. A null or blank stage falls back to
        // response.isVerified, which may be null on the profile but becomes false inside
        // VerificationProgress.
        return UserProfile(
            id = response.id,
            state = UserState.from(response.state),
            email = response.email,
            firstName = response.firstName,
            lastName = response.lastName,
            countryCode = response.countryCode,
            phone = response.phone,
            address = response.address,
            city = response.city,
            birthday = response.birthday,
            contestNickname = response.contestNickname,
            avatarUrl = response.avatarUrl,
            verificationUrl = response.verificationUrl,
            funds = response.funds?.mapMoney(),
            webLanguage = response.webLanguage,
            mobileLanguage = response.mobileLanguage,
            isTraded = response.isTraded,
            isPending = response.isPending,
            isPartner = response.isPartner,
            isInviter = response.isInviter,
            hasWelvaNoDiscount = response.hasTradeAndWinDiscount,
            hasAccounts = response.hasAccounts,
            realAccountsCount = response.realAccountsCount,
            demoAccountsCount = response.demoAccountsCount,
            contestAccountsCount = response.contestAccountsCount,
            registered = response.registered,
            isVerified = isVerified,
            isKycVerificationRequired = response.isKycVerificationRequired,
            isFeedAvailable = response.isFeedAvailable,
            isWelvaNoAvailable = response.isTradeAndWinAvailable,
            isWelvaNoMenuNew = response.isTradeAndWinMenuNew,
            intercomAndroidUserHash = response.intercomAndroidUserHash,
            isPasswordFilled = response.isPasswordFilled,
            peltedorTags = response.tags?.peltedor?.map { it.name },
            isPersonalInfoBannerAvailable = response.isPersonalInfoBannerAvailable,
            verificationProgress = UserProfile.VerificationProgress(
                isVerified = isVerified ?: false,
                expirationTimeSec = verificationProgress?.expirationTimeSec,
                progressStage = progressStage,
                currentStep = currentStep,
                percentageCompleted = verificationProgress?.percentageCompleted?.toUByte(),
                showRealAccDetails = verificationProgress?.showRealAccDetails
            ),
        )
    }

    /**
     * Copies amount and currency unchanged, and is only reached when funds is non-null.
     */
    private fun UserProfileResponse.Money.mapMoney() = UserProfile.Money(amount, currency)
}
