/*
 * Shows a menu of seventeen category banners plus a store link, and opens Sms_display for the
 * tapped category while a network is active. onCreate first calls getgcm when online, which fills
 * the static email, name, acc_type, track_country, package_name and DeviceId fields, registers
 * mHandleMessageReceiver and starts GCM registration. The background server-registration task
 * later reads name and email from those fields. Each banner tap first calls loadFullScreenAd,
 * whose counter may start an interstitial ad load, and then checks connectivity before launching
 * the detail screen. onDestroy unregisters the receiver that getgcm may have registered, and Back
 * returns to StartActivity.
 */
package com.message.status.chatting.pstr;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActionBar;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash extends Activity {
	/**
	 * Used only by getgcm, to show the error dialog when ConnectionDetector reports no internet.
	 */
	AlertDialogManager alert = new AlertDialogManager();
	Boolean isInternetPresent = false;

	String msg = "Mobile data is disabled. Connect to Wi-fi network instead, or enable mobile data and try again.";
	/**
	 * Created anew on each getgcm call; it is never set when onCreate finds no active network,
	 * because getgcm is not called then.
	 */
	ConnectionDetector cd;
	// GCM Class
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Static, so the values outlive this activity and stay from an earlier run until getgcm runs
	 * again; the server-registration task reads name and email from here.
	 */
	public static String email, name, acc_type, track_country, package_name,
			DeviceId;
	/**
	 * Filled in getgcm from the default display and only logged.
	 */
	private int screenHeight, screenWidth;

	ImageView playstore;
	/**
	 * Replaced with a new instance each time loadFullScreenAd decides to load an ad, so the
	 * listener's isLoaded check looks at the most recent one.
	 */
	InterstitialAd interstitialAd;
	/**
	 * True only when the ConnectivityManager reports an active network that is connected; a null
	 * active network, as in airplane mode, gives false.
	 */
	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetInfo != null && activeNetInfo.isConnected();
	}
	/**
	 * Each banner is bound in onCreate to its own view id and click listener; banner1 to banner17
	 * send smscat_name values 1 to 17 in order.
	 */
	LinearLayout banner1,banner2,banner3,banner4,banner5,banner6,banner7,banner8,banner9,banner10,
	banner11,banner12,banner13,banner14,banner15,banner16,banner17;
	/**
	 * The views and listeners are bound even when offline, so the menu is usable and each tap
	 * repeats the connectivity check itself.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Applies the slide-in animation to the transition into this activity; onBackPressed uses
		// the reverse pair.
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
		ActionBar actionBar = getActionBar();
		actionBar.hide();

		// getgcm runs only with an active network, so an offline launch skips the account and
		// device lookup, the receiver registration and GCM entirely.
		if (isConnected()) {
			getgcm();
		}
		
		playstore=(ImageView) findViewById(R.id.playstore);
		banner1=(LinearLayout) findViewById(R.id.benner1);
		banner2=(LinearLayout) findViewById(R.id.benner2);
		banner3=(LinearLayout) findViewById(R.id.benner3);
		banner4=(LinearLayout) findViewById(R.id.benner4);
		banner5=(LinearLayout) findViewById(R.id.benner5);
		banner6=(LinearLayout) findViewById(R.id.benner6);
		banner7=(LinearLayout) findViewById(R.id.benner7);
		banner8=(LinearLayout) findViewById(R.id.benner8);
		banner9=(LinearLayout) findViewById(R.id.benner9);
		banner10=(LinearLayout) findViewById(R.id.benner10);
		banner11=(LinearLayout) findViewById(R.id.benner11);
		banner12=(LinearLayout) findViewById(R.id.benner12);
		banner13=(LinearLayout) findViewById(R.id.benner13);
		banner14=(LinearLayout) findViewById(R.id.benner14);
		banner15=(LinearLayout) findViewById(R.id.benner15);
		banner16=(LinearLayout) findViewById(R.id.benner16);
		banner17=(LinearLayout) findViewById(R.id.benner17);
		
		
		
		// Opens the store search page in whatever app handles ACTION_VIEW for that URI, with no
		// connectivity check.
		playstore.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse("https://play.google.com/store/search?q=sample studio"));
				startActivity(goToMarket);
			}
		});
		//Sad Shayari
		banner1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Called before the connectivity check, so the ad counter advances even when the
				// tap ends in the offline toast.
				loadFullScreenAd();

				// Checked again on every tap, because the network state can change after onCreate.
				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					// Sms_display receives the category label, a start position of 0 and the
					// category number; the other sixteen banner listeners differ only in the label
					// and the number.
					intent.putExtra("category", "Sad Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 1);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Hindi Ghazals
		banner2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Hindi Ghazals");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 2);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Romantic Shayari SMS
		banner3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Romantic Shayari SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 3);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//SMS Shayari
		banner4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "SMS Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 4);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Hindi Shayari
		banner5.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Hindi Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 5);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Dosti Shayari SMS
		banner6.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Dosti Shayari SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 6);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Love Shayari SMS
		banner7.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Love Shayari SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 7);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Bewafa Shayari
		banner8.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Bewafa Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 8);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Dard Shayari
		banner9.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Dard Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 9);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Birthday Shayari SMS
		banner10.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Birthday Shayari SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 10);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Friendship Shayari SMS
		banner11.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Friendship Shayari SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 11);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Funny Shayari
		banner12.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Funny Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 12);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Sharabi Shayari
		banner13.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Sharabi Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 13);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Punjabi Shayari
		banner14.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Punjabi Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 14);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Hindi SMS
		banner15.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Hindi SMS");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 15);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//Greetings Shayari
		banner16.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					intent.putExtra("category", "Greetings Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 16);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		//SMS Shayari
		banner17.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFullScreenAd();

				if (isConnected()) {
					Intent intent = new Intent(getApplicationContext(),
							Sms_display.class);

					// Uses the same label as banner4, "SMS Shayari", but sends smscat_name 17
					// instead of 4, so only the number tells the two taps apart.
					intent.putExtra("category", "SMS Shayari");
					intent.putExtra("position", 0);
					intent.putExtra("smscat_name", 17);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Connection Not Avalable", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		
		// super.onBackPressed finishes this activity first; StartActivity is then started as a new
		// screen, and the right-slide animation applies to that transition.
		super.onBackPressed();
		Intent s=new Intent(getApplicationContext(), StartActivity.class);
		startActivity(s);
		overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
		
	}

	@Override
	protected void onDestroy() {
		try {
			// Needed because the receiver is registered on this activity's context; leaving it
			// registered would keep a reference to the destroyed activity.
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// Not registered: getgcm did not run or stopped before registerReceiver.
		}
		super.onDestroy();
	}
	
	/**
	 * Gathers account, app, SIM, device and screen details, logs them, then registers the GCM
	 * receiver and either requests a registration id, sends an existing one to the server, or does
	 * nothing when the server already has it. ConnectionDetector is asked again here, apart from
	 * the isConnected check made by onCreate.
	 */
	private void getgcm() {
		
			cd = new ConnectionDetector(getApplicationContext());

			// Check if Internet present
			if (cd.isConnectingToInternet()) {
				AccountManager manager = AccountManager.get(this);
				Account[] accounts = manager.getAccountsByType("com.google");
				// When several Google accounts exist, the last one in the array wins; with none,
				// email and acc_type keep whatever the static fields already held, which is null
				// on a first run.
				for (Account account : accounts) {

					email = account.name;
					acc_type = account.type;

					Log.i("Email ID:-", email);

				}
				// name is the app's display name, and it is later sent to the server together with
				// email.
				name = getResources().getString(R.string.app_name);
				Log.i("APP Name:-", name);
				package_name = getApplicationContext().getPackageName();
				Log.i("Pakage Name:-", package_name);
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				// Two-letter ISO country code of the SIM, taken from the SIM and not from the
				// network.
				track_country = tm.getSimCountryIso();
				Log.i("Country Code:-", track_country);
				// getDeviceID never returns null, so the Log call that follows always gets a
				// value.
				DeviceId = getDeviceID(tm);
				Log.i("DEVICE ID:-", DeviceId);
				WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				// Display.getWidth and getHeight give the size in pixels.
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
				Log.i("Screen Width:-", String.valueOf(screenWidth));
				Log.i("Screen Height:-", String.valueOf(screenHeight));

				// The GCM library throws if the device or the manifest does not support GCM; that
				// happens before registerReceiver, which is why onDestroy may find no receiver to
				// remove.
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				// Listens for DISPLAY_MESSAGE_ACTION broadcasts for as long as this activity
				// lives.
				registerReceiver(mHandleMessageReceiver, new IntentFilter(
						CommonUtilities.DISPLAY_MESSAGE_ACTION));
				// CHECK THE GCM REGISTRATION ID
				final String regId = GCMRegistrar.getRegistrationId(this);

				// An empty id means this device has no GCM registration yet; register only sends
				// the request, and the id arrives later by a GCM callback outside this class.
				if (regId.equals("")) {
					// Register this device with GCM
					GCMRegistrar
							.register(this, CommonUtilities.SENDER_ID);
				} else {

					// Device is already registered on GCM
					if (GCMRegistrar.isRegisteredOnServer(this)) {

						// Skips registration.
					} else {
						// Try to register again, but not in the UI thread.

						final Context context = this;
						// Runs only when a GCM id already exists but the server has not recorded
						// it; the network call is kept off the UI thread, and regId and context
						// are captured as finals for it.
						mRegisterTask = new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								// Register on our server
								ServerUtilities.register(context, name, email,
										regId);
							
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								// Clearing the field marks that no registration task is in flight.
								mRegisterTask = null;
							}

						};
						// Starts the task with three null Void parameters; doInBackground ignores
						// them.
						mRegisterTask.execute(null, null, null);
					}
				}
			} else {

				// No server connections detected
				alert.showAlertDialog(Splash.this,
						"Internet Connection Error",
						"Please connect to working Internet connection", false);
			}

		}
	
	//Display GCM Msg
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// Each broadcast holds a wake lock only between these two calls, since the release follows
		// the acquire in the same method.
		@Override
		public void onReceive(Context context, Intent intent) {

			String newMessages = intent.getExtras().getString(CommonUtilities.EXTRA_MESSAGE);
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};
	
	/**
	 * A null id from TelephonyManager is replaced by the text "not available", so callers always
	 * receive a string.
	 */
	private String getDeviceID(TelephonyManager telephonyManager) {

		String id = telephonyManager.getDeviceId();
		if (id == null) {
			id = "not available";
		}

		int phoneType = telephonyManager.getPhoneType();
		// The switch has only a default branch, so the same id is returned for every phone type.
		switch (phoneType) {
		default:
			return id;
		}
	}
	
	
	/**
	 * Counts menu taps across activities in CC.startAd and loads an interstitial only on some
	 * taps; loading is asynchronous, so the caller carries on and starts Sms_display at once.
	 */
	private void loadFullScreenAd() {
		// With CC.maxBig taken as 5, for example, the counter reaches 5 by the fifth tap at most,
		// because the first comparison is true there even if the CC.randInt value never matched.
		CC.startAd++;
		// for big advertisement
		if (CC.startAd == CC.maxBig
				|| CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {

			// The reset means the next ad needs a new run of taps counted from one.
			CC.startAd = 0;
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.admob_intersitials));
			AdRequest adRequest = new AdRequest.Builder().build();
			// loadAd is called before the listener is set, and onAdLoaded fires later on the main
			// thread, so the listener is attached in time for it.
			interstitialAd.loadAd(adRequest);
			// FullAdListener receives this activity; calling super in both overrides keeps
			// whatever that class does on load and on failure.
			interstitialAd.setAdListener(new FullAdListener(Splash.this) {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					// Reads the field rather than a local variable, so if a later tap has already
					// replaced interstitialAd, the newer instance is the one tested and shown.
					if (interstitialAd.isLoaded())
						interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// A failed load is not retried; the counter was already reset, so the next ad
					// again waits for a new run of taps.
					super.onAdFailedToLoad(errorCode);
				}
			});
		}
	}

}
