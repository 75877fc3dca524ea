/*
 * A Compose screen with a title and two full-width buttons. The filled one opens the in-app chat.
 * The outlined one asks the system for an app that handles a mailto address built from
 * AppConfig2.supportEmail. The view is built anew in each onCreateView, and the fragment holds no
 * state.
 */
package support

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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.theme.AppTheme
import app.util2.AppConfig2
import app.util2.IntercomChat
import resources.R

/** Ways to reach support: the in-app chat, or an email to the support address. */
class SupportFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The children are spaced 16dp apart inside a 24dp margin on every side.
                    Column(
                        modifier = Modifier.fillMaxSize().padding(24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        Text(stringResource(R.string.support_title))
                        Button(onClick = { IntercomChat.startChat() }, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.support_chat))
                        }
                        OutlinedButton(onClick = ::writeEmail, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.support_email))
                        }
                    }
                }
            }
        }

    private fun writeEmail() {
        try {
            // ACTION_SENDTO with a mailto URI leaves only apps that handle that scheme. When none
            // exists, startActivity throws ActivityNotFoundException.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${AppConfig2.supportEmail}")))
        } catch (e: ActivityNotFoundException) {
            // No mail app on this device; the in-app chat remains available.
        }
    }

    companion object {
        /**
         * No arguments are set, so a fragment recreated by the system shows the same screen.
         */
        fun newInstance() = SupportFragment()
    }
}
