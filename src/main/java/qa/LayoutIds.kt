package qa

import com.lanrevex.R

/** The themes of the stories' bottom sheets. */
object LayoutIds {
    @JvmField
    val bottomSheetTheme = R.style.BottomSheetDialogTheme

    /** The story product sheet's theme: the same bottom-sheet theme. */
    @JvmField
    val productBottomSheet = R.style.BottomSheetDialogTheme
}
