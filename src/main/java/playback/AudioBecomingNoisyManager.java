package playback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Detects when headphones or other devices are changing the route by which audio is output on the
 * device, and notifies a listener so that playback through the device's speaker can be avoided.
 */
public final class AudioBecomingNoisyManager {

    /** Listener for audio becoming noisy events. */
    public interface AudioBecomingNoisyListener {

        /**
         * Called on the event handler's thread when audio is becoming noisy.
         *
         * <p>Only called if the instance is enabled.
         */
        void onAudioBecomingNoisy();
    }

    public final NoisyReceiver receiver;
    public final Context context;

    /**
     * Guards against double registration. unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    public boolean isRegistered;

    /**
     * @param context The {@link Context}.
     * @param eventHandler A {@link Handler} to post listener methods to.
     * @param listener The {@link AudioBecomingNoisyListener}.
     */
    public AudioBecomingNoisyManager(Context context, Handler eventHandler,
                                     AudioBecomingNoisyListener listener) {
        // The application context keeps the registration independent of any shorter-lived
        // component passed in.
        this.context = context.getApplicationContext();
        this.receiver = new NoisyReceiver(eventHandler, listener);
    }

    /**
     * Enables the component, so that it starts forwarding events to its listener.
     *
     * @param enabled True if the component should be enabled, false otherwise.
     */
    public void setEnabled(boolean enabled) {
        // Repeated calls with the current state do nothing.
        if (enabled && !isRegistered) {
            context.registerReceiver(receiver,
                    new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            isRegistered = true;
        } else if (!enabled && isRegistered) {
            context.unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    public final class NoisyReceiver extends BroadcastReceiver implements Runnable {

        public final Handler handler;
        public final AudioBecomingNoisyListener listener;

        public NoisyReceiver(Handler handler, AudioBecomingNoisyListener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                // Posted so the listener runs on the event handler's thread, not the broadcast
                // thread.
                handler.post(this);
            }
        }

        @Override
        public void run() {
            // Checked again at run time. An event posted before setEnabled(false) is dropped if it
            // runs after disabling.
            if (isRegistered) {
                listener.onAudioBecomingNoisy();
            }
        }

    }

}
