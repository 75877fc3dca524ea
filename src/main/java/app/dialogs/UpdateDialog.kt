/*
 * Shows an app update prompt as a bottom sheet whose content is drawn with Compose. newInstance
 * stores the file size and download link in the fragment arguments, and createViewModel reads them
 * back to build the view model. The screen's close action closes the dialog.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.compose.runtime.Composable
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.R
import screens.base.mvvm.BaseMvvmBottomDialog
import update.UpdateScreenViewModel

class UpdateDialog : BaseMvvmBottomDialog<UpdateScreenViewModel>(UpdateScreenViewModel::class) {

    /**
     * The keys must match the ones written in newInstance; a missing key gives an empty string.
     */
    override fun createViewModel(arguments: Bundle): UpdateScreenViewModel {
        return UpdateScreenViewModel(
            arguments.getString("file_size", ""),
            arguments.getString("download_link", "")
        )
    }

    @Composable
    override fun showScreenContent(viewModel: UpdateScreenViewModel) {
        UpdateDialogScreen(
            viewModel = viewModel,
            onClosePressed = { this@UpdateDialog.dismiss() }
        )
    }
    /**
     * A BottomSheetDialog with the app's bottom sheet theme is returned instead of a plain dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    companion object {
        /**
         * Creating the dialog through this factory is what puts the arguments in place for
         * createViewModel to read.
         */
        fun newInstance(fileSize: String, downloadLink: String) =
            UpdateDialog().apply {
                arguments = Bundle().apply {
                    putString("file_size", fileSize)
                    putString("download_link", downloadLink)
                }
            }
    }
}
