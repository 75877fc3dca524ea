/*
 * Named Koin qualifiers that separate several definitions of the same type, such as OkHttp,
 * Retrofit and Gson builders and image loaders. Each is a singleton whose value equals its own
 * object name, so values stay distinct while names differ. Because the class is sealed, every
 * variant is declared here and code can match on them exhaustively.
 */
package app.koin

sealed class Qualifier(override val value: String) : org.koin.core.qualifier.Qualifier {

    object CommonHttpOkBuilderQualifier : Qualifier("CommonHttpOkBuilderQualifier")

    object AuthorizedPicassoBuilderQualifier : Qualifier("AuthorizedPicassoBuilderQualifier")

    object CommonRetrofitBuilderQualifier : Qualifier("CommonRetrofitBuilderQualifier")

    object CommonGsonBuilderQualifier : Qualifier("CommonGsonBuilderQualifier")

    object CpaRetrofitBuilderQualifier : Qualifier("CpaRetrofitBuilderQualifier")

    object FeedRetrofitBuilderQualifier : Qualifier("FeedRetrofitBuilderQualifier")

    object AuthorizedFeedRetrofitBuilderQualifier : Qualifier("AuthorizedFeedRetrofitBuilderQualifier")

    object UserAgentRetrofitBuilderQualifier : Qualifier("UserAgentRetrofitBuilderQualifier")

    object UserAgentBuilderQualifier : Qualifier("UserAgentBuilderQualifier")

    object AuthorizedCoilImageLoaderQualifier : Qualifier("AuthorizedCoilImageLoaderQualifier")

    object UnauthorizedFeedKotlinXRetrofitBuilderQualifier : Qualifier("UnauthorizedFeedKotlinXRetrofitBuilderQualifier")

    object UnauthorizedKotlinXRetrofitBuilderQualifier : Qualifier("UnauthorizedKotlinXRetrofitBuilderQualifier")

    object WithoutNullRetrofitBuilderQualifier : Qualifier("WithoutNullRetrofitBuilderQualifier")

}
