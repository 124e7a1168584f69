/*
 * Robolectric tests of MainActivity's about and help tabs and of the share screen reached from the
 * help list. Tests build a fresh activity through start, click a tab and drain the main looper
 * with idle after each click, so fragment transactions and posted work have run before content
 * reads the fragment in realtabcontent. The install helper registers a fake app in the shadow
 * package manager that answers ACTION_SEND for one MIME type, letting the email, Facebook and
 * Twitter paths be driven by what is installed. Started intents and dialogs are read back through
 * Robolectric shadows.
 */
package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvebex.about.AboutFragment;
import com.galvebex.helpus.HelpUsFragment;
import com.galvebex.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AboutHelpShareTest {

	/**
	 * Set by start; the other instance helpers read it, so start, directly or through shareScreen,
	 * has to run first in a test that uses them.
	 */
	private MainActivity main;

	/**
	 * Builds and fully sets up MainActivity, clicks the tab view at the given index (2 is about, 3
	 * is help in these tests) and returns the fragment then shown.
	 */
	private Fragment start(int tab) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(tab).performClick();
		idle();
		return content();
	}

	private Fragment content() {
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/**
	 * Runs every pending main-looper task; without it a committed fragment transaction or dialog
	 * may not have happened yet when the test looks.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String s(int id, Object... args) {
		return main.getString(id, args);
	}

	/**
	 * Opens the help tab and clicks its fourth row, index 3, which pushes ShareFragment; returns
	 * that fragment's view.
	 */
	private View shareScreen() {
		start(3);
		ListView list = (ListView) content().getView().findViewById(R.id.help_us_list);
		// A row is built from the adapter only to give performItemClick a view; position and id
		// are both 3.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		idle();
		return content().getView();
	}

	private void tap(int id) {
		content().getView().findViewById(id).performClick();
		idle();
	}

	/**
	 * Registers package pkg with one activity, pkg + ".Send", whose filter takes ACTION_SEND with
	 * the given MIME type, so send queries for that type resolve to it. The label is "App " + pkg,
	 * which the chooser test strips with substring(4). A distinct ColorDrawable per package,
	 * coloured from the name's hash, is bound to the icon resource and returned so a test can
	 * compare icons by identity.
	 */
	private Drawable install(String pkg, String type) throws Exception {
		ShadowPackageManager pm = shadowOf(main.getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = "App " + pkg;
		info.applicationInfo.icon = 0x7f0f0001;
		ActivityInfo activity = new ActivityInfo();
		activity.packageName = pkg;
		activity.name = pkg + ".Send";
		activity.applicationInfo = info.applicationInfo;
		pm.installPackage(info);
		pm.addOrUpdateActivity(activity);
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addDataType(type);
		pm.addIntentFilterForActivity(new ComponentName(pkg, pkg + ".Send"), filter);
		Drawable icon = new ColorDrawable(pkg.hashCode());
		pm.addDrawableResolution(pkg, 0x7f0f0001, icon);
		return icon;
	}

	/**
	 * Gives the URL when the text holds exactly one URLSpan, otherwise a string such as "2 links",
	 * so a wrong link count fails the equality with a readable value.
	 */
	private static String url(CharSequence text) {
		URLSpan[] spans = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
		return spans.length == 1 ? spans[0].getURL() : spans.length + " links";
	}

	/**
	 * Reads the message of the most recently built AlertDialog, whichever tap produced it.
	 */
	private String dialogMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Checks an explicit component, so the send must target the app's own activity and not a
	 * system chooser.
	 */
	private void assertSend(Intent sent, String pkg, String type) {
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals(new ComponentName(pkg, pkg + ".Send"), sent.getComponent());
		assertEquals(type, sent.getType());
	}

	/** The about tab shows the text with a pink tappable contact link; more opens the website with http:// added. */
	@Test
	public void aboutTabShowsLinkAndMoreOpensWebsite() {
		Fragment about = start(2);
		assertTrue(about instanceof AboutFragment);
		TextView text = (TextView) about.getView().findViewById(R.id.about_frag_txt);
		assertTrue(text.getText().toString().contains("Contact us"));
		assertEquals(s(R.string.url__contact_us), url(text.getText()));
		assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
		// The link colour is compared with the new_pink resource to confirm links are tinted.
		assertEquals(main.getResources().getColor(R.color.new_pink, null), text.getLinkTextColors().getDefaultColor());
		tap(R.id.about_more_btn);
		Intent web = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://" + s(R.string.url__find_out_more), web.getDataString());
	}

	/** createWebsiteIntent keeps an https:// address as it is. */
	@Test
	public void websiteIntentKeepsHttps() {
		assertEquals("https://a.example/x", Tools.createWebsiteIntent("https://a.example/x").getDataString());
	}

	/** Four rows with titles and art; the first three open their websites, share pushes ShareFragment whose back button pops it. */
	@Test
	public void helpTabRowsOpenWebsitesAndShare() {
		Fragment help = start(3);
		assertTrue(help instanceof HelpUsFragment);
		ListView list = (ListView) help.getView().findViewById(R.id.help_us_list);
		assertEquals(4, list.getAdapter().getCount());
		int[] titles = {R.string.help_us_donate_title, R.string.help_us_get_title, R.string.help_us_newsletter_title, R.string.help_us_share_title};
		int[] art = {R.drawable.help_donate_button_bg, R.drawable.help_get_involved_button_bg, R.drawable.help_newsletter_button_bg, R.drawable.help_share_button_bg};
		int[] urls = {R.string.url__donate_now, R.string.url__get_involved, R.string.url__newsletter};
		// Each row is checked and then clicked in the same pass; the first three clicks only start
		// an activity and leave the list shown, while the fourth pushes ShareFragment, so it has
		// to come last.
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(s(titles[i]), ((TextView) row.findViewById(R.id.list_title)).getText().toString());
			assertEquals(art[i], shadowOf(row.findViewById(R.id.list_bg).getBackground()).getCreatedFromResId());
			list.performItemClick(row, i, i);
			idle();
			if (i < 3) {
				Intent web = shadowOf(main).getNextStartedActivity();
				assertEquals(Intent.ACTION_VIEW, web.getAction());
				assertEquals(s(urls[i]), web.getDataString());
			}
		}
		// The share row started no activity; the three earlier reads already drained the website
		// intents.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(content() instanceof ShareFragment);
		// The back button is the first child of the share screen's navigation area and carries the
		// help tab's title.
		TextView back = (TextView) ((android.view.ViewGroup) content().getView().findViewById(R.id.navigationContent)).getChildAt(0);
		assertEquals(s(R.string.help_us_title), back.getText().toString());
		back.performClick();
		idle();
		// assertSame shows the back button brought back the original HelpUsFragment instance from
		// the back stack.
		assertSame(help, content());
	}

	/** With no white-listed app taking text/html sends (others do, or it takes only text/plain) the no-email dialog shows. */
	@Test
	public void emailWithoutWhiteListedHtmlAppShowsDialog() throws Exception {
		shareScreen();
		// One unlisted app takes HTML and a white-listed one takes only plain text; neither
		// qualifies, so nothing may be started for a result.
		install("com.other.mail", "text/html");
		install("com.google.android.gm", "text/plain");
		tap(R.id.share_email);
		assertEquals(s(R.string.dialog_nogmail), dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}

	/** One white-listed app gets the HTML email for request 5; the result shows ShareReturnFragment with its donate link. */
	@Test
	public void emailWithOneAppSendsThenShowsShareReturn() throws Exception {
		shareScreen();
		install("com.android.email", "text/html");
		tap(R.id.share_email);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// The email is started for a result under SHARE_INTENT_RETURN_CODE, which is how its
		// return later leads to ShareReturnFragment.
		assertEquals(ShareFragment.SHARE_INTENT_RETURN_CODE, started.requestCode);
		assertSend(started.intent, "com.android.email", "text/html");
		assertEquals(s(R.string.share_email_title), started.intent.getStringExtra(Intent.EXTRA_SUBJECT));
		// Read as a CharSequence so its spans survive; the first two URLSpans are the download
		// link and the website link.
		CharSequence body = started.intent.getCharSequenceExtra(Intent.EXTRA_TEXT);
		assertTrue(body.toString().startsWith("I use the Breast Check app"));
		URLSpan[] links = ((Spanned) body).getSpans(0, body.length(), URLSpan.class);
		assertEquals(s(R.string.url__download_app_email), links[0].getURL());
		assertEquals(s(R.string.url__share_visit_website), links[1].getURL());
		// Handing the result back to the activity is what replaces the share screen with
		// ShareReturnFragment.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		idle();
		assertTrue(content() instanceof ShareReturnFragment);
		TextView link = (TextView) content().getView().findViewById(R.id.share_return_link);
		assertEquals(s(R.string.url__donate_now), url(link.getText()));
	}

	/** Two white-listed apps give a chooser listing each with label and icon; a pick sends to that app. */
	@Test
	public void emailWithTwoAppsShowsChooser() throws Exception {
		shareScreen();
		// Icons are removed as rows match them, so an empty map afterwards proves each
		// white-listed app appeared once and the third, unlisted app was left out.
		Map<String, Drawable> icons = new HashMap<>();
		icons.put("com.google.android.gm", install("com.google.android.gm", "text/html"));
		icons.put("com.microsoft.office.outlook", install("com.microsoft.office.outlook", "text/html"));
		install("com.other.mail", "text/html");
		tap(R.id.share_email);
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s(R.string.dialog_share), shadowOf(chooser).getTitle().toString());
		ListView list = chooser.getListView();
		assertTrue(list.getAdapter() instanceof ShareIntentListAdapter);
		assertEquals(2, list.getAdapter().getCount());
		String pkg = null;
		for (int i = 0; i < 2; i++) {
			View row = list.getAdapter().getView(i, null, list);
			String label = ((TextView) row.findViewById(R.id.share_intent_label)).getText().toString();
			// Strips the "App " prefix set by install, since row order is not fixed; after the
			// loop pkg names the app in row 1, the row clicked below.
			pkg = label.substring(4);
			assertSame(icons.remove(pkg), ((ImageView) row.findViewById(R.id.share_intent_icon)).getDrawable());
		}
		assertTrue(icons.isEmpty());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		idle();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ShareFragment.SHARE_INTENT_RETURN_CODE, started.requestCode);
		assertSend(started.intent, pkg, "text/html");
		assertEquals(s(R.string.share_email_title), started.intent.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	/** Facebook installed gets the link as text/plain; Twitter missing shows its dialog. */
	@Test
	public void facebookSendsLinkAndMissingTwitterShowsDialog() throws Exception {
		shareScreen();
		install("com.facebook.katana", "text/plain");
		tap(R.id.share_facebook);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertSend(sent, "com.facebook.katana", "text/plain");
		// Facebook receives only the download link as plain text.
		assertEquals(s(R.string.url__download_app_facebook), sent.getStringExtra(Intent.EXTRA_TEXT));
		tap(R.id.share_twitter);
		assertEquals(s(R.string.dialog_notwitter), dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** Twitter installed gets the tweet without an image; Facebook taking no text/plain counts as missing. */
	@Test
	public void twitterSendsTweetAndFacebookWithoutPlainTextShowsDialog() throws Exception {
		shareScreen();
		install("com.twitter.android", "text/plain");
		install("com.facebook.katana", "image/*");
		tap(R.id.share_facebook);
		assertEquals(s(R.string.dialog_nofacebook), dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
		tap(R.id.share_twitter);
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertSend(sent, "com.twitter.android", "text/plain");
		assertEquals(s(R.string.share_twitter_txt, s(R.string.url__download_app_twitter)), sent.getStringExtra(Intent.EXTRA_TEXT));
		// The tweet carries text only; no EXTRA_STREAM means no image is attached.
		assertFalse(sent.hasExtra(Intent.EXTRA_STREAM));
	}
}
