/*
 * Abstract base class with a mutable enabled flag that starts as true.
 */
package app.toggle

abstract class ToggleState {
    var enabled = true
}
