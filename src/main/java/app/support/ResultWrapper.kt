package app.support

/**
 * Covariant in both types: ResultWrapper<Int, Int> is a ResultWrapper<Number, Number>.
 */
abstract class ResultWrapper<out Response, out Domain> {

    /** Converts one response; mappers override this or toDomain. */
    open fun map(response: @UnsafeVariance Response): Domain = toDomain(response)

    open fun toDomain(response: @UnsafeVariance Response): Domain =
        throw UnsupportedOperationException("${javaClass.simpleName} converts no response")
}
