/*
 * Holds the update screen's data and actions: the file size and link passed in at construction, a
 * boolean flow that controls the update button, and analytics helpers. startInstallation sets the
 * flow to false and starts the APK download. If the download throws, it sets the flow back to true
 * and reports the error.
 */
package update

import app.screen.BaseScreen
import kotlinx.coroutines.flow.asStateFlow
import app.util.createMutableState
import app.util2.DownloadType
import app.util2.ElementType
import app.util2.FileDownloader
import app.util2.InteractionEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class UpdateScreenViewModel(val fileSize: String, val downloadLink: String) : BaseScreen() {

    override val screenName: String = "update_screen"

    /**
     * Starts as true, which the screen shows as an enabled button.
     */
    private val _installing: MutableStateFlow<Boolean> = createMutableState(true)
    val installing: StateFlow<Boolean> = _installing.asStateFlow()


    fun startInstallation() {
        launch {
            // The flow is cleared before the download call, so the button is disabled while
            // startDownload runs.
            _installing.value = false
            runCatching {
                FileDownloader().startDownload(downloadLink, DownloadType.DOWNLOAD_APK.mimeType)
            }.onFailure {
                // Setting the flow back to true lets the user try again, and the exception is then
                // sent to errorChannel.
                _installing.value = true
                errorChannel.emit(it)
            }
        }
    }

    /**
     * These dialog events are logged under "update_dialog_screen", not under this view model's
     * screenName.
     */
    fun trackDialogCancel() {
        analytics.trackUiEvent(
            screenName = "update_dialog_screen",
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "update_dialog_button_cancel"
        )
    }

    fun trackUpdateClick() {
        analytics.trackUiEvent(
            screenName = "update_screen",
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "update_button"
        )
    }

    fun trackDialogUpdate() {
        analytics.trackUiEvent(
            screenName = "update_dialog_screen",
            InteractionEvent.CLICK,
            ElementType.BUTTON,
            "update_dialog_button_update"
        )
    }

}
