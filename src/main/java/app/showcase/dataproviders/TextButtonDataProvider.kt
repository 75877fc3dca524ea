package app.showcase.dataproviders

import showcase.views.SCContentConfig

object TextButtonDataProvider {

  /**
   * Each entry passes an unnamed fourth argument after named ones. This compiles only while name,
   * group and simple stay in their declared positions, so reordering or dropping them breaks every
   * entry. The flag is true only for the first two entries. The ".Disabled" groups take the
   * matching "Variant" content. A getter, so each read builds a new list.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
          name = "Нет",
          group = "Text",
          simple = false,
          true,
          content = ButtonsDataProviderSingletons.enabledButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.PrimaryFilled",
          simple = false,
          true,
          content = ButtonsDataProviderSingletons.primaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.SecondaryFilled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.TertiaryFilled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.tertiaryFilledButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.PrimaryText",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.primaryTextButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.SecondaryText",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryTextButton,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.PrimaryFilled.Disabled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.primaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.SecondaryFilled.Disabled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.TertiaryFilled.Disabled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.tertiaryFilledButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.PrimaryText.Disabled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.primaryTextButtonVariant,
      ),
      SCContentConfig(
          name = "Нет",
          group = "ButtonType.SecondaryText.Disabled",
          simple = false,
          false,
          content = ButtonsDataProviderSingletons.secondaryTextButtonVariant,
      ),
    )
}
