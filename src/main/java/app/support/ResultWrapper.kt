package app.support

/**
 * Covariant in both types: ResultWrapper<Int, Int> is a ResultWrapper<Number, Number>.
 */
abstract class ResultWrapper<out Response, out Domain> {

}
