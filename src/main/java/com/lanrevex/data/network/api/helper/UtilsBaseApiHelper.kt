/*
 * Declares assorted suspend lookups and settings calls: demo contests, referrals, countries,
 * payment and wallet info, licence documents, ABGroups for a list of tests, firebase token
 * registration, and linking social profiles. Each call wraps its answer in a Kotlin Result.
 */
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
import okhttp3.ResponseBody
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

    suspend fun registerFBToken(firebaseToken: String): Result<ResponseBody>

    /**
     * Unlike registerFBToken, this returns Result<ResponseBody?>, so a success may still carry null.
     */
    suspend fun unlinkUserFBToken(firebaseToken: String): Result<ResponseBody?>

    /**
     * Like unlinkUserFBToken, this call can succeed with a null body.
     */
    suspend fun linkUserFBToken(firebaseToken: String): Result<ResponseBody?>

    suspend fun getSocialProfileConnected(provider: SocialProvider): Result<ArrayList<ConnectedSocialAnswer>>

    /**
     * onCheck takes no arguments and returns nothing, so all it can tell the caller is that it was
     * invoked; when and whether it runs depends on the implementation.
     */
    suspend fun addSocialProfile(
        provider: SocialProvider,
        accessToken: String,
        onCheck: () -> Unit
    ): Result<ResponseBody>

    suspend fun removeSocialProfile(provider: SocialProvider): Result<ResponseBody>

    /**
     * This returns the IAuthResponse interface, not the concrete AuthResponse, and bindIfExists is
     * sent together with the provider and token in a single request object.
     */
    suspend fun checkSocialToken(request: AuthSocialUserRequest): Result<IAuthResponse>

}
