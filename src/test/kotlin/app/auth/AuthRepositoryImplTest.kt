/*
 * Drives AuthRepositoryImpl.authenticateSocial against a dynamic-proxy AuthApi that records the
 * headers and body of its authSocialUser call and returns a fixed SocialAuthResponse. The tests
 * fix which part of the answer the repository returns: the auth result first, then social info,
 * then the unbound-user result. An answer with none of them throws "Incorrect answer". They also
 * check that a login writes its token into the session and that the request is built from session
 * fields.
 */
package app.auth

import app.core.SessionStore
import app.core.SocialProvider
import com.lanrevex.domain.auth.model.AuthSocialUserRequest
import com.lanrevex.network.api.AuthApi
import com.lanrevex.network.api.models.auth.response.SocialAuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.AuthResponse
import com.lanrevex.network.api.models.auth.response.auth_result.SocialInfoResponse
import com.lanrevex.network.api.models.auth.response.auth_result.UnboundUserExistsResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test

class AuthRepositoryImplTest {

    /**
     * Each call builds a fresh session whose fields feed the request: currency goes out as the
     * supported-features header, countryCode as referrerId, region as ddlId, and the constructor
     * value as the request-id header.
     */
    private fun Session() = testsupport.Session("request-7").apply {
        name = "old-session"; currency = "features"; countryCode = "ref-1"; region = "za-campaign"
    }

    /**
     * These are overwritten by the proxy on each call, so assertions read what the latest request
     * sent.
     */
    private var headers: Map<*, *>? = null
    private var body: Map<*, *>? = null

    private fun repository(session: SessionStore, answer: SocialAuthResponse): AuthRepositoryImpl {
        // Any method other than authSocialUser fails the check, so the repository is held to that
        // one call. args[0] is the header map and args[1] the body.
        val api = Proxy.newProxyInstance(AuthApi::class.java.classLoader, arrayOf(AuthApi::class.java)) { _, method, args ->
            check(method.name == "authSocialUser") { "unexpected call ${method.name}" }
            headers = args[0] as Map<*, *>
            body = args[1] as Map<*, *>
            answer
        } as AuthApi
        return AuthRepositoryImpl(api, session)
    }

    private val request = AuthSocialUserRequest(SocialProvider.GOOGLE, "google-token", bindIfExists = true)

    @Test
    fun aLoginAnswerWinsAndItsTokenIsKept() {
        val session = Session()
        val auth = AuthResponse("jwt", "google", "42")
        val info = SocialInfoResponse("s", null, null, null, null, null, null, null, null)

        // With all three parts present, the same AuthResponse instance comes back, so a login
        // outranks the other two.
        assertSame(auth, repository(session, SocialAuthResponse(auth, info, UnboundUserExistsResponse())).authenticateSocial(request))

        assertEquals("jwt", session.token)
        // A login replaces the session name; the test does not pin the new value.
        assertNotEquals("old-session", session.name)
        assertEquals(mapOf("provider" to "google", "accessToken" to "google-token", "referrerId" to "ref-1", "bindIfExists" to true, "ddlId" to "za-campaign"), body)
        assertEquals(mapOf("x-auth-request-id" to "request-7", "x-supported-features" to "features"), headers)
    }

    @Test
    fun registrationComesBeforeBindingAndAnEmptyAnswerFails() {
        val info = SocialInfoResponse("s", "Ann", null, null, null, null, null, null, null)
        val unbound = UnboundUserExistsResponse()

        // Social info outranks the unbound-user result, which is returned only when there is
        // neither an auth result nor social info.
        assertSame(info, repository(Session(), SocialAuthResponse(socialInfo = info, unboundUserExists = unbound)).authenticateSocial(request))
        assertSame(unbound, repository(Session(), SocialAuthResponse(unboundUserExists = unbound)).authenticateSocial(request))
        // runCatching turns the throw into a value so its message can be checked.
        val failure = runCatching { repository(Session(), SocialAuthResponse()).authenticateSocial(request) }.exceptionOrNull()
        assertEquals("Incorrect answer", failure?.message)
    }
}
