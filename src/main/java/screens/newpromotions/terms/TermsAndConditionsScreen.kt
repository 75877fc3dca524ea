/*
 * Shows promotion terms as HTML-annotated text in a scrolling column on the theme background, and
 * routes the system back press to onBack. A null text leaves the column empty instead of failing.
 * Everything is wrapped in AppMaterialTheme with false passed to it.
 */
package screens.newpromotions.terms

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.components.AnnotatedHtmlTextView
import app.ui.style.AppMaterialTheme
import app.ui.style.AppTheme

@Composable
fun TermsAndConditionsScreen(text: String?, onBack: () -> Unit) {
    // Enabled unconditionally, so while this screen is composed every back press goes to onBack in
    // place of the default back handling.
    BackHandler(enabled = true, onBack = onBack)

    AppMaterialTheme(false) {
        // verticalScroll lets long terms extend past the screen height, and the remembered scroll
        // state keeps the position across recompositions.
        Column(
            modifier = Modifier
                .background(MaterialTheme.colors.background)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (text != null) {
                AnnotatedHtmlTextView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AppTheme.dimensions.medium),
                    text = text,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}
