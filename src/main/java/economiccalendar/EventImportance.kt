/*
 * Importance levels, each with a Byte code from 0 to 3.
 */
package economiccalendar

enum class EventImportance(
    val value: Byte
) {
    None(0),
    Low(1),
    Medium(2),
    High(3);
}
