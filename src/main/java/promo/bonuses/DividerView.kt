/*
 * Each getRootView call inflates a new, parentless divider layout and returns it instead of this
 * view.
 */
package promo.bonuses

import android.content.Context
import android.view.View
import resources.DimenIds

internal class DividerView(context: Context) : View(context) {
    override fun getRootView(): View {
        return inflate(context, DimenIds.dividerLayout, null)
    }
}
