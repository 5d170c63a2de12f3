/*
 * Pairs a MyTrackActivity.ViewHolder with an int index; the constructor sets only the holder, so
 * the index stays 0 until setIndex runs, and both values can be replaced later.
 */
package com.google.android.apps.authenticator.safe.model;

import com.google.android.apps.authenticator.safe.MyTrackActivity;

public class TrackState {
    private int index;
    private MyTrackActivity.ViewHolder track;
    
    public TrackState(MyTrackActivity.ViewHolder track) {
        super();
        this.track = track;
    }
    
    public MyTrackActivity.ViewHolder getTrack() {
        return track;
    }
    public void setTrack(MyTrackActivity.ViewHolder track) {
        this.track = track;
    }
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    
    
}
