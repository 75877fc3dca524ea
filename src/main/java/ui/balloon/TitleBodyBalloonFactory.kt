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

class TitleBodyBalloonFactory : Balloon.Factory() {

    /**
     * Same settings as BodyBalloonFactory except the layout and the arrow position; all are read fresh
     * on each call.
     */
    override fun create(context: Context, lifecycle: LifecycleOwner?): Balloon =
        Balloon.Builder(context).apply {
            setLayout(ResourceLayouts.test2)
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
            setArrowPosition(0.2f)
            setLifecycleOwner(lifecycle)
        }.build()

    companion object TitleBodyCompanion {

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
         * @param title The title text.
         * @param body The body text.
         */
        fun bindTitleBody(balloon: Balloon, title: String, body: String) {
            val root = balloon.getContentView()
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
