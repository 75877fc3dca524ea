/*
 * Builds the update prompt in Compose: a title, a description, and a line that fills the view
 * model's file size into a format string. Below them, a row of Cancel and Update buttons sits at
 * the end edge. Each button first calls a view model tracking method and then onClosePressed.
 * Update also starts the installation, before the close callback runs.
 */
package app.dialogs

import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.theme.Text
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppTheme as StyleTheme
import unnamed.text
import update.UpdateScreenViewModel

/**
 * Renders two stacked texts: text1 as given and the result of String.format(format, text2). For
 * example, a format of "Download size: %s" with text2 "12 MB" gives "Download size: 12 MB".
 * String.format uses the default locale.
 */
@Composable
private fun BodyView(text1: String, format: String, text2: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = StyleTheme.dimensions.horizontalPadding,
                    end = StyleTheme.dimensions.horizontalPadding,
                    top = StyleTheme.dimensions.topPadding
                )
                .wrapContentWidth()
                .wrapContentHeight(),
            text = text1,
            color = AppTheme.colors.text,
            style = AppTheme.typography.body
        )
        // The top padding here comes from the bottomPadding dimension, which sets the gap below
        // the first text.
        Text(
            modifier = Modifier
                .padding(
                    start = StyleTheme.dimensions.horizontalPadding,
                    end = StyleTheme.dimensions.horizontalPadding,
                    top = StyleTheme.dimensions.bottomPadding
                )
                .wrapContentWidth()
                .wrapContentHeight(),
            text = String.format(format, text2),
            color = AppTheme.colors.text,
            style = AppTheme.typography.body
        )
    }
}

/**
 * horizontalPadding is also used as the top padding, so the title sits as far from the top as from
 * the sides.
 */
@Composable
private fun TitleView(text: String) {
    Text(
        modifier = Modifier
            .padding(
                start = StyleTheme.dimensions.horizontalPadding,
                end = StyleTheme.dimensions.horizontalPadding,
                top = StyleTheme.dimensions.horizontalPadding
            )
            .wrapContentWidth()
            .wrapContentHeight(),
        text = text,
        style = AppTheme.typography.title
    )
}

@Composable
internal fun UpdateDialogScreen(viewModel: UpdateScreenViewModel, onClosePressed: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleView(stringResource(ResourceIds2.dialog_update_title))
        // The download-size resource is passed as the format, so it is expected to hold a
        // placeholder for viewModel.fileSize.
        BodyView(
            stringResource(ResourceIds2.dialog_update_description),
            stringResource(ResourceIds2.dialog_update_download_size),
            viewModel.fileSize
        )
        // align(Alignment.End) pushes the button row to the end edge of the column, even though
        // the column itself aligns children to the start.
        Row(
            modifier = Modifier
                .padding(StyleTheme.dimensions.horizontalPadding)
                .align(Alignment.End),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            ButtonView(
                text = stringResource(ResourceIds2.dialog_actions_cancel),
                size = SizeVariant.XLargeVariant,
                onClick = {
                    viewModel.trackDialogCancel()
                    onClosePressed()
                },
                modifier = Modifier.wrapContentHeight().wrapContentWidth()
            )
            // The order is tracking, then startInstallation, then onClosePressed, so installation
            // has begun before the caller's close handler runs.
            ButtonView(
                text = stringResource(ResourceIds2.dialog_actions_update),
                size = SizeVariant.MediumVariant,
                onClick = {
                    viewModel.trackDialogUpdate()
                    viewModel.startInstallation()
                    onClosePressed()
                },
                modifier = Modifier.wrapContentHeight().wrapContentWidth()
            )
        }
    }
}
