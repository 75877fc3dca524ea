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

class TitleBodyBalloonFactory : Balloon.Factory() {

    /**
     * Same settings as BodyBalloonFactory except the layout and the U0 value; all are read fresh
     * on each call.
     */
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context).apply {
            e1(ResourceLayouts.test2)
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
            U0(0.2f)
            setLifecycleOwner(lifecycle)
        }.build()

    companion object TitleBodyCompanion {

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
         * @param title The title text.
         * @param body The body text.
         */
        fun bindTitleBody(balloon: Balloon, title: String, body: String) {
            val root = balloon.a0()
            // Title and body views must exist in the layout, or these assignments throw.
            root.findViewById<TextView>(ResourceIds.title).text = title
            root.findViewById<TextView>(ResourceIds.body).text = body
            // A layout without the button is skipped silently; binding again replaces the previous
            // listener.
            root.findViewById<ImageButton>(ResourceIds.button)?.setOnClickListener {
                dismissOnClick(balloon, it)
            }
        }
    }
}
