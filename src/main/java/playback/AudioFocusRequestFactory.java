package playback;

import android.media.AudioFocusRequest;

import androidx.annotation.RequiresApi;

/** Factory for creating an instance of the AudioFocusRequest.Builder. */
@RequiresApi(26)
public final class AudioFocusRequestFactory {

    /**
     * Creates an AudioFocusRequest.Builder instance with the given focus gain.
     **/
    public static AudioFocusRequest.Builder createBuilder(int focusGain) {
        // Requires API 26. A focusGain that is not a valid AUDIOFOCUS_GAIN constant makes the
        // builder throw IllegalArgumentException.
        return new AudioFocusRequest.Builder(focusGain);
    }
}
