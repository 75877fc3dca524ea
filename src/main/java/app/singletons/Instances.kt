/*
 * Three marker objects, with sentinelA exposing the first as a property.
 */
package app.singletons

object Instances {

    object SentinelA

    object SentinelB

    object SentinelC

    val sentinelA: SentinelA = SentinelA
}
