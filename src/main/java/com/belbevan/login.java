package com.belbevan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

/**
 * Activity with one WebView and the shared four-icon bar; it opens the sign-in page when created.
 */
public class login extends Activity {

	WebView mWebView;
	
    /**
     * The activity_main layout must contain IVaccount, IVfullsite, IVpost, IVbrowse and webview,
     * or findViewById returns null and the next call throws NullPointerException.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        //This sets the Default layout of the main screen
        setContentView(R.layout.activity_main);
                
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
        
        mWebView = (WebView) findViewById(R.id.webview);
        // Set before loadUrl so the sign-in page already loads with script enabled.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The wreply value is already percent-encoded, so this string must be passed on as it
        // stands and not encoded again.
        mWebView.loadUrl("https://login.live.com/login.srf?wa=wsignin1.0&rpsnv=11&ct=1349817505&rver=6.1.6206.0&wp=MBI&wreply=http:%2F%2Fmail.live.com%2Fm%2F&lc=1033&id=64855&pcexp=false&snsc=1");
        // Without any WebViewClient, followed links would leave this view for an external browser.
        mWebView.setWebViewClient(new LoginWebViewClient());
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
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            // Returning true consumes the Back press, so the activity stays open.
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

}
