package com.lanrevex.data.network.api.helper

import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.model.ABGroups
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.ContestDemoAnswer
import com.lanrevex.model.Countries
import com.lanrevex.model.LicenceDocumentsAnswer
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.ReferralsAnswer
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.auth.response.auth_result.IAuthResponse
import ec0.e0_2
import app.core.SocialProvider
import java.util.ArrayList

interface UtilsBaseApiHelper {

    suspend fun getDemoContest(): Result<ArrayList<ContestDemoAnswer>>

    suspend fun getInfoReferral(): Result<ReferralsAnswer>

    suspend fun listCountry(): Result<Countries>

    suspend fun paymentListInfo(): Result<PaymentListInfo>

    suspend fun walletInfo(): Result<WalletInfo>

    suspend fun listLicenceDocuments(): Result<LicenceDocumentsAnswer>

    suspend fun getABGroups(tests: List<String>): Result<ABGroups>

    suspend fun registerFBToken(firebaseToken: String): Result<e0_2>

    /**
     * Unlike registerFBToken, this returns Result<e0_2?>, so a success may still carry null.
     */
    suspend fun unlinkUserFBToken(firebaseToken: String): Result<e0_2?>

    /**
     * Same nullable success value as unlinkUserFBToken.
     */
    suspend fun linkUserFBToken(firebaseToken: String): Result<e0_2?>

    suspend fun getSocialProfileConnected(provider: SocialProvider): Result<ArrayList<ConnectedSocialAnswer>>

    /**
     * onCheck returns nothing and takes no arguments; when it runs is left to the implementation.
     */
    suspend fun addSocialProfile(
        provider: SocialProvider,
        accessToken: String,
        onCheck: () -> Unit
    ): Result<e0_2>

    suspend fun removeSocialProfile(provider: SocialProvider): Result<e0_2>

    /**
     * The request's bindIfExists flag is sent along with the provider and token.
     */
    suspend fun checkSocialToken(request: AuthSocialUserRequest): Result<IAuthResponse>

}
