/*
 * Hosts the update screen. newInstance stores the file size and download link in the fragment
 * arguments, createViewModel reads them back to build the view model, and renderScreen draws the
 * Compose UI with that view model.
 */
package update

import android.os.Bundle
import androidx.compose.runtime.Composable
import screens.base.mvvm.BaseMvvmFragment

class UpdateScreenFragment : BaseMvvmFragment<UpdateScreenViewModel>(
    viewModelClass = UpdateScreenViewModel::class
) {

    companion object {
        private const val KEY_FILE_SIZE = "file_size"
        private const val KEY_DOWNLOAD_LINK = "download_link"

        /**
         * The values go into the arguments bundle rather than fields, so they are restored with
         * the fragment if the system recreates it.
         */
        fun newInstance(fileSize: String, downloadLink: String): UpdateScreenFragment {
            return UpdateScreenFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_FILE_SIZE, fileSize)
                    putString(KEY_DOWNLOAD_LINK, downloadLink)
                }
            }
        }
    }

    override fun createViewModel(arguments: Bundle): UpdateScreenViewModel {
        // A missing key gives an empty string instead of null, so the view model always gets
        // non-null values.
        val fileSize = arguments.getString(KEY_FILE_SIZE, "")
        val downloadLink = arguments.getString(KEY_DOWNLOAD_LINK, "")
        return UpdateScreenViewModel(fileSize, downloadLink)
    }

    @Composable
    override fun renderScreen(viewModel: UpdateScreenViewModel) {
        UpdateScreen(viewModel)
    }
}
