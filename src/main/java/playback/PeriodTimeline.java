package playback;

import androidx.media3.common.Timeline;

/**
 * Exposes one period id together with the timeline that the period belongs to.
 */
public interface PeriodTimeline {

    /** Returns the id of this timeline's period. */
    Object getPeriodId();

    /** Returns the timeline. */
    Timeline getTimeline();
}
