/*
 * Shows a full-size settings screen whose only content is a top bar titled from string resources;
 * onBack defaults to doing nothing.
 */
package app.showcase.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.showcase.R
import uikit.showcase.topbar.SCTopBarView

@Composable
fun SettingsScreen(
    onBack: () -> Unit = { }
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { SCTopBarView(stringResource(R.string.settings), onBack) }) { }
}
