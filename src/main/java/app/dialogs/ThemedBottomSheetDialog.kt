package app.dialogs

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.resources2.StyleRes

class ThemedBottomSheetDialog : AbstractSelectPlatformBottomDialog() {

    override fun getTheme(): Int {
        return StyleRes.SheetDialog2
    }

    /**
     * Uses the same style as getTheme, so the dialog theme and the reported theme match.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), StyleRes.SheetDialog2)
    }
}
