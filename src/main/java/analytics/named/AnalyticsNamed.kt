package analytics.named

/**
 * A single read-only name; implementers choose the string and no format is enforced.
 */
interface AnalyticsNamed {

    /**
     * UseCase or something else name
     * */
    val analyticsName: String
}
