package playback;

import static androidx.media3.common.Player.REPEAT_MODE_ALL;
import static androidx.media3.common.Player.REPEAT_MODE_OFF;
import static androidx.media3.common.Player.REPEAT_MODE_ONE;

import android.util.Pair;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;

import androidx.media3.exoplayer.source.ShuffleOrder;

import androidx.media3.common.util.Assertions;

/** Abstract base class for the concatenation of one or more {@link Timeline}s. */
public abstract class ConcatenatedTimeline extends Timeline {

    /**
     * When true, shuffle is ignored and REPEAT_MODE_ONE acts as REPEAT_MODE_ALL, so the
     * concatenation moves as one item.
     */
    public final boolean isAtomic;
    public final ShuffleOrder shuffleOrder;
    /**
     * Fixed at construction. The shuffle order's length must equal the number of child timelines.
     */
    public final int childCount;

    /**
     * Sets up the concatenated timeline.
     *
     * @param isAtomic Whether the child timelines shall be treated as atomic, i.e., treated as a
     *     single item for repeating and shuffling.
     * @param shuffleOrder The {@link ShuffleOrder} to use when shuffling the child timelines.
     */
    public ConcatenatedTimeline(boolean isAtomic, ShuffleOrder shuffleOrder) {
        this.isAtomic = isAtomic;
        this.shuffleOrder = shuffleOrder;
        childCount = shuffleOrder.getLength();
    }

    /** Returns the first period index of the child timeline with index {@code childIndex}. */
    public abstract int getChildFirstPeriodIndex(int childIndex);

    /** Returns the child timeline index for the given child {@link Timeline} uid. */
    public abstract int getChildIndexByUid(Object childUid);

    /** Returns the child timeline index that is used for period with index {@code periodIndex}. */
    public abstract int getChildIndexByPeriod(int periodIndex);

    /**
     * Returns the child timeline index that contains the window with index {@code windowIndex} in the
     * concatenation.
     */
    public abstract int getChildIndexByWindow(int windowIndex);

    /** Returns the uid of the child timeline with index {@code childIndex}. */
    public abstract Object getChildUid(int childIndex);

    /** Returns the timeline with index {@code childIndex}. */
    public abstract Timeline getChildTimeline(int childIndex);

