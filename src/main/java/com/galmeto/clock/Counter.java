/*
 * Runs a stopwatch screen with a banner ad. The start button toggles a Chronometer between running
 * and stopped, and the second button records up to four lap times before stopping it. The two
 * click handlers share Isruning and lap. lap picks which TextView the next lap goes into, filling
 * the bottom view (lap4) first and the top view (lap1) last. Stopping, by the start button or by a
 * fifth press of the lap button, sets lap back to 0, hides all four rows and rebases the
 * chronometer to zero.
 */
package com.galmeto.clock;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Counter extends Activity {
	public Chronometer mChronometer;
	public Button start, reset;
	long startTime;
	/**
	 * True from a start press until the next stop, and it chooses which branch the start button
	 * takes.
	 */
	public Boolean Isruning=false;
	/**
	 * Number of laps recorded so far, from 0 to 4. Each lap press moves it up by one until the
	 * fifth press returns it to 0.
	 */
	public int lap=0;
	long counter_Up;
	public TextView lap1,lap2,lap3,lap4;
	private AdRequest adRequest;

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.chrono);
        AdView mAdView = (AdView)findViewById(R.id.adView);
				adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
		ActionBar abar = getActionBar();
	      ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#131c5d"));
	      abar.setBackgroundDrawable(colorDrawable);
        mChronometer = (Chronometer) findViewById(R.id.chronometer);

        mChronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
			
			@Override
			public void onChronometerTick(Chronometer chronometer) {


				
			}
        });

        start=(Button)findViewById(R.id.start);
        reset=(Button)findViewById(R.id.reset);
        lap1=(TextView)findViewById(R.id.textView1);
        lap2=(TextView)findViewById(R.id.textView2);
        lap3=(TextView)findViewById(R.id.textView3);
        lap4=(TextView)findViewById(R.id.textView4);
				// Every lap row starts hidden and is shown only once its lap is recorded.
				lap1.setVisibility(View.GONE);
				lap2.setVisibility(View.GONE);
				lap3.setVisibility(View.GONE);
				lap4.setVisibility(View.GONE);

        start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
		
				if(!Isruning)
				{
				
				start.setText(getResources().getString(R.string.stop));
		        reset.setText(getResources().getString(R.string.lab));
				Isruning=true;
		
		        // Rebasing to the current elapsedRealtime makes each run count from zero instead
		        // of resuming from the last stop.
		        mChronometer.setBase(SystemClock.elapsedRealtime());
		        mChronometer.start();
				}
				else {
					Isruning=false;
					start.setText(getResources().getString(R.string.start));
			        reset.setText(getResources().getString(R.string.reset));
					lap=0;
			        lap1.setVisibility(View.GONE);
							lap2.setVisibility(View.GONE);
							lap3.setVisibility(View.GONE);
							lap4.setVisibility(View.GONE);
					// The base is set to the current elapsedRealtime before stopping, so the display
					// reads zero again. Start sets it afresh.
					mChronometer.setBase(SystemClock.elapsedRealtime());
			        
				mChronometer.stop();
				}
			}
		});
        reset.setOnClickListener(new View.OnClickListener() {
  			
  			public void onClick(View v) {
  				// The recorded line is the lab string, the lap number, the chronometer's current
  				// text and a trailing "0". For example, with the display at "00:12", lap 1 reads "
  				// <lab> 1 :   00:120" in lap4.
  				if(lap==0){
  					reset.setText(getResources().getString(R.string.lab)+" 1");
  					lap4.setText(" "+getResources().getString(R.string.lab)+" 1"+" :   "+mChronometer.getText()+"0");
  					lap4.setVisibility(View.VISIBLE);
  					lap++;
  				}
  				else if(lap==1){
  					reset.setText(getResources().getString(R.string.lab)+" 2");
  					lap3.setText(" "+getResources().getString(R.string.lab)+" 2"+" :   "+mChronometer.getText()+"0");
					lap3.setVisibility(View.VISIBLE);
  					lap++;
  				}
  				else if(lap==2){
  					reset.setText(getResources().getString(R.string.lab)+" 3");
  					lap2.setText(" "+getResources().getString(R.string.lab)+" 3"+" :   "+mChronometer.getText()+"0");
					lap2.setVisibility(View.VISIBLE);
  					lap++;
  				}

  				else if(lap==3){
  					// On the fourth lap the button label goes back to the reset text, because the
  					// next press stops and clears instead of recording.
  					reset.setText(getResources().getString(R.string.reset));
  					lap1.setText(" "+getResources().getString(R.string.lab)+" 4"+" :   "+mChronometer.getText()+"0");
  					lap1.setVisibility(View.VISIBLE);
  					lap++;
					
  				}
					else if(lap==4){

						// The fifth press repeats the start button's stop branch, so both ways of
						// stopping leave the same state.
						Isruning=false;
						start.setText(getResources().getString(R.string.start));
						reset.setText(getResources().getString(R.string.reset));
						lap=0;
						lap1.setVisibility(View.GONE);
						lap2.setVisibility(View.GONE);
						lap3.setVisibility(View.GONE);
						lap4.setVisibility(View.GONE);
						mChronometer.setBase(SystemClock.elapsedRealtime());

						mChronometer.stop();

					}
  			}
  		});
    }


}
