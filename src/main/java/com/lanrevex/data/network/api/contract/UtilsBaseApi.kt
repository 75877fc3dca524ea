/*
 * Declares suspend Retrofit calls for services around the account: social login and linking, A/B
 * group lookup, wallet, referral, licence, country and demo-contest data, push-token registration
 * and deposit payment information. Every GET sends only a header map, while every POST also sends
 * a map body. Typed returns are decoded into model objects. The social add and remove calls and
 * the push calls return a raw ResponseBody.
 */
package com.lanrevex.data.network.api.contract

import com.lanrevex.model.ABGroupsResponse
import com.lanrevex.model.ConnectedSocialAnswer
import com.lanrevex.model.ContestDemoAnswer
import com.lanrevex.model.Countries
import com.lanrevex.model.LicenceDocumentsAnswer
import com.lanrevex.model.PaymentListInfo
import com.lanrevex.model.ReferralsAnswer
import com.lanrevex.model.WalletInfo
import com.lanrevex.network.api.models.auth.response.SocialAuthResponse
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface UtilsBaseApi {

    @POST("mobile/oauth/process-token")
    suspend fun authSocRegister(
        @HeaderMap appsFlyerId: Map<String, String>, @Body socRegToken: Map<String, @JvmSuppressWildcards Any>
    ): SocialAuthResponse

    @POST("mobile/oauth/user/add")
    suspend fun addSocialProfile(
        @HeaderMap token: Map<String, String>,
        @Body socRegToken: Map<String, String>
    ): ResponseBody


    @POST("mobile/oauth/user/remove")
    suspend fun removeSocialProfile(
        @HeaderMap token: Map<String, String>,
        @Body socRegToken: Map<String, String>
    ): ResponseBody


    @POST("mobile/oauth/user/get-connections")
    suspend fun getSocialProfileConnected(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, String>
    ): ArrayList<ConnectedSocialAnswer>


    /**
     * List is not a final type, so the wildcard mark is needed here even though the map's values
     * are typed as List<String>.
     */
    @POST("mobile/user/get-ab-groups")
    suspend fun getABGroups(
        @HeaderMap token: Map<String, String>,
        @Body body: Map<String, @JvmSuppressWildcards List<String>>
    ): ABGroupsResponse

    @GET("mobile/wallet/info")
    suspend fun walletInfo(
        @HeaderMap token: Map<String, String>
    ): WalletInfo

    @GET("mobile/referrals/info")
    suspend fun getInfoReferral(
        @HeaderMap token: Map<String, String>
    ): ReferralsAnswer

    @GET("mobile/licence/documents/list")
    suspend fun getLicenceDocumentsList(
        @HeaderMap token: Map<String, String>
    ): LicenceDocumentsAnswer

    @GET("mobile/country/list")
    suspend fun listCountry(
        @HeaderMap token: Map<String, String>
    ): Countries

    @GET("mobile/get-demo-contests")
    suspend fun getContestDemo(
        @HeaderMap token: Map<String, String>
    ): ArrayList<ContestDemoAnswer>


    /**
     * This is the only call in the interface with no header map, so the push token is sent without
     * the headers the other calls carry.
     */
    @POST("mobile/push/register")
    suspend fun registerFBToken(  @Body fbToken: Map<String, String>): ResponseBody

    @POST("mobile/push/link-user")
    suspend fun linkUserFBToken(
        @HeaderMap token: Map<String, String>,
        @Body fbToken: Map<String, String>
    ): ResponseBody

    @POST("mobile/push/unlink-user")
    suspend fun unlinkUserFBToken(
        @HeaderMap token: Map<String, String>,
        @Body fbToken: Map<String, String>
    ): ResponseBody

    @GET("mobile/deposit/payment-list-information")
    suspend fun paymentListInfo(
        @HeaderMap token: Map<String, String>
    ): PaymentListInfo
}
