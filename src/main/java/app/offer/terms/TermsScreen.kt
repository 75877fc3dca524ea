/*
 * Renders a fixed terms page as one vertically scrolling column of seventeen text blocks, read in
 * order from string resources terms_info1 to terms_info17 and drawn full width in the body1 style.
 * The column sits inside ThemedContent, so the MaterialTheme colours and typography it reads come
 * from whatever theme that wrapper provides. Blocks are separated by a vertical spacer of the
 * smallest theme dimension, with none before the first block or after the last. The screen keeps
 * no state of its own except the remembered scroll position, and the caller's modifier is applied
 * only to the outer column.
 */
package app.offer.terms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.theme.AppTheme
import app.theme.ThemedContent
import app.ui.components.AnnotatedHtmlTextView
import ui.spacer.SpacerType
import ui.spacer.spacerView

/**
 * The caller's modifier is chained first, so any size or placement it sets wraps the background,
 * padding and scrolling added below it
 */
@Composable
fun TermsScreen(modifier: Modifier = Modifier) {
  ThemedContent(false) {
    // Modifier order matters here: background comes before padding so the surface colour also
    // fills the padded border, and padding comes before verticalScroll so the inset stays fixed
    // around the scrolling area instead of scrolling away with the text
    Column(
      modifier = modifier
        .background(MaterialTheme.colors.surface)
        .padding(AppTheme.dimensions.default)
        .verticalScroll(rememberScrollState()),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // Every block repeats this shape: full width so wrapped text uses the whole padded width,
      // the body1 style, and a string resolved through stringResource for the current
      // configuration
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info1),
        style = MaterialTheme.typography.body1
      )
      // Spacers sit only between blocks, so adding a paragraph means adding one spacer and one
      // text block and keeping the numbered resource order
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info2),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info3),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info4),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info5),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info6),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info7),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info8),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info9),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info10),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info11),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info12),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info13),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info14),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info15),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info16),
        style = MaterialTheme.typography.body1
      )
      spacerView(type = SpacerType.Vertical(AppTheme.dimensions.smallest))
      // Last block, with no trailing spacer, so the gap below it comes from the column padding
      // alone
      AnnotatedHtmlTextView(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.terms_info17),
        style = MaterialTheme.typography.body1
      )
    }
  }
}
