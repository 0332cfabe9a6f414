// Stand-in for the EMV kernel bean com.ixritec.emvprocess.bean.TrackData: the tracks of a swiped card.
package com.ixritec.emvprocess.bean;

public class TrackData {
    private final String track1;
    private final String track2;
    private final String track3;

    public TrackData(String track1, String track2, String track3) {
        this.track1 = track1;
        this.track2 = track2;
        this.track3 = track3;
    }

    public String getTrack1() {
        return track1;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTrack3() {
        return track3;
    }
}
