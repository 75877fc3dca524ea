package trading

import app.util2.AppConfig2
import kotlin.math.roundToLong

/** The most lots one order may carry on the order screen. */
private const val MAX_LOTS = 50.0

/** One lots step below [lots] (the minus button), no lower than the account's minimum. */
fun calculateMin(lots: Double): Double = stepped(lots - AppConfig2.lotStep)

/** One lots step above [lots] (the plus button), no higher than [MAX_LOTS]. */
fun calculateMax(lots: Double): Double = stepped(lots + AppConfig2.lotStep)

private fun stepped(lots: Double): Double =
    ((lots * 100).roundToLong() / 100.0).coerceIn(AppConfig2.minimumLots, MAX_LOTS)
