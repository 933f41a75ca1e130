package com.ixvavo.fastadding;

/**
 * Times a round. Only the frames of play are counted, and each wrong tap adds a fixed penalty,
 * so Counter() is the round's time in whole seconds, penalties included.
 */
public class TimerHelper {
    public final static Integer PENALTY_SECONDS = 5;
    // How long isPenalty() stays true after a penalty, in seconds of play.
    public final static float PENALTY_SHOW_SECONDS = 1f;

    private float time = 0;
    private Integer penalty = 0;
    private float penaltyShowTime = 0;
    private Boolean running = false;

    public void Start()
    {
        running = true;
    }

    public void Stop()
    {
        running = false;
    }

    public void Update(float delta)
    {
        if (running == true) {
            time += delta;
            penaltyShowTime -= delta;
        }
    }

    public Integer Counter()
    {
        return (int) time + penalty;
    }

    public void addPenalty()
    {
        penalty += PENALTY_SECONDS;
        penaltyShowTime = PENALTY_SHOW_SECONDS;
    }

    public Boolean isPenalty()
    {
        return penaltyShowTime > 0;
    }

    /**
     * Zeroes the time and the penalty; with stop false a running timer goes on counting.
     */
    public void Reset(Boolean stop)
    {
        time = 0;
        penalty = 0;
        penaltyShowTime = 0;
        if (stop == true) {
            running = false;
        }
    }
}
