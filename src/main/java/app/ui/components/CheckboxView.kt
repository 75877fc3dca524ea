/*
 * Wraps the Material checkbox in app theme colors with 3 dp of padding, and turns off the minimum
 * interactive size so the checkbox takes only its drawn size plus that padding. The caller owns
 * the checked state: the checkbox only reports taps through onCheckedChange and shows whatever
 * checked value it is given. The preview shows two toggleable checkboxes and two disabled ones,
 * one checked and one unchecked.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.theme.checkboxDisabled
import app.theme.checkboxUnchecked
import ui.spacer.SpacerType
import ui.spacer.spacerView
import app.ui.style.AppMaterialTheme

/**
 * The opt-in is needed because LocalMinimumInteractiveComponentEnforcement is experimental;
 * providing false drops the extra space Material adds to reach the minimum touch target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckboxView(
  modifier: Modifier = Modifier,
  checked: Boolean,
  onCheckedChange: (Boolean) -> Unit,
  enabled: Boolean = true
) = CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
  // Only the box colors come from the theme; the checkmark color keeps the Material default.
  val colors = CheckboxDefaults.colors(
    checkedColor = MaterialTheme.colors.primary,
    uncheckedColor = MaterialTheme.colors.checkboxUnchecked,
    disabledColor = MaterialTheme.colors.checkboxDisabled
  )
  // The modifier goes in positionally, so the 3 dp padding applies after whatever the caller's
  // modifier already holds.
  Checkbox(
    checked = checked,
    onCheckedChange = onCheckedChange,
    modifier.padding(3.dp),
    enabled,
    colors = colors
  )
}

@Preview
@Composable
internal fun PreviewCheckboxView() {
  // Remembered state lets the first two preview checkboxes toggle when tapped in interactive
  // preview.
  var checked1 by remember { mutableStateOf(false) }
  var checked2 by remember { mutableStateOf(true) }
  AppMaterialTheme {
    @Suppress("AssignedValueIsNeverRead") Column(
      Modifier.background(MaterialTheme.colors.surface)
    ) {
      CheckboxView(checked = checked1, onCheckedChange = { checked1 = it })
      spacerView(type = SpacerType.Vertical(8.dp))
      CheckboxView(checked = checked2, onCheckedChange = { checked2 = it })
      spacerView(type = SpacerType.Vertical(8.dp))
      // Fixed values with no-op callbacks show both disabled looks side by side.
      CheckboxView(checked = true, onCheckedChange = {}, enabled = false)
      spacerView(type = SpacerType.Vertical(8.dp))
      CheckboxView(checked = false, onCheckedChange = {}, enabled = false)
    }
  }
}
