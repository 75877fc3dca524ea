/*
 * Reads the current configuration's screen height in dp inside composition.
 */
package uikit.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

class ScreenSize {

    @Composable
    fun getScreenHeight(): Int {
        return LocalConfiguration.current.screenHeightDp
    }

}
