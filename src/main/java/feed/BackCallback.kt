package feed

import androidx.activity.OnBackPressedCallback

/**
 * Passing true enables it at once, so every back press is consumed.
 */
class BackCallback : OnBackPressedCallback(true) {
    // Consumes back presses so that they have no effect on this screen.
    override fun handleOnBackPressed() {
    }
}
