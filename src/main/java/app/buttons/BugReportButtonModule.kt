/*
 * Configures the bug-report button module, labelled "Report a bug" by default. Its default type is
 * NORMAL, while the app-info and developer-options modules default to BUTTON.
 */
package app.buttons

import beagle.module.Module

import app.text.TextFactory
import app.text.TextValue

data class BugReportButtonModule(
  val text: TextValue = TextFactory.create(value = "Report a bug"),
  val type: TextModule.Type = defaultType,
  val icon: Int? = defaultIcon,
  val isEnabled: Boolean = true,
  val onButtonPressed: () -> Unit = {}
) : Module<BugReportButtonModule> {

  // This is a body property, so every instance has this id and equality ignores it.
  override val moduleId: String = "bugReportButton"

  companion object {
    val defaultTags: List<String?> = listOf(null)
    val defaultType: TextModule.Type = TextModule.Type.NORMAL
    val defaultIcon: Int? = null
    val defaultOnClick: () -> Unit = {}
  }
}
