// Stand-in for the YouTube player library's player options under the app's own package (the
// served library is not wired to the app's player types yet): the embed parameters a screen asks for, built with Builder.
package options

class PlayerParameters private constructor(private val values: Map<String, Int>) {

    /** The value set for an embed parameter (controls, autoplay, fs, rel, modestbranding), or null. */
    operator fun get(name: String): Int? = values[name]

    class Builder {
        private val values = linkedMapOf<String, Int>()

        fun controls(value: Int) = apply { values["controls"] = value }
        fun autoplay(value: Int) = apply { values["autoplay"] = value }
        fun fullscreen(value: Int) = apply { values["fs"] = value }
        fun relatedVideos(value: Int) = apply { values["rel"] = value }
        fun modestBranding(value: Int) = apply { values["modestbranding"] = value }
        fun build() = PlayerParameters(values.toMap())
    }
}
