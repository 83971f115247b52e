/*
 * Shows the start layout; its start button launches Splash and finishes this screen, so Back from
 * Splash does not come back here.
 */
package com.message.status.chatting.pstr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: its Start button opens the category screen.
 */
public class StartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Splash.class));
				finish();
			}
		});
	}
}
