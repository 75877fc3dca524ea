/*
 * Declares an empty class with no members or state.
 */
package app.platform.timeframes

class TimeFrameHolder
