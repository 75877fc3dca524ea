package qa

import com.lanrevex.R

/** Labels of the story video's replay overlay: replay the video, or go on to the next story. */
object StringIds {
    @JvmField
    val st_replay = R.string.st_replay

    @JvmField
    val st_next = R.string.st_next
}
