/*
 * Holds the icon resource, title resource and route for one bottom bar item, with value equality
 * over all three fields.
 */
package bottombar

class BottomBarItemConfig(val iconRes: Int, val titleRes: Int, val route: String) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BottomBarItemConfig) return false

    if (iconRes != other.iconRes) return false
    if (titleRes != other.titleRes) return false
    if (route != other.route) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines the fields with multiplier 31 in the order equals checks them, so equal configs
    // always hash equally.
    var result = iconRes
    result = 31 * result + titleRes
    result = 31 * result + route.hashCode()
    return result
  }

  override fun toString(): String {
    return "SCBottomBarItemConfig(iconRes=$iconRes, titleRes=$titleRes, route=$route)"
  }
}
