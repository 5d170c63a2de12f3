package com.google.android.apps.authenticator;

/**
 * Splits the time of a {@link TimeSource} into the 30-second steps of time-based codes.
 */
public class TimeProvider {

    /** Length of one step, in seconds. */
    private static final long TIME_STEP_SECONDS = 30;

    private final TimeSource timeSource;

    public TimeProvider(TimeSource timeSource) {
        this.timeSource = timeSource;
    }

    /**
     * @return the length of one step, in seconds (30).
     */
    public long getTimeStep() {
        return TIME_STEP_SECONDS;
    }

    /**
     * @return the current time of the source, in milliseconds since the epoch.
     */
    public long currentTimeMillis() {
        return timeSource.currentTimeMillis();
    }

    /**
     * Returns the index of the step that contains the given time: time / step. For example
     * 59000 ms gives 1, and 60000 ms gives 2.
     */
    public long getStepIndex(long timeMillis) {
        return timeMillis / TimeUtil.toMillis(getTimeStep());
    }

    /**
     * @return the index of the step that contains the current time.
     */
    public long getCurrentStepIndex() {
        return getStepIndex(currentTimeMillis());
    }
}
