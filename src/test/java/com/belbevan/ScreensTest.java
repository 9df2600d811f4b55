/*
 * Robolectric tests that start every screen the way Android does: an intent is built from the
 * SCREENS table, resolved through the package manager to an activity class name, and that class is
 * then built and set up with the same intent. Each test checks one behaviour of the resulting
 * activity's WebView: its first page, JavaScript setting and client; the icon bar's outgoing
 * intents; Back-key history handling; or in-view link loading. Because start depends on resolve, a
 * screen whose intent the manifest does not match fails before any assertion runs.
 */
package com.belbevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts each screen as Android does, from an intent resolved through the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Per screen: the intent action, its activity, the URL that onCreate loads, and its client. */
	static final Object[][] SCREENS = {
		{ null, login.class, "https://login.live.com/login.srf?wa=wsignin1.0&rpsnv=11&ct=1349817505&rver=6.1.6206.0&wp=MBI&wreply=http:%2F%2Fmail.live.com%2Fm%2F&lc=1033&id=64855&pcexp=false&snsc=1", LoginWebViewClient.class },
		{ "com.belbevan.INBOX", inbox.class, "https://blu170.mail.live.com/m/?id=64855", InboxWebViewClient.class },
		{ "com.belbevan.ACCOUNT", account.class, "https://blu170.mail.live.com/m/folders.m/list", AccountWebViewClient.class },
		{ "com.belbevan.POST", post.class, "https://blu182.mail.live.com/m/compose.m/?fid=00000000-0000-0000-0000-000000000001&iru=%2Fm%2Ffolders.m%2F%3Ffid%3D00000000-0000-0000-0000-000000000001%26mid%3Dm00000000-0000-0000-0000-000000000000%26adt%3D%26q%3D%26dir%3Dfirst%26pi%3D1&mid=undefined", PostWebViewClient.class },
		{ "com.belbevan.FULLSITE", fullsite.class, "https://blu182.mail.live.com/m/logout.aspx?logouturl=https%3a%2f%2fmail.live.com%2fhandlers%2fSignout.mvc&a=01_dab93f45811c6a87d3b074019ca404c31cb9f71dd29cc4b0394a057deae6fb2e", FullWebViewClient.class },
	};

	static PackageManager packageManager() {
		return RuntimeEnvironment.getApplication().getPackageManager();
	}

	/**
	 * Row 0 has a null action, so the login screen is reached through the package's launcher
	 * intent, while every other row uses a plain action intent.
	 */
	static Intent intentOf(Object[] screen) {
		return screen[0] == null ? packageManager().getLaunchIntentForPackage("com.belbevan") : new Intent((String) screen[0]);
	}

	/** The activity that the manifest resolves the intent to. */
	static String resolve(Intent intent) {
		// MATCH_DEFAULT_ONLY keeps only activities that declare the DEFAULT category, which
		// implicit startActivity calls require; a miss yields null.
		ResolveInfo info = packageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		return info == null ? null : info.activityInfo.name;
	}

	static Activity start(Intent intent) throws Exception {
		// A null name from resolve makes Class.forName throw, and a non-Activity class makes
		// asSubclass throw, so a bad manifest entry fails the test here.
		Class<? extends Activity> type = Class.forName(resolve(intent)).asSubclass(Activity.class);
		// setup() runs create, start and resume, so onCreate has already loaded its page before
		// any assertion reads the WebView.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static WebView webView(Activity activity) {
		// Every screen is looked up by the same id, so each layout must hold a WebView with id
		// webview.
		return (WebView) activity.findViewById(R.id.webview);
	}

	@Test
	public void launcherOpensLogin() throws Exception {
		Activity activity = start(packageManager().getLaunchIntentForPackage("com.belbevan"));
		assertEquals(login.class, activity.getClass());
		// getLastLoadedUrl reports only the latest loadUrl call, so onCreate must load exactly the
		// table URL and nothing after it.
		assertEquals(SCREENS[0][2], shadowOf(webView(activity)).getLastLoadedUrl());
		assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
		assertEquals(LoginWebViewClient.class, shadowOf(webView(activity)).getWebViewClient().getClass());
	}

	@Test
	public void eachActionOpensItsScreenWithItsPageAndClient() throws Exception {
		// Starts at 1 because row 0, the login screen, has its own launcher test.
		for (int i = 1; i < SCREENS.length; i++) {
			Activity activity = start(intentOf(SCREENS[i]));
			assertEquals(SCREENS[i][1], activity.getClass());
			ShadowWebView web = shadowOf(webView(activity));
			assertEquals(SCREENS[i][2], web.getLastLoadedUrl());
			assertTrue(webView(activity).getSettings().getJavaScriptEnabled());
			assertEquals(SCREENS[i][3], web.getWebViewClient().getClass());
		}
	}

	@Test
	public void iconBarStartsTheOtherScreensOnEveryScreen() throws Exception {
		// The three arrays are paired by index: clicking IVaccount must start ACCOUNT, resolving
		// to com.belbevan.account.
		int[] icons = { R.id.IVaccount, R.id.IVfullsite, R.id.IVpost, R.id.IVbrowse };
		String[] actions = { "com.belbevan.ACCOUNT", "com.belbevan.FULLSITE", "com.belbevan.POST", "com.belbevan.INBOX" };
		String[] targets = { "com.belbevan.account", "com.belbevan.fullsite", "com.belbevan.post", "com.belbevan.inbox" };
		for (Object[] screen : SCREENS) {
			Activity activity = start(intentOf(screen));
			for (int i = 0; i < icons.length; i++) {
				assertTrue(activity.findViewById(icons[i]).performClick());
				// Each call takes the next recorded intent, so any extra intent from one click
				// would be read by the following icon's check.
				Intent started = shadowOf(activity).getNextStartedActivity();
				assertEquals(actions[i], started.getAction());
				assertEquals(targets[i], resolve(started));
			}
		}
	}

	@Test
	public void backKeyGoesBackInThePageHistoryThenLeavesTheScreen() throws Exception {
		for (Object[] screen : SCREENS) {
			Activity activity = start(intentOf(screen));
			ShadowWebView web = shadowOf(webView(activity));
			// With two entries exactly one goBack can succeed, so the second Back press must fall
			// through and finish the activity.
			web.pushEntryToHistory("https://example.com/previous");
			web.pushEntryToHistory("https://example.com/current");

			// A non-Back key must not move the history.
			pressKey(activity, KeyEvent.KEYCODE_A);
			assertEquals(0, web.getGoBackInvocations());

			pressKey(activity, KeyEvent.KEYCODE_BACK);
			assertEquals(1, web.getGoBackInvocations());
			assertFalse(activity.isFinishing());

			pressKey(activity, KeyEvent.KEYCODE_BACK);
			assertEquals(1, web.getGoBackInvocations());
			assertTrue(activity.isFinishing());
		}
	}

	static void pressKey(Activity activity, int keyCode) {
		// Both down and up events are sent, since the screen's key handling may act on either.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
	}

	@Test
	public void linksLoadInTheSameView() throws Exception {
		for (Object[] screen : SCREENS) {
			Activity activity = start(intentOf(screen));
			WebView view = webView(activity);
			// The escaped space checks that the link reaches loadUrl unchanged.
			String link = "https://blu170.mail.live.com/m/?a=b%20c";
			// getMethod finds only public methods, so each activity must declare a public
			// shouldOverrideUrlLoading(WebView, String) whose result unboxes to a Boolean.
			boolean handled = (Boolean) activity.getClass().getMethod("shouldOverrideUrlLoading", WebView.class, String.class).invoke(activity, view, link);
			assertTrue(handled);
			assertEquals(link, shadowOf(view).getLastLoadedUrl());
		}
	}
}
