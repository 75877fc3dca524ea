/*
 * The two states of the tab bar held by TabNavigationViewModel.
 */
package app.viewmodel

public enum class BarVisibility {
  HIDDEN,
  VISIBLE,
}
