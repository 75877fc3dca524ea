/*
 * Tells the user that this version must be updated and offers a button that opens the store page
 * for the installed package. The screen is a ComposeView built in onCreateView with no layout
 * file. The button calls openStore, which reads the package name at click time and starts a view
 * intent for the store link.
 */
package appupdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import resources.R

/** This version is no longer supported: the screen says so and leads to the app's store page. */
class AppUpdateFragment : Fragment() {

    /**
     * The returned ComposeView is sized by the container, and setContent draws everything under
     * AppTheme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The text and button sit as one group in the vertical centre, 16dp apart,
                    // inside 24dp of padding on every side.
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(stringResource(R.string.app_update_required))
                        Button(onClick = ::openStore) { Text(stringResource(R.string.update)) }
                    }
                }
            }
        }

    private fun openStore() {
        val packageName = requireContext().packageName
        // If the intent fails, the exception is swallowed: the click does nothing and this screen
        // stays up.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            // No app on the device can open the store page.
        }
    }

    /**
     * newInstance takes no arguments because the screen needs none.
     */
    companion object {
        fun newInstance() = AppUpdateFragment()
    }
}
