/*
 * Provides one composable lambda that stacks six AnnotatedHtmlTextView samples in a Column, all in
 * body typography. Each sample uses the same short sentence with a different inline HTML markup.
 */
package app.showcase.dataproviders

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.theme.AppTheme
import app.ui.components.AnnotatedHtmlTextView

object AnnotatedHtmlTextComposables {
    val lambda1: @Composable () -> Unit = {
        Column {
            // Plain text with no tags is the baseline the tagged samples below are compared
            // against.
            AnnotatedHtmlTextView(
                text = "Paragraph view",
                style = AppTheme.typography.body
            )
            AnnotatedHtmlTextView(
                text = "Paragraph <b>view</b>",
                style = AppTheme.typography.body
            )
            AnnotatedHtmlTextView(
                text = "Paragraph <font color='red'>view</font>",
                style = AppTheme.typography.body
            )
            AnnotatedHtmlTextView(
                text = "Paragraph <i>view</i>",
                style = AppTheme.typography.body
            )
            AnnotatedHtmlTextView(
                text = "Paragraph <u>view</u>",
                style = AppTheme.typography.body
            )
            // Two anchors in one string show how several links render within a single text.
            AnnotatedHtmlTextView(
                text = "Paragraph <a href='https://ya.ru'>ya.ru</a> <a href='https://google.com'>google.com</a>",
                style = AppTheme.typography.body
            )
        }
    }
}
