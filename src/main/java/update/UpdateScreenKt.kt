/*
 * Draws the update prompt. A top-aligned column shows the logo, a header and a body line that puts
 * the file size into a format string, and a full-width button is pinned to the bottom of the
 * surrounding Box. The button's enabled state follows the view model's installing flow, which is
 * collected as Compose state so the screen recomposes when it changes. A click logs the analytics
 * event and then starts installation. Every text comes from the view model's getString.
 */
package update

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import app.resources2.R
import com.lanrevex.screens.AppActivity
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import bodyText

@Composable
fun UpdateScreen(viewModel: UpdateScreenViewModel) {
    val context = LocalContext.current
    // This runs on every recomposition, and only when the hosting context is an AppActivity; any
    // other host keeps its toolbar as it is.
    if(context is AppActivity) {
        context.setCollapsingToolbarEnabled(false)
    }

    // collectAsState subscribes to the StateFlow and starts from its current value, which the view
    // model sets to true.
    val installing = viewModel.installing.collectAsState()

    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "logo",
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .padding(AppTheme.dimens.defaultPadding)
            )
            TitleView(viewModel.getString(R.string._not_new_bupdate_header))
            BodyView(
                title = viewModel.getString(R.string._general_downloading),
                messageFormat = viewModel.getString(R.string._update_title_2),
                fileSize = viewModel.fileSize
            )
        }
        // The button is enabled while installing is true. It starts enabled, is disabled once
        // startInstallation sets the flow to false, and is enabled again if the download throws.
        val isEnabled = isUpdateEnabled(installing)
        // The button stays pinned to the bottom of the screen
        ButtonView(
            modifier = Modifier
                .padding(AppTheme.dimens.defaultPadding)
                .align(Alignment.BottomCenter)
                .fillMaxWidth(),
            text = viewModel.getString(R.string._multiple_update_button),
            size = SizeVariant.SmallVariant,
            enabled = isEnabled,
            onClick = {
                viewModel.trackUpdateClick()
                viewModel.startInstallation()
            }
        )
    }

}

/**
 * Reads the state's current value directly. Because the read happens during composition, a change
 * to the flow triggers recomposition of the button.
 */
fun isUpdateEnabled(installing: State<Boolean>): Boolean {
    return installing.value
}

@Composable
fun TitleView(title: String) {
    Text(
        text = title,
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.defaultPadding)
            .fillMaxWidth()
            .wrapContentHeight(),
        style = MaterialTheme.typography.titleLarge
    )
}

@Composable
fun BodyView(title: String, messageFormat: String, fileSize: String) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(title,
            modifier = Modifier
                .padding(
                    horizontal = AppTheme.dimens.defaultPadding,
                    vertical = AppTheme.dimens.verticalPadding
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            color = MaterialTheme.colorScheme.bodyText,
            style = MaterialTheme.typography.bodyMedium)
        // fileSize is the only argument to String.format, so it fills the format's first specifier
        // in the default locale. For example, the format "Size: %s" with "12 MB" gives "Size: 12
        // MB".
        Text(
            String.format(messageFormat, fileSize),
            modifier = Modifier
                .padding(horizontal = AppTheme.dimens.defaultPadding)
                .fillMaxWidth()
                .wrapContentHeight(),
            color = MaterialTheme.colorScheme.bodyText,
            style = MaterialTheme.typography.bodyMedium
        )
    }

}
