/*
 * Pairs each label string id with a matching dimension id, giving five fixed label and size Pair
 * values.
 */
package app.util2

import app.resources2.DimenIds
import app.resources2.StringIds

object ThemePairs{
    val firstPair = StringIds.firstLabel to DimenIds.firstSize
    val secondPair = StringIds.secondLabel to DimenIds.secondSize
    val thirdPair = StringIds.thirdLabel to DimenIds.thirdSize
    val fourthPair = StringIds.fourthLabel to DimenIds.fourthSize
    val fifthPair = StringIds.fifthLabel to DimenIds.fifthSize
}
