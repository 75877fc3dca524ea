/*
 * Configures the app-info button module, labelled "Show app info" by default. Parameters left
 * unset take the companion defaults, and the button type defaults to BUTTON.
 */
package app.buttons

import beagle.module.Module

import app.text.TextFactory
import app.text.TextValue

data class AppInfoButtonModule(
  val text: TextValue = TextFactory.create(value = "Show app info"),
  val shouldOpenInNewTask: Boolean = false,
  val type: TextModule.Type = defaultType,
  val icon: Int? = defaultIcon,
  val isEnabled: Boolean = true,
  val onButtonPressed: () -> Unit = defaultOnClick,
) : Module<AppInfoButtonModule> {

  /**
   * This is declared in the body, not the constructor, so data-class equals, hashCode and copy
   * ignore it.
   */
  override val moduleId: String = "appInfoButton"

  companion object {
    val defaultType: TextModule.Type = TextModule.Type.BUTTON
    val defaultIcon: Int? = null
    val defaultOnClick: () -> Unit = {}
  }
}
