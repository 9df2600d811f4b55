package com.belbevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Activity with one WebView and the shared four-icon bar; it opens the compose page when created.
 */
public class post extends Activity {

	WebView pWebView;
	
    /**
     * The post layout must contain IVaccount, IVfullsite, IVpost, IVbrowse and webview, or
     * findViewById returns null and the next call throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        //This sets the Default layout of the main screen
        setContentView(R.layout.post);
        
        //Assign the ImageView's from the XML
        ImageView imageAccount = (ImageView) findViewById(R.id.IVaccount);
        imageAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each action string must match an intent filter declared for its target activity,
                // otherwise startActivity throws ActivityNotFoundException.
                startActivity(new Intent("com.belbevan.ACCOUNT"));
            }
        });
        
        //Assign the ImageView's from the XML
        ImageView imageFullsite = (ImageView) findViewById(R.id.IVfullsite);
        imageFullsite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent("com.belbevan.FULLSITE"));
            }
        });
        
        //Assign the ImageView's from the XML
        ImageView imagePost = (ImageView) findViewById(R.id.IVpost);
        imagePost.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent("com.belbevan.POST"));
            }
        });
        
        //Assign the ImageView's from the XML
        ImageView imageBrowse = (ImageView) findViewById(R.id.IVbrowse);
        imageBrowse.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent("com.belbevan.INBOX"));
            }
        });
        
        pWebView = (WebView) findViewById(R.id.webview);
        // Set before loadUrl so the compose page already loads with script enabled.
        pWebView.getSettings().setJavaScriptEnabled(true);
        // The iru value holds a second query that is itself percent-encoded (%3F, %26), so the
        // string must not be encoded again.
        pWebView.loadUrl("https://blu182.mail.live.com/m/compose.m/?fid=00000000-0000-0000-0000-000000000001&iru=%2Fm%2Ffolders.m%2F%3Ffid%3D00000000-0000-0000-0000-000000000001%26mid%3Dm00000000-0000-0000-0000-000000000000%26adt%3D%26q%3D%26dir%3Dfirst%26pi%3D1&mid=undefined");
        // Without any WebViewClient, followed links would leave this view for an external browser.
        pWebView.setWebViewClient(new PostWebViewClient());
    }

  //Loads the given URL in the given view
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
    
    //Code below allows the user to hit the back key to go to the previous page
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && pWebView.canGoBack()) {
            pWebView.goBack();
            // Returning true consumes the Back press, so the activity stays open.
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

}
