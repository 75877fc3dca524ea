/*
 * Exposes one unvalidated showcase entry for AnnotatedHtmlTextView, rebuilt on each read of views,
 * whose content is AnnotatedHtmlTextComposables.lambda1.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object AnnotatedHtmlTextDataProvider {

  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
          name = "Нет",
          androidName = "AnnotatedHtmlTextView",
          isValidated = false,
          content = AnnotatedHtmlTextComposables.lambda1,
      ),
    )
}
