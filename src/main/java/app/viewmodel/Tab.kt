/*
 * The bar's tabs, where NONE means no tab is selected.
 */
package app.viewmodel

public enum class Tab {
  FEED,
  TRADING,
  ORDERS,
  ACCOUNTS,
  NONE,
  ;

  public companion object {
    private val values: Array<Tab> = entries.toTypedArray()

    /**
     * Example: 1 gives TRADING, and any unknown ordinal gives NONE.
     */
    public fun fromOrdinal(value: Int): Tab = values.find { it.ordinal == value } ?: NONE
  }
}
