/*
 * Configures the developer-options button module, labelled "Developer options" by default. Unset
 * parameters take the companion defaults, including a BUTTON type, no icon and a no-op click.
 */
package app.buttons

import beagle.module.Module

import app.text.TextFactory
import app.text.TextValue

data class DeveloperOptionsButtonModule(
  val text: TextValue = TextFactory.create(value = "Developer options"),
  val shouldOpenInNewTask: Boolean = false,
  val type: TextModule.Type = defaultType,
  val icon: Int? = defaultIcon,
  val isEnabled: Boolean = true,
  val onButtonPressed: () -> Unit = defaultOnClick,
) : Module<DeveloperOptionsButtonModule> {

  /**
   * This sits outside the constructor, so copy() keeps it and equals/hashCode skip it.
   */
  override val moduleId: String = "developerOptionsButton"

  companion object {
    val defaultType: TextModule.Type = TextModule.Type.BUTTON
    val defaultIcon: Int? = null
    val defaultOnClick: () -> Unit = {}
  }
}
