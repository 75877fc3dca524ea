/*
 * Builds one CheckButton per field option inside the row's secondary layout and reports the
 * selection as option ids or list positions. All buttons share one change listener, and the list
 * keeps the order in which options were added, which is what selectedIndexes counts.
 */
package app.campaign

import android.view.LayoutInflater
import android.widget.FrameLayout
import app.R
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.Option

class CheckboxGroup(
  private val binding: PairRowBinding,
  private val design: YoHeTheme,
  private val onGroupChangeListener: Action2,
  field: Field
) {
  private val items = ArrayList<CheckButton>()

  init {
    field.options?.let {
      for (option in it)
        addOption(option)
    }
  }

  private fun addOption(option: Option) {
    val inflater = LayoutInflater.from(binding.secondaryLayout.context)
    val itemLayout = inflater.inflate(R.layout.checkbox_layout, binding.secondaryLayout, false) as FrameLayout
    items.add(CheckButton(itemLayout, option, design, onGroupChangeListener))
    binding.secondaryLayout.addView(itemLayout)
  }

  /**
   * Each value is tested against each button, so every button that matches any value becomes
   * selected; values with no match are ignored.
   */
  fun setValues(values: List<String>) {
    for (b in items)
      for (value in values)
        b.selectIfMatches(value)
  }

  fun selectAll(selected: Boolean) {
    for (b in items)
      b.setErrorState(selected)
  }

  val selectedValues: Array<String>
    get() = items.filter { it.isSelected() }.map { it.getId() }.toTypedArray()

  val selectedIndexes: Array<Int>
    get() = items.mapIndexedNotNull { index, it -> if (it.isSelected()) index  else null}.toTypedArray()
}
