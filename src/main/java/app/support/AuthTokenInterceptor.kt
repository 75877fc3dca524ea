package app.support

import ec0.d0_2
import ec0.w_2

class AuthTokenInterceptor(
    private val tokenProvider: TokenProvider
) : w_2 {

    override fun intercept(chain: w_2.a_2): d0_2 {
        // The token is read per request, so a new token applies to the next call.
        val request = chain.request()
            .i()
            .a("x-api-token", tokenProvider.getToken())
            .b()

        return chain.e(request)
    }

}
