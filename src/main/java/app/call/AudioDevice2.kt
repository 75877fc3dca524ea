/*
 * Names four audio output routes as enum constants.
 */
package app.call

enum class AudioDevice2 {
    BLUETOOTH_HEADSET,
    WIRED_HEADSET,
    EARPIECE,
    SPEAKERPHONE
}
