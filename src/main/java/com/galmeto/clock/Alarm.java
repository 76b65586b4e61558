package com.galmeto.clock;

import java.io.Serializable;

/** An alarm as set on the alarm screen and handed to the alert screen under "alarm". */
public class Alarm implements Serializable {
    private final String alarmName;
    private final String alarmTonePath;
    private final boolean vibrate;

    public Alarm(String alarmName, String alarmTonePath, boolean vibrate) {
        this.alarmName = alarmName;
        this.alarmTonePath = alarmTonePath;
        this.vibrate = vibrate;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getAlarmTonePath() {
        return alarmTonePath;
    }

    public boolean getVibrate() {
        return vibrate;
    }
}
