/*
 * Plays a looping sound and a click from a SoundPool limited to one stream, loading both samples
 * at construction. A startLoop call made before both samples finish loading is remembered in
 * pendingPlay and started by the load listener. isPlaying tracks the loop stream, so stopLoop
 * knows whether there is anything to stop.
 */
package app.call2

import android.content.Context
import android.media.SoundPool
import app.resources2.XmlIds

class SoundEffectPlayer(context: Context) {

    private val soundPool =
        SoundPool.Builder()
            .setMaxStreams(1)
            .build()

    private var isPlaying = false
    private var isLoaded = false
    private var pendingPlay = false
    private var streamId: Int = 0
    private var loadedSamples = 0

    private val loopSoundId: Int
    private val clickSoundId: Int

    init {
        // Only successful loads (status 0) count. Once both samples have loaded, a deferred
        // startLoop runs. If either load fails, isLoaded stays false and nothing plays.
        soundPool.setOnLoadCompleteListener { _, _, status ->
            if (status != 0) return@setOnLoadCompleteListener
            loadedSamples++
            if (loadedSamples < 2) return@setOnLoadCompleteListener
            isLoaded = true

            if (pendingPlay) {
                startLoop()
                pendingPlay = false
            }
        }

        loopSoundId = soundPool.load(context, XmlIds.loop_sound, 1)
        clickSoundId = soundPool.load(context, XmlIds.click_sound, 1)
    }

    fun startLoop() {
        // If the loop is already playing, this only sets pendingPlay and starts no second stream.
        if (!isLoaded || isPlaying) {
            pendingPlay = true
            return
        }

        // A loop count of -1 repeats until stopLoop stops this stream id.
        streamId = soundPool.play(
            loopSoundId,
            0.5f,
            0.5f,
            1,
            -1,
            1f
        )
        isPlaying = true
    }

    fun playClick() {
        if (!isLoaded) return

        soundPool.play(
            clickSoundId,
            0.2f,
            0.2f,
            1,
            0,
            1f
        )
        isPlaying = false
    }

    fun stopLoop() {
        if (!isPlaying) return
        soundPool.stop(streamId)
        isPlaying = false
    }
}
