/*
 * Closed set of singleton size choices; a `when` over it can cover every case without an else
 * branch.
 */
package app.ui.components

/**
 * Size variants for components.
 */
sealed class SizeVariant {
    object SmallVariant : SizeVariant()
    object MediumVariant : SizeVariant()
    object LargeVariant : SizeVariant()
    object XLargeVariant : SizeVariant()
    object XXLargeVariant : SizeVariant()
    object ConfirmVariant : SizeVariant()
}
