/*
 * Home screen that shows a digital clock in an asset font, the current weekday and date, and three
 * image buttons. Two of the buttons start loading an interstitial ad and at once open another
 * activity, ClockActivity or Counter. The ad is shown from its listener whenever loading finishes,
 * regardless of that switch. The lamp button toggles the camera flash as a torch and uses the
 * static camer field as its state: null means off, and non-null means a camera is held open with
 * torch mode set. Back sends the user to the launcher instead of finishing this activity.
 */
package com.galmeto.clock;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.os.Bundle;
import android.view.View;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Main extends Activity {
	private AdRequest adRequest;
	private InterstitialAd interstitial;
    public ImageView alarm,chronometre,lamp;
    public DigitalClock clockp;
    public Boolean lamps=false;
    private TextView days,month;
    /**
     * Static, so an open camera outlives this Activity instance, and the lamp handler reads null
     * here as torch off.
     */
    public static Camera camer = null;
    
	    @Override
	   protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.home);
	      
	        ActionBar abar = getActionBar();
	        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#131c5d"));
	        abar.setBackgroundDrawable(colorDrawable);
          interstitial = new InterstitialAd(this);
         // Insert the Ad Unit ID
        interstitial.setAdUnitId(getResources().getString(R.string.inter_ad_unit_id));
        
        AdView mAdView = (AdView)findViewById(R.id.adView);
				adRequest = new AdRequest.Builder().build();

				mAdView.loadAd(adRequest);

				DigitalClock clock = (DigitalClock) findViewById(R.id.digitalClock1);
	  
		        Typeface fonttype = Typeface.createFromAsset(getAssets(), "digital.ttf");
		        clock.setTypeface(fonttype);
	        alarm=(ImageView)findViewById(R.id.alarmsimg);
	        lamp=(ImageView)findViewById(R.id.lampimg);
	        days=(TextView)findViewById(R.id.textView1);
		 month=(TextView)findViewById(R.id.textView2);
		 // "MMMM dd yyyy" gives the full month name, a two-digit day and a four-digit year. "EEEE"
		 // gives the full weekday name. Both use the device's default locale.
		 SimpleDateFormat formatter = new SimpleDateFormat("MMMM dd yyyy");
		 String date=formatter.format(new Date());
		 SimpleDateFormat day = new SimpleDateFormat("EEEE");
		 String dd=day.format(new Date());
		 days.setText(dd);
		 	 month.setText(date);
	        chronometre=(ImageView)findViewById(R.id.chronometre);
	        lamps=false;
	        alarm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

            // Loading starts here and the listener set next shows the ad when it is ready. The
            // activity switch below does not wait for it.
            interstitial.loadAd(adRequest);

            // Prepare an AdListener
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    interstitial.show();
                }
            });

					Intent k=new Intent(Main.this, ClockActivity.class);
					startActivity(k);
				}
			});
	        chronometre.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
                    // Same ad-then-open sequence as the alarm button, leading to the stopwatch
                    // screen.
                    interstitial.loadAd(adRequest);

                    // Prepare an AdListener
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitial.show();
                        }
                    });
					Intent k=new Intent(Main.this, Counter.class);
					startActivity(k);
					
				}
			});
	    
	        lamp.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null camer means the torch is off, so this branch turns it on.
					if(camer == null){
						  try {  
					            // Without a flash feature nothing happens and camer stays null, so
					            // each later tap repeats this check.
					            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
					                camer = Camera.open();  
					                Parameters p = camer.getParameters();  
					                p.setFlashMode(Parameters.FLASH_MODE_TORCH);  
					                camer.setParameters(p);  
					                camer.startPreview();
					                lamps=true;
					                lamp.setImageResource(R.drawable.lamp_on);
					            }  
					  
					        } catch (Exception e) {  
					            // If opening the camera or setting its parameters fails, any
					            // opened camera is released and camer is cleared, so the next tap
					            // starts again from the off state.
					            e.printStackTrace();  
					            if (camer != null)
					                camer.release();
					            camer = null;
					        } 
					}
					else{
						    try {  
					            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
						               	            	   
					                // Stopping the preview and releasing the camera turns the
					                // torch off and frees the camera, and the null camer lets the
					                // next tap turn it on again.
					                camer.stopPreview();  
					                camer.release();  
					                camer = null;
					                lamps=false;
									lamp.setImageResource(R.drawable.lamp);
					            }  
					  
					        } catch (Exception e) {  
					            e.printStackTrace();  
					        } 
					}

			
				}
			});
	    }
	 @Override
	public void onBackPressed(){
		 // Launching the home intent in a new task sends the app to the background without
		 // finishing this activity, so coming back shows it unchanged.
		 Intent startMain = new Intent(Intent.ACTION_MAIN);
	        startMain.addCategory(Intent.CATEGORY_HOME);
	        startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        startActivity(startMain);
	}

 
}
