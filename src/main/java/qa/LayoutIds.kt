package qa

import com.lanrevex.R

/** The theme of the stories' bottom sheets. */
object LayoutIds {
    @JvmField
    val bottomSheetTheme = R.style.BottomSheetDialogTheme
}
