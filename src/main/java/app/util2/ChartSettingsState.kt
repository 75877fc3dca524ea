package app.util2

import android.graphics.Color
import com.skydoves.balloon.ArrowOrientation

/**
 * How the app's hint balloons look and behave: a dark card with white text, its padding, corners
 * and margin in dp, an arrow on top pointing at the anchor, closing by itself after five seconds.
 */
object ChartSettingsState {
    val backgroundColor = Color.parseColor("#FF263238")
    const val padding = 12
    const val autoDismissDuration = 5_000L
    const val cornerRadius = 8f
    const val margin = 8
    val arrowPosition = ArrowOrientation.TOP
}
