/*
 * Shows the messages of one category one at a time, fetched from a server as JSON. onCreate reads
 * the category extras, finds the views, sets the title and calls reloadMessages, which clears the
 * list and starts sendRequest; that task posts categoryName and lang, collects each entry's msg
 * field from the categories_sms array into messages, and shows entry 0 when done. listPosition and
 * messages are the state read by the Prev, Next and Share cases of setButtonTask. Each Prev or
 * Next tap also swaps the banner and may trigger an interstitial. Both AsyncTasks share the
 * pDialog field.
 */
package com.message.status.chatting.pstr;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sms_display extends Activity {
    /**
     * Recreated on every LoadBannerAd call and passed to that banner's listener; it makes adBar
     * visible when it receives a message whose what is 121.
     */
    Handler bannerHandler;
    int position = 0;

    /**
     * Index of the shown message; reloadMessages resets it to 0, and the Prev and Next cases keep
     * it between 0 and the last index of messages.
     */
    int listPosition = 0;
    Spinner spinnerDate;
    TextView txtDetails, sms_title;
    ImageView btnNext, ibShare;
    ImageView btnPrev;
    /**
     * The initial "2" is replaced by "0" in reloadMessages before any request is sent.
     */
    String lang = "2", categoryName;
    /**
     * Category number from the intent extras; setHeader maps 1 through 17 to a title.
     */
    int smscat_name;
    LinearLayout lnrSpinDay;
    /**
     * Shared by both AsyncTasks: each onPreExecute stores a new dialog here, and the matching
     * onPostExecute dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog pDialog;
    AlertDialog levelDialog;
    int width, height;
    InterstitialAd interstitialAd;
    AdView adView;
    FrameLayout adBar;

    TextView txtLuckyColor, txtColorLable;

    int adStatus = 0;
    /**
     * Null until a fetch parses a categories_sms array, and set back to null by reloadMessages;
     * setData, the Next case and the share task all check for null before indexing it.
     */
    ArrayList<String> messages = null;

    private String URL_CATEGORIES = "http://app-server.example/SMS/json_sms.php";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.sms_display);
        overridePendingTransition(R.anim.trans_left_in,
                R.anim.trans_left_out);
        // getExtras() is dereferenced directly, so the launching intent must carry extras;
        // category is posted to the server as categoryName.
        categoryName = getIntent().getExtras().getString("category");
        smscat_name = getIntent().getExtras().getInt("smscat_name");

        position = getIntent().getExtras().getInt("position");

        // This must run before reloadMessages, because setData writes to txtDetails.
        findControls();
        setHeader(smscat_name);

        displayBanerAd();


        ActionBar actionBar = getActionBar();
        actionBar.hide();


        // Starts an asynchronous fetch, so the first message appears when sendRequest finishes,
        // not when this call returns.
        reloadMessages();

        // adBar must be assigned before any button tap, because the Prev and Next cases call
        // adBar.setVisibility.
        adBar = (FrameLayout) findViewById(R.id.adBar);
        if (isNetworkAvailable()) {
            LoadBannerAd(adBar);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * With no connection only a toast appears: no dialog opens and messages stays null, so Prev
     * and Next leave the text unchanged.
     */
    public void getMsgStart() {
        if (isNetworkAvailable()) {
            new sendRequest().execute();
        } else {
            Toast.makeText(getApplicationContext(), "Connect to internet", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Must run after setContentView, since findViewById searches the inflated sms_display layout;
     * setHeader uses sms_title and setData uses txtDetails.
     */
    public void findControls() {

        btnPrev = (ImageView) findViewById(R.id.ibPrev);
        ibShare = (ImageView) findViewById(R.id.ibShare);
        btnNext = (ImageView) findViewById(R.id.ibNext);
        txtDetails = (TextView) findViewById(R.id.txtDetails);
        sms_title = (TextView) findViewById(R.id.sms_title);

    }

    /**
     * The title is chosen from the smscat_name field; for example 7 gives Love Shayari, and a
     * value outside 1 to 17 matches no branch, so the title is not set.
     */
    public void setHeader(int position) {
        if (smscat_name == 1) {
            sms_title.setText("Sad Shayari");
        } else if (smscat_name == 2) {
            sms_title.setText("Hindi Ghazals");
        } else if (smscat_name == 3) {
            sms_title.setText("Romantic Shayari");
        } else if (smscat_name == 4) {
            sms_title.setText("SMS Shayari");
        } else if (smscat_name == 5) {
            sms_title.setText("Hindi Shayari");
        } else if (smscat_name == 6) {
            sms_title.setText("Dosti Shayari");
        } else if (smscat_name == 7) {
            sms_title.setText("Love Shayari");
        } else if (smscat_name == 8) {
            sms_title.setText("Bewafa Shayari");
        } else if (smscat_name == 9) {
            sms_title.setText("Dard Shayari");
        } else if (smscat_name == 10) {
            sms_title.setText("Birthday Shayari");
        } else if (smscat_name == 11) {
            sms_title.setText("Friendship Shayari");
        } else if (smscat_name == 12) {
            sms_title.setText("Funny Shayari");
        } else if (smscat_name == 13) {
            sms_title.setText("Sharabi Shayari");
        } else if (smscat_name == 14) {
            sms_title.setText("Punjabi Shayari");
        } else if (smscat_name == 15) {
            sms_title.setText("Hindi SMS");
        } else if (smscat_name == 16) {
            sms_title.setText("Sher Shayari");
        } else if (smscat_name == 17) {
            sms_title.setText("Greetings Shayari");
        }

    }


    /**
     * Dispatches on the tapped view's id. Prev and Next move listPosition by at most one, redraw
     * through setData, count the tap toward an interstitial and replace the banner; Share starts
     * the share task only when online.
     */
    public void setButtonTask(View v) {


        switch (v.getId()) {


            case R.id.ibPrev:


                // On the first message the index stays 0, so tapping Prev there redraws the same
                // message.
                if (listPosition > 0) {
                    listPosition--;
                    setData(listPosition);
                } else {
                    listPosition = 0;
                    setData(listPosition);
                }
                loadFullScreenAd();
                // The bar stays hidden while the new banner loads and is shown again only when
                // bannerHandler receives message 121.
                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);

                break;
            case R.id.ibShare:
                if (isNetworkAvailable()) {
                    new SMSShare().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Connect to internet", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ibNext:


                // The position stops at the last message; a tap there, or with no messages,
                // redisplays it.
                if (messages == null || listPosition >= messages.size() - 1) {

                    setData(listPosition);
                } else {
                    listPosition++;
                    setData(listPosition);
                }
                loadFullScreenAd();

                adBar.setVisibility(View.GONE);
                LoadBannerAd(adBar);
                break;

        }
    }

    /**
     * lang is forced to "0" here, so every request sends lang 0. Clearing messages first means
     * taps made during the fetch leave the text as it is.
     */
    public void reloadMessages() {

        lang = "0";

        messages = null;
        listPosition = 0;
        getMsgStart();

    }

    /**
     * When messages is null (fetch pending or failed), or has no message at that position (an
     * empty category), the text is left unchanged. Carriage returns are stripped, so "a\r\nb"
     * shows as "a\nb".
     */
    public void setData(int position) {

        try {
            if (messages == null) {
                return;
            } else {

                String str = messages.get(position).toString().replace("\r", "");
                txtDetails.setText(str + "");
            }

        } catch (NullPointerException | IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    public void displayBanerAd() {


        isNetworkAvailable();


    }

    /**
     * Returns false when there is no active network or it is not connected; it gates the fetch,
     * the share task and the banner loaded in onCreate.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * The background step does no work. The dialog only spans the hand-off to the share chooser,
     * which sends the current message as plain text; with no message shown there is nothing to
     * share.
     */
    class SMSShare extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Sms_display.this);
            pDialog.setMessage("Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog.dismiss();
            runOnUiThread(new Runnable() {
                public void run() {
                    // Uses listPosition as it is when the task finishes; with 3 messages,
                    // listPosition 2 shares the third one.
                    if (messages == null || listPosition >= messages.size()) {
                        return;
                    }

                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, messages.get(listPosition));
                    Sms_display.this.startActivity(Intent.createChooser(sharingIntent, "Share SMS by..."));
                }
            });
        }
    }

    //Start fetching Messages from server as per the category
    private class sendRequest extends AsyncTask<String, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Sms_display.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(String... arg) {
            // Creating service handler class instance
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The server receives two form fields: categoryName from the intent and lang, which
            // reloadMessages has set to "0".
            params.add(new BasicNameValuePair("categoryName", categoryName));
            params.add(new BasicNameValuePair("lang", lang));
            ServiceHandler serviceClient = new ServiceHandler();
            String json = serviceClient.makeServiceCall(URL_CATEGORIES, ServiceHandler.POST, params);
            Log.d("Create Response: ", "> " + json);

            // A null response is only logged. messages keeps the null set by reloadMessages, so
            // setData in onPostExecute leaves the text unchanged.
            if (json != null) {
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    if (jsonObj != null) {
                        JSONArray categories = jsonObj.getJSONArray("categories_sms");

                        // The list is assigned before the loop fills it, so a JSONException at the
                        // fourth entry leaves the first three in place. A missing categories_sms
                        // key throws before this line, and messages stays null.
                        messages = new ArrayList<String>();
                        for (int i = 0; i < categories.length(); i++) {
                            JSONObject catObj = (JSONObject) categories.get(i);
                            String msg = catObj.getString("msg");

                            messages.add(msg);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("JSON Data", "Didn't receive any data from server!");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // This matches listPosition, which reloadMessages reset to 0. The dialog closes even
            // when the fetch failed.
            setData(0);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    //Fetch banner ad from admob
    private void LoadBannerAd(FrameLayout frame) {

        bannerHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 121) {

                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        // The previous banner is taken down before its replacement is added.
        if (adView != null) {
            frame.removeView(adView);
            adView.destroy();
        }
        // The unit id comes from the admob_banner string resource, and the banner is added with
        // wrap_content size, centred horizontally in the frame.
        adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.admob_banner));
        adView.setAdSize(AdSize.SMART_BANNER);

        // In the shown code, this handler is the only path that makes adBar visible again after a
        // tap has hidden it.
        adView.setAdListener(new BannerAdListner(this, bannerHandler));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        System.out.println("admob called");
        Log.e("error", "admob called");
    }

    /**
     * Called on each Prev and Next tap. CC.startAd is incremented, and an interstitial is
     * requested only when it equals CC.maxBig or the value CC.randInt(CC.minBig, CC.maxBig)
     * returns for this tap; the counter then goes back to 0.
     */
    private void loadFullScreenAd() {

        CC.startAd++;

        if (CC.startAd == CC.maxBig || CC.startAd == CC.randInt(CC.minBig, CC.maxBig)) {
            CC.startAd = 0;
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitials));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);

            // The listener is attached after loadAd. The ad is shown as soon as it reports loaded,
            // and a failure goes on to the FullAdListener handler.
            interstitialAd.setAdListener(new FullAdListener(this) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();

                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        }
    }


}
