package playback;

import android.media.AudioFocusRequest;

import androidx.annotation.RequiresApi;

/** Utility class to copy instances of AudioFocusRequest, which are immutable. */
@RequiresApi(26)
public final class AudioFocusRequestCopier {
    /**
     * Converts the given {@link AudioFocusRequest} to a new {@link AudioFocusRequest.Builder} which
     * is initialized with all the parameters of the given request.
     */
    public static AudioFocusRequest.Builder toBuilder(AudioFocusRequest originalAudioFocusRequest) {
        // The request cannot be modified, so a changed request has to be built from this prefilled
        // builder. Requires API 26.
        return new AudioFocusRequest.Builder(originalAudioFocusRequest);
    }
}
