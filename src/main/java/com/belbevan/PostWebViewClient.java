/*
 * Adds nothing to WebViewClient; the post screen sets it so links load inside its WebView.
 */
package com.belbevan;

import android.webkit.WebViewClient;

public class PostWebViewClient extends WebViewClient {

}
