/*
 * Shows content as a bottom sheet dialog that opens straight to the expanded state and has a
 * transparent container. When settings.slideInUiBlocked is false, touches that land outside the
 * sheet's bounds go to the host activity instead of the dialog. The container is looked up in
 * show(), so touch routing only knows the sheet's bounds after it has been shown.
 */
package app.campaign

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.aldemex.pub.sdk.YoHeSettings

class SlideInBottomSheet(
    val activity: Activity,
    val settings: YoHeSettings
) : BottomSheetDialog(activity, com.google.android.material.R.style.Theme_Design_Light_BottomSheetDialog) {
    /**
     * Null until show() finds it. While it is null, hitRect stays empty and, when not blocked,
     * every touch goes to the activity.
     */
    var sheetContainer: FrameLayout? = null
    val hitRect = Rect()

    fun configureSheet() {
        behavior.peekHeight = 0
        behavior.skipCollapsed = true
        behavior.isFitToContents = true
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (settings.slideInUiBlocked) {
            super.dispatchTouchEvent(ev)
        } else {
            sheetContainer?.getHitRect(hitRect)
            // Touches outside the sheet go to the underlying activity
            if (hitRect.contains(ev.x.toInt(), ev.y.toInt())) {
                super.dispatchTouchEvent(ev)
            } else {
                activity.dispatchTouchEvent(ev)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnShowListener { behavior.state = BottomSheetBehavior.STATE_EXPANDED }
    }

    override fun show() {
        super.show()
        window?.setWindowAnimations(-1)
        sheetContainer = findViewById(com.google.android.material.R.id.design_bottom_sheet)
        sheetContainer?.setBackgroundColor(Color.TRANSPARENT)
    }
}
