package sheet

import android.view.View
import app.base.BaseBottomSheetFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * A bottom sheet that opens at the height its subclass gives, in pixels.
 */
abstract class BaseBottomSheet : BaseBottomSheetFragment() {

    abstract fun getPeekHeight(): Float

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).peekHeight = getPeekHeight().toInt()
    }
}
