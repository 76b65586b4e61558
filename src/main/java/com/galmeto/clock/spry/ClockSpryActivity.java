/*
 * Full-screen alarm alert that appears over the lock screen. It reads the Alarm passed as the
 * "alarm" extra, plays that alarm's tone in a loop on the alarm stream, vibrates if the alarm asks
 * for it, and shows the clock, weekday and date. Either stop button returns to Main and tears down
 * sound and vibration. onDestroy repeats that teardown, so each step has to tolerate a player that
 * is missing, already stopped or already released. A phone-state listener pauses the tone while a
 * call rings and resumes it when the line goes idle, and onDestroy unregisters it. Back is ignored
 * while alarmActive is true, which onResume sets.
 */
package com.galmeto.clock.spry;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galmeto.clock.Alarm;
import com.galmeto.clock.Main;
import com.galmeto.clock.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockSpryActivity extends Activity {
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private MathProblem mathProblem;
    private Button Stop_Alarm,Stop_Alarm2;
    private Alarm alarm;
    private TextView days,month;
    private StringBuilder answerBuilder = new StringBuilder();
    private String answerString;
    private boolean alarmActive;
    private AdRequest adRequest;
    private PhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // These flags let the alert show over the keyguard, dismiss a non-secure keyguard, turn
        // the screen on and keep it on while the alarm rings.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.alarm_alert);
        AdView mAdView = (AdView)findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();


        mAdView.loadAd(adRequest);
        ActionBar abar = getActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#131c5d"));
        abar.setBackgroundDrawable(colorDrawable);
        DigitalClock clock = (DigitalClock) findViewById(R.id.digitalClock1);

        Typeface fonttype = Typeface.createFromAsset(getAssets(), "digital.ttf");
        clock.setTypeface(fonttype);
        // The starting Intent has to carry a Serializable Alarm under "alarm". Without extras, or
        // with a different type, this line throws and the screen fails to open.
        alarm = (Alarm) getIntent().getExtras().getSerializable("alarm");
        this.setTitle(alarm.getAlarmName());
       
        Stop_Alarm=(Button)findViewById(R.id.stop_alarm);
        Stop_Alarm2=(Button)findViewById(R.id.stop_alarm2);
        days=(TextView)findViewById(R.id.textView1);
        month=(TextView)findViewById(R.id.textView2);
		 SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd yyyy");
		 String date=formatter.format(new Date());
		 SimpleDateFormat day = new SimpleDateFormat("EEEE");
		 String dd=day.format(new Date());
		 days.setText(dd);
		 	 month.setText(date);
        // Both stop buttons do the same thing. They open Main, close this screen, then cancel
        // vibration, stop the player and release it. Each step has its own try, so a failing or
        // already-released player does not skip the remaining steps.
        Stop_Alarm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
     
            		// Main is started before finish(), so the user lands on the home screen when
            		// this alert closes.
            		Intent k=new Intent(ClockSpryActivity.this, Main.class);
    				startActivity(k);
    				finish();
            	
     	 	       
    				try {

    					// vibrator stays null when the alarm has no vibration or no tone, hence
    					// the check.
    					if (vibrator != null)
    						vibrator.cancel();

    				} catch (Exception e) {
    					
    				}

    				try {
    					// mediaPlayer is null when the tone path is empty, and the resulting
    					// exception is caught here like any player error.
    					mediaPlayer.stop();
    				} catch (Exception e) {
    				}

    				try {
    					mediaPlayer.release();
    				} catch (Exception e) {
    				}
    			
            }
        });
        // Same handler as the first stop button.
        Stop_Alarm2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
     
            		Intent k=new Intent(ClockSpryActivity.this, Main.class);
    				startActivity(k);
    				finish();
            	
     	 	       
    				try {

    					if (vibrator != null)
    						vibrator.cancel();

    				} catch (Exception e) {
    					
    				}

    				try {
    					mediaPlayer.stop();
    				} catch (Exception e) {
    				}

    				try {
    					mediaPlayer.release();
    				} catch (Exception e) {
    				}
    			
            }
        });

        // startAlarm reads the alarm loaded from the extras above, so it has to run after that.
        startAlarm();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    // When the line goes idle the paused tone restarts. A player that was released
                    // or never prepared throws IllegalStateException, and that exception is
                    // swallowed.
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d(getClass().getSimpleName(), "Call State Idle");
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.start();
                        } catch (IllegalStateException ignored) {
                        }
                        break;

                    // Only idle and ringing are handled, so any other call state leaves playback
                    // as it is.
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.d(getClass().getSimpleName(), "Incoming call: " + incomingNumber);
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.pause();
                        } catch (IllegalStateException ignored) { }
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With alarmActive true, onBackPressed ignores Back while this screen is in front.
        alarmActive = true;
    }


    private void startAlarm() {
        // An empty tone path skips both playback and vibration and leaves mediaPlayer and vibrator
        // null. Each later use checks for null or catches the error.
        if (!"".equals(alarm.getAlarmTonePath())){
            mediaPlayer = new MediaPlayer();
            if (alarm.getVibrate()) {
                vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                // The values are off/on durations in milliseconds, starting with off: wait 1000,
                // vibrate 200, pause 200, vibrate 200. Repeat index 0 loops the whole pattern
                // until cancel().
                long[] pattern = {1000, 200, 200, 200};
                vibrator.vibrate(pattern, 0);
            }
            try {
                mediaPlayer.setVolume(1.0f, 1.0f);
                mediaPlayer.setDataSource(this, Uri.parse(alarm.getAlarmTonePath()));
                // The stream type has to be set before prepare() to take effect, which fixes this
                // order.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                // A bad URI or a failed prepare releases the player. Vibration, if already
                // started, keeps going until a stop button or onDestroy cancels it.
                mediaPlayer.release();
                alarmActive = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
    	if(!alarmActive)
        	super.onBackPressed();
    		
    }

    @Override
    protected void onPause() {
        super.onPause();
        StaticWakeLock.lockOff(this);
    }

    @Override
    protected void onDestroy() {
  	   // Same teardown as the stop buttons. After a stop press the player is already released, and
  	   // the exceptions that follow are caught.
  	   try {

			if (vibrator != null)
				vibrator.cancel();

		} catch (Exception e) {
			
		}

		try {
			mediaPlayer.stop();
		} catch (Exception e) {
		}

		try {
			mediaPlayer.release();
		} catch (Exception e) {
		}
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);

        // The call listener was unregistered just before this, so later calls no longer reach the
        // released player.
        super.onDestroy();
    }
}
