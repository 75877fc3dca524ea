/*
 * Supplies three showcase entries for the account label view. They share the name, view name and
 * unvalidated flag, and differ only in content: demoLabel, disabledLabel and fixRateLabel.
 */
package app.showcase.dataproviders

import showcase.views.SCContentConfig

object AccountLabelDataProvider {

  /**
   * The getter runs on every read, so each read builds a new list of new SCContentConfig objects
   * around the same three content lambdas.
   */
  val views: List<SCContentConfig>
    get() = listOf(
      SCContentConfig(
          name = "Нет",
          androidName = "AccountLabelView",
          isValidated = false,
          content = AccountLabelDataProviderComposables.demoLabel,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "AccountLabelView",
          isValidated = false,
          content = AccountLabelDataProviderComposables.disabledLabel,
      ),
      SCContentConfig(
          name = "Нет",
          androidName = "AccountLabelView",
          isValidated = false,
          content = AccountLabelDataProviderComposables.fixRateLabel,
      ),
    )
}