    /** Returns the first window index of the child timeline with index {@code childIndex}. */
    public abstract int getChildFirstWindowIndex(int childIndex);

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        // With no children there is no window at all.
        if (childCount == 0) {
            return C.INDEX_UNSET;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int childIndex = shuffleModeEnabled ? shuffleOrder.getFirstIndex() : 0;
        // Empty children are skipped in play order. If every child is empty, the result is
        // C.INDEX_UNSET.
        while (getChildTimeline(childIndex).isEmpty()) {
            childIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == C.INDEX_UNSET) {
                return C.INDEX_UNSET;
            }
        }
        // The child's local index is shifted to a global one. If the child starts at window 5 and
        // its first local window is 0, the result is 5.
        return getChildFirstWindowIndex(childIndex)
                + getChildTimeline(childIndex).getFirstWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        if (childCount == 0) {
            return C.INDEX_UNSET;
        }
        if (isAtomic) {
            shuffleModeEnabled = false;
        }
        int childIndex = shuffleModeEnabled ? shuffleOrder.getLastIndex() : childCount - 1;
        while (getChildTimeline(childIndex).isEmpty()) {
            childIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
            if (childIndex == C.INDEX_UNSET) {
                return C.INDEX_UNSET;
            }
        }
        // If the last child starts at window 7 and its last local window is 2, the result is 9.
        return getChildFirstWindowIndex(childIndex)
                + getChildTimeline(childIndex).getLastWindowIndex(shuffleModeEnabled);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            // Adapt repeat and disable shuffle mode for atomic concatenations.
            repeatMode = repeatMode == REPEAT_MODE_ONE ? REPEAT_MODE_ALL : repeatMode;
            shuffleModeEnabled = false;
        }
        // Find next window within current child.
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowInChild = getChildFirstWindowIndex(childIndex);
        // REPEAT_MODE_ALL is downgraded to OFF inside the child so that it does not wrap to its
        // own start. Wrapping happens across the whole concatenation below. REPEAT_MODE_ONE passes
        // through and repeats the current window.
        int nextWindowIndexInChild =
                getChildTimeline(childIndex)
                        .getNextWindowIndex(
                                windowIndex - firstWindowInChild,
                                repeatMode == REPEAT_MODE_ALL ? REPEAT_MODE_OFF : repeatMode,
                                shuffleModeEnabled);
        if (nextWindowIndexInChild != C.INDEX_UNSET) {
            // If the child starts at window 3 and the next local window is 1, the result is 4.
            return firstWindowInChild + nextWindowIndexInChild;
        }

        // If not found, find first window of the next non-empty child.
        int nextChildIndex = getNextChildIndex(childIndex, shuffleModeEnabled);
        while (nextChildIndex != C.INDEX_UNSET && getChildTimeline(nextChildIndex).isEmpty()) {
            nextChildIndex = getNextChildIndex(nextChildIndex, shuffleModeEnabled);
        }
        if (nextChildIndex != C.INDEX_UNSET) {
            return getChildFirstWindowIndex(nextChildIndex)
                    + getChildTimeline(nextChildIndex).getFirstWindowIndex(shuffleModeEnabled);
        }

        // If not found, the next window is the first of the next repetition or C.INDEX_UNSET.
        if (repeatMode == REPEAT_MODE_ALL) {
            // Wraps to the first window of the whole concatenation. This is still C.INDEX_UNSET if
            // every child is empty.
            return getFirstWindowIndex(shuffleModeEnabled);
        }

        return C.INDEX_UNSET;
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        if (isAtomic) {
            // Adapt repeat and disable shuffle mode for atomic concatenations.
            repeatMode = repeatMode == REPEAT_MODE_ONE ? REPEAT_MODE_ALL : repeatMode;
            shuffleModeEnabled = false;
        }
        // Find previous window within current child.
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowInChild = getChildFirstWindowIndex(childIndex);
        int previousWindowIndexInChild =
                getChildTimeline(childIndex)
                        .getPreviousWindowIndex(
                                windowIndex - firstWindowInChild,
                                repeatMode == REPEAT_MODE_ALL ? REPEAT_MODE_OFF : repeatMode,
                                shuffleModeEnabled);
        if (previousWindowIndexInChild != C.INDEX_UNSET) {
            return firstWindowInChild + previousWindowIndexInChild;
        }

        // If not found, the last window of the previous non-empty child.
        int previousChildIndex = getPreviousChildIndex(childIndex, shuffleModeEnabled);
        while (previousChildIndex != C.INDEX_UNSET && getChildTimeline(previousChildIndex).isEmpty()) {
            previousChildIndex = getPreviousChildIndex(previousChildIndex, shuffleModeEnabled);
        }
        if (previousChildIndex != C.INDEX_UNSET) {
            return getChildFirstWindowIndex(previousChildIndex)
                    + getChildTimeline(previousChildIndex).getLastWindowIndex(shuffleModeEnabled);
        }

        // If not found, the last window of the previous repetition or C.INDEX_UNSET.
        if (repeatMode == REPEAT_MODE_ALL) {
            // Wraps to the last window of the whole concatenation.
            return getLastWindowIndex(shuffleModeEnabled);
        }

        return C.INDEX_UNSET;
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long defaultPositionMs) {
        int childIndex = getChildIndexByWindow(windowIndex);
        int firstWindowIndex = getChildFirstWindowIndex(childIndex);
        int firstPeriodIndex = getChildFirstPeriodIndex(childIndex);
        getChildTimeline(childIndex).getWindow(windowIndex - firstWindowIndex, window, defaultPositionMs);
        Object newUid = getChildUid(childIndex);
        // A child window with the single-window uid takes the child uid alone. Any other uid is
        // paired with the child uid so uids stay distinct across children.
        window.uid =
                Window.SINGLE_WINDOW_UID.equals(window.uid) ? newUid : createPair(newUid, window.uid);
        // Period indices move into concatenation space. If the child's periods start at 4, local
        // periods 0..1 become 4..5.
        window.firstPeriodIndex += firstPeriodIndex;
        window.lastPeriodIndex += firstPeriodIndex;
        return window;
    }

    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstWindowIndex = getChildFirstWindowIndex(childIndex);
        int firstPeriodIndex = getChildFirstPeriodIndex(childIndex);
        getChildTimeline(childIndex)
                .getPeriod(periodIndex - firstPeriodIndex, period, setIds);
        period.windowIndex += firstWindowIndex;
        if (setIds) {
            // The uid is built as Pair(childUid, periodUid). getIndexOfPeriod and getPeriodByUid
            // unpack it in this order. The child must set a uid when setIds is true.
            period.uid = createPair(getChildUid(childIndex), Assertions.checkNotNull(period.uid));
        }
        return period;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        // Only Pair uids can come from this timeline; anything else is not found.
        if (!(uid instanceof Pair)) {
            return C.INDEX_UNSET;
        }
        Object periodUid = getSecond(uid);
        Object childUid = getFirst(uid);
        int childIndex = getChildIndexByUid(childUid);
        if (childIndex == C.INDEX_UNSET) {
            return C.INDEX_UNSET;
        }
        int periodIndexInChild = getChildTimeline(childIndex).getIndexOfPeriod(periodUid);
        return periodIndexInChild == C.INDEX_UNSET ? C.INDEX_UNSET
                : getChildFirstPeriodIndex(childIndex) + periodIndexInChild;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        int childIndex = getChildIndexByPeriod(periodIndex);
        int firstPeriodIndexInChild = getChildFirstPeriodIndex(childIndex);
        Object periodUidInChild =
                getChildTimeline(childIndex).getUidOfPeriod(periodIndex - firstPeriodIndexInChild);
        return createPair(getChildUid(childIndex), periodUidInChild);
    }

    @Override
    public final Period getPeriodByUid(Object periodUid, Period period) {
        // getFirst yields the child uid and getSecond the period uid within that child, matching
        // createPair. There is no check here: the uid must be a Pair for a known child.
        Object childPeriodUid = getFirst(periodUid);
        Object childUid = getSecond(periodUid);
        int childIndex = getChildIndexByUid(childPeriodUid);
        int windowIndexOffset = getChildFirstWindowIndex(childIndex);
        getChildTimeline(childIndex).getPeriodByUid(childUid, period);
        period.windowIndex += windowIndexOffset;
        // Keeps the concatenated uid rather than the child's own period uid.
        period.uid = periodUid;
        return period;
    }

    /**
     * Without shuffle, the last child has no next one and this returns C.INDEX_UNSET. Repeat
     * wrapping is left to the callers.
     */
    public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled
                ? shuffleOrder.getNextIndex(childIndex)
                : childIndex < childCount - 1 ? childIndex + 1 : C.INDEX_UNSET;
    }

    /**
     * Without shuffle, child 0 has no previous one and this returns C.INDEX_UNSET.
     */
    public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
        return shuffleModeEnabled
                ? shuffleOrder.getPreviousIndex(childIndex)
                : childIndex > 0 ? childIndex - 1 : C.INDEX_UNSET;
    }

    @SuppressWarnings("unchecked")
    public static Object getFirst(Object pair) {
        // Throws ClassCastException when the argument is not an android.util.Pair.
        return ((Pair<Object, Object>) pair).first;
    }

    @SuppressWarnings("unchecked")
    public static Object getSecond(Object pair) {
        return ((Pair<Object, Object>) pair).second;
    }

    public static Object createPair(Object first, Object second) {
        // android.util.Pair compares both elements, so equal child and period uids give equal
        // pairs.
        return Pair.create(first, second);
    }
}
