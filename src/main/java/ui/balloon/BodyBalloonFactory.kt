package ui.balloon

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.resources2.ResourceIds
import app.resources2.ResourceLayouts
import app.util2.ChartSettingsState
import balloon.ArrowPositionRules
import balloon.BalloonAnimation
import com.skydoves.balloon.Balloon

/**
 * Each call builds a new balloon.
 */
class BodyBalloonFactory : Balloon.Factory() {

    /**
     * Reads every setting from ChartSettingsState on each call, so later changes reach only
     * balloons built afterwards.
     */
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context).apply {
            e1(ResourceLayouts.test)
            X0(ChartSettingsState.backgroundColor)
            Y0(BalloonAnimation.ELASTIC)
            n1(1.0F)
            c1(Int.MIN_VALUE)
            Z0(ChartSettingsState.padding)
            a1(ChartSettingsState.autoDismissDuration)
            m1(ChartSettingsState.cornerRadius)
            i1(ChartSettingsState.margin)
            V0(ArrowPositionRules.ALIGN_ANCHOR)
            W0(ChartSettingsState.arrowPosition)
            U0(0.5f)
            setLifecycleOwner(lifecycle)
        }.build()

    companion object BodyBalloonCompanion {

        /**
         * Handles a click on the balloon's button.
         */
        private fun dismissOnClick(balloon: Balloon, view: View) {
            balloon.O()
        }

        /**
         * Binds layout resources.
         *
         * @param balloon The balloon to get layout resources.
         * @param body The body text.
         */
        fun bindBody(balloon: Balloon, body: String) {
            val root = balloon.a0()
            // Throws if the layout has no body view; the button below is optional.
            root.findViewById<TextView>(ResourceIds.body).text = body
            // Replaces any listener set by an earlier bind, so binding again never stacks
            // handlers.
            root.findViewById<ImageButton>(ResourceIds.button)?.setOnClickListener {
                dismissOnClick(balloon, it)
            }
        }
    }
}
