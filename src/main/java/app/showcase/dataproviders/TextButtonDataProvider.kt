/*
 * Lists eleven unvalidated showcase entries for buttons, all taking their content from
 * ButtonsDataProviderSingletons. The first entry, "Text", uses enabledButton. Five entries follow
 * for the primary, secondary and tertiary filled types and the primary and secondary text types.
 * Then come five ".Disabled" entries in the same order, each using the matching Variant lambda.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TextButtonDataProvider {

  /**
   * The unnamed fourth argument is true for the first two entries and false for the other nine. It
   * follows the named isValidated argument without a name, so Kotlin accepts it only while it sits
   * in the fourth parameter position of SCContentConfig. Reordering that constructor's parameters
   * would break these calls or change their meaning. Like the other providers, the getter builds a
   * new list on every read.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
          name = "Нет",
          androidName = "Text",
          isValidated = false,
          true,
          content = ButtonsDataProviderSingletons.enabledButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.PrimaryFilled",
          isValidated = false,
          true,
          content = ButtonsDataProviderSingletons.primaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.SecondaryFilled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.TertiaryFilled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.tertiaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.PrimaryText",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.primaryTextButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.SecondaryText",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryTextButton,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.PrimaryFilled.Disabled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.primaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.SecondaryFilled.Disabled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.TertiaryFilled.Disabled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.tertiaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.PrimaryText.Disabled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.primaryTextButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "ButtonType.SecondaryText.Disabled",
          isValidated = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryTextButtonVariant,
      ),
    )
}
