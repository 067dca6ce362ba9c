/*
 * Lazily creates one ToneGenerator at volume 60 and plays a 150 ms tone on it. release frees it,
 * and the next play builds a new one.
 */
package unnamed

import android.media.AudioManager
import android.media.ToneGenerator

/** Plays the coin effect of a game container's reward animations (a scoped object of the container's Koin scope). */
class EffectPlayer {
    private var tone: ToneGenerator? = null

    fun play() {
        val player = tone ?: ToneGenerator(AudioManager.STREAM_MUSIC, 60).also { tone = it }
        player.startTone(ToneGenerator.TONE_PROP_ACK, 150)
    }

    fun release() {
        tone?.release()
        tone = null
    }
}
