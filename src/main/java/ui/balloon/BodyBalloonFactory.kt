/*
 * Builds tooltip balloons that show only body text, and binds their content. create reads every
 * style value from ChartSettingsState on each call, so later changes there reach balloons built
 * afterwards but not ones already built. Callers create the balloon first and then pass it to
 * bindBody, which fills in the body text and lets the optional button dismiss it.
 */
package ui.balloon

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.resources2.ResourceIds
import app.resources2.ResourceLayouts
import app.util2.ChartSettingsState
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.Balloon

class BodyBalloonFactory : Balloon.Factory() {

    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context).apply {
            setLayout(ResourceLayouts.test)
            setBackgroundColor(ChartSettingsState.backgroundColor)
            setBalloonAnimation(BalloonAnimation.ELASTIC)
            setWidthRatio(1.0F)
            setHeight(Int.MIN_VALUE)
            setPadding(ChartSettingsState.padding)
            setAutoDismissDuration(ChartSettingsState.autoDismissDuration)
            setCornerRadius(ChartSettingsState.cornerRadius)
            setMargin(ChartSettingsState.margin)
            setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            setArrowOrientation(ChartSettingsState.arrowPosition)
            // Puts the arrow halfway along the balloon's edge, at the middle; the title-body
            // factory uses 0.2f instead.
            setArrowPosition(0.5f)
            setLifecycleOwner(lifecycle)
        }.build()

    /**
     * Companion functions let callers bind an existing balloon without holding a factory instance.
     */
    companion object BodyBalloonCompanion {

        /**
         * Handles a click on the balloon's button.
         */
        private fun dismissOnClick(balloon: Balloon, view: View) {
            balloon.dismiss()
        }

        /**
         * Binds layout resources.
         *
         * @param balloon The balloon to get layout resources.
         * @param body The body text.
         */
        fun bindBody(balloon: Balloon, body: String) {
            val root = balloon.getContentView()
            // The body TextView must exist in the layout, but a missing button only means no click
            // listener is set.
            root.findViewById<TextView>(ResourceIds.body).text = body
            root.findViewById<ImageButton>(ResourceIds.button)?.setOnClickListener {
                dismissOnClick(balloon, it)
            }
        }
    }
}
