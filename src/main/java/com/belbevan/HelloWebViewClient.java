/*
 * Keeps every WebViewClient default, since it overrides no method.
 */
package com.belbevan;

import android.webkit.WebViewClient;

public class HelloWebViewClient extends WebViewClient {

}
