/*
 * Exposes the known haptic types through one shared instance and compares type values as plain
 * integers.
 */
package app.haptics

class HapticFeedbackHelper {
    class HapticTypes {
        fun longPressType() = HapticTypeValues.longPressType

        fun textHandleMoveType() = HapticTypeValues.textHandleMoveType
    }

    companion object {

        val types = HapticTypes()

        /**
         * Returns its input unchanged.
         */
        fun toHapticType(type: Int) : Int {
            return type
        }
        fun isSameType(type : Int, type1: Int) : Boolean {
            return type == type1
        }
    }
}
