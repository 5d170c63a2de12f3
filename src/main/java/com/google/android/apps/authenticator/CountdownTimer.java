package com.google.android.apps.authenticator;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts down the time left in the current step of a {@link TimeProvider}. The listener is called
 * on the UI thread: {@code onTick} every interval, and {@code onCycleEnd} once at start and then
 * each time a new step begins.
 */
public class CountdownTimer {

    /**
     * Receives the countdown events.
     */
    public interface CountdownListener {

        /**
         * @param millisRemaining time left in the current step, in milliseconds.
         */
        void onTick(long millisRemaining);

        /**
         * Called when a step ends (and once when the timer starts).
         */
        void onCycleEnd();
    }

    private final TimeProvider timeProvider;
    private final TimeSource timeSource;
    private final long intervalMs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountdownListener listener;
    private boolean running;
    private boolean hasLastStep;
    private long lastStepIndex;

    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            tick();
        }
    };

    /**
     * @param timeProvider gives the step length and the step index of a time
     * @param timeSource gives the current time
     * @param intervalMs time between two ticks, in milliseconds
     */
    public CountdownTimer(TimeProvider timeProvider, TimeSource timeSource, long intervalMs) {
        this.timeProvider = timeProvider;
        this.timeSource = timeSource;
        this.intervalMs = intervalMs;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Starts ticking. The first tick, preceded by {@code onCycleEnd}, is posted at once.
     */
    public void start() {
        stop();
        running = true;
        hasLastStep = false;
        handler.post(tickRunnable);
    }

    /**
     * Stops ticking; no further events are delivered.
     */
    public void stop() {
        running = false;
        handler.removeCallbacks(tickRunnable);
    }

    private void tick() {
        if (!running) {
            return;
        }
        long now = timeSource.currentTimeMillis();
        long stepMillis = TimeUtil.toMillis(timeProvider.getTimeStep());
        long stepIndex = timeProvider.getStepIndex(now);
        // In (0, stepMillis]: the step started at stepIndex * stepMillis.
        long millisRemaining = stepMillis - (now - stepIndex * stepMillis);

        if (!hasLastStep || stepIndex != lastStepIndex) {
            hasLastStep = true;
            lastStepIndex = stepIndex;
            if (listener != null) {
                listener.onCycleEnd();
            }
        }
        // The listener may have stopped the timer.
        if (!running) {
            return;
        }
        if (listener != null) {
            listener.onTick(millisRemaining);
        }
        if (running) {
            // Never sleep past the end of the step, so onCycleEnd comes on time.
            handler.postDelayed(tickRunnable, Math.min(intervalMs, millisRemaining));
        }
    }
}
