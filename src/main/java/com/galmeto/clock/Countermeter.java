package com.galmeto.clock;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stopwatch display. While started it shows the time since its base, on the
 * SystemClock.elapsedRealtime() clock, as mm:ss.t and updates it every tenth of a second.
 */
public class Countermeter extends TextView {

    public interface OnChronometerTickListener {
        void onChronometerTick(Countermeter chronometer);
    }

    private long base;
    private OnChronometerTickListener onChronometerTickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateText();
            if (onChronometerTickListener != null)
                onChronometerTickListener.onChronometerTick(Countermeter.this);
            postDelayed(this, 100 - (SystemClock.elapsedRealtime() - base) % 100);
        }
    };

    public Countermeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBase(SystemClock.elapsedRealtime());
    }

    public void setBase(long base) {
        this.base = base;
        updateText();
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        onChronometerTickListener = listener;
    }

    public void start() {
        removeCallbacks(tick);
        post(tick);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void updateText() {
        long tenths = (SystemClock.elapsedRealtime() - base) / 100;
        setText(String.format("%02d:%02d.%d", tenths / 600, tenths / 10 % 60, tenths % 10));
    }
}
