/*
 * Robolectric tests of the about-more pages in MainActivity and of GetInvolvedActivity with its
 * fundraise, donate, SMS and web-page screens. Static helpers drive everything: row clicks a list
 * position, bar clicks the first child of a fragment's navigation or action area, top reads the
 * fragment in a container, next takes the next started intent and url reads what a web-page
 * fragment's WebView last loaded; the click helpers idle the main looper so fragment transactions
 * have run. Donation tests steer the path through two inputs, the telephony feature flag in the
 * shadow package manager and the UK answer saved in the DONATE_SP_TAG preferences.
 */
package com.galvebex;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvebex.about.AboutMoreFragment;
import com.galvebex.check.VideoActivity;
import com.galvebex.helpus.DonateNowFragment;
import com.galvebex.helpus.DonateSmsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class GetInvolvedTest {

	/**
	 * Fragment containers: MainActivity's tab content and GetInvolvedActivity's container.
	 */
	private static final int TAB = R.id.realtabcontent, C = R.id.get_involved_activity_container;
	/**
	 * Addresses the screens are expected to load or open; FORM is the web donation form opened
	 * when the SMS route is not taken.
	 */
	private static final String SITE = "http://www.charity.example/", CAMPAIGN = SITE + "get_involved/get_campaigning/",
			SHOP = SITE + "get_involved/raise_money/big_pink_shop.html",
			FORM = SITE + "applications/dynamic/donation_form.rm?id=6048&donationtype=iphone";

	/** The four about-more rows open their pages, whose buttons play the video, open the web page, share, or start Get involved. */
	@Test
	public void aboutMoreRowsOpenTheirPages() {
		var main = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity a = main.get();
		// The page is pushed by hand, and increaseFragmentCounter is called too so MainActivity's
		// count matches the back stack entry just added.
		a.getSupportFragmentManager().beginTransaction().replace(TAB, new AboutMoreFragment()).addToBackStack(null).commitAllowingStateLoss();
		a.increaseFragmentCounter();
		idle();
		assertEquals(4, ((ListView) a.findViewById(R.id.about_more_list)).getCount());
		// Row 0's button starts VideoActivity with the research clip address.
		Fragment f = lev2(a, 0, R.string.research_title, R.drawable.about_research_photo, R.string.about_research_txt, R.string.about_research_btn);
		Intent video = next(a);
		assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("http://charity.example/iphone/research.mp4", video.getStringExtra(VideoActivity.VIDEO_URL_TAG));
		// Each level-two page is popped with its back button before the next row is opened from
		// the list.
		bar(f, R.id.navigationContent);
		f = lev2(a, 1, R.string.campaign_title, R.drawable.about_campaign_photo, R.string.about_campaign_txt, R.string.about_campaign_btn);
		// Row 1's button pushes a web page over the level-two page, so two pops follow.
		assertEquals(CAMPAIGN, url(top(a, TAB)));
		bar(top(a, TAB), R.id.navigationContent);
		bar(f, R.id.navigationContent);
		f = lev2(a, 2, R.string.educate_title, R.drawable.about_education_photo, R.string.about_educate_txt, R.string.about_educate_btn);
		// Row 2's button pushes ShareFragment; its action button, not its back button, returns to
		// the level-two page.
		assertTrue(top(a, TAB) instanceof ShareFragment);
		bar(top(a, TAB), R.id.actionContent);
		assertSame(f, top(a, TAB));
		bar(f, R.id.navigationContent);
		lev2(a, 3, R.string.fundraise_title, R.drawable.about_fundraise_photo, R.string.about_fundraise_txt, R.string.about_fundraise_btn);
		// Row 3's button starts GetInvolvedActivity.
		assertEquals(GetInvolvedActivity.class.getName(), next(a).getComponent().getClassName());
		// After recreate the tab content is the check tab's fragment, not the pushed about pages.
		assertTrue(top(main.recreate().get(), TAB) instanceof com.galvebex.check.CheckFragment);
	}

	/** Fundraise lists four web pages (done pops), donate, shop and campaign rows open their screens, done finishes. */
	@Test
	public void getInvolvedRowsOpenTheirScreens() {
		GetInvolvedActivity a = Robolectric.buildActivity(GetInvolvedActivity.class).setup().get();
		Fragment home = top(a, C);
		assertEquals(4, ((ListView) a.findViewById(R.id.get_involved_list)).getCount());
		// Row 0 opens the fundraise list; each of its four rows opens a web page that Back pops.
		row(home, R.id.get_involved_list, 0);
		Fragment fund = top(a, C);
		String[] pages = {"great-pink-bake-off", "local", "volunteer", "get_active"};
		for (int i = 0; i < 4; i++) {
			row(fund, R.id.fundraise_list, i);
			assertEquals("http://www.charity.example/iphone/" + pages[i] + ".html", url(top(a, C)));
			a.onBackPressed();
		}
		// The fundraise list's action button pops back to the same home list instance.
		bar(fund, R.id.actionContent);
		assertSame(home, top(a, C));
		row(home, R.id.get_involved_list, 1);
		assertTrue(top(a, C) instanceof DonateNowFragment);
		a.onBackPressed();
		row(home, R.id.get_involved_list, 2);
		assertEquals(SHOP, url(top(a, C)));
		a.onBackPressed();
		row(home, R.id.get_involved_list, 3);
		assertEquals(CAMPAIGN, url(top(a, C)));
		a.onBackPressed();
		// The action button on the home list finishes the activity.
		bar(home, R.id.actionContent);
		assertTrue(a.isFinishing());
	}

	/** Yes on a device with telephony opens the SMS screen, and the next tap asks nothing. */
	@Test
	public void donateAsksUkOnceThenOpensSmsScreen() {
		telephony(true);
		Fragment donate = donate();
		// With telephony on and no saved answer, the first tap asks the UK question.
		tapDonate(donate);
		assertEquals("Are you in the UK?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Yes pushes the SMS screen and is saved, so the later tap goes straight there.
		answer(BUTTON_POSITIVE);
		Fragment sms = top(donate.getActivity(), C);
		assertTrue(sms instanceof DonateSmsFragment);
		bar(sms, R.id.navigationContent);
		assertSame(donate, top(donate.getActivity(), C));
		tapDonate(donate);
		// The latest dialog is still the earlier, dismissed one, so not showing means no new
		// question was asked.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertTrue(top(donate.getActivity(), C) instanceof DonateSmsFragment);
	}

	/** Yes without telephony and no both open the donation form; a kept no skips the question even with telephony. */
	@Test
	public void donateOpensFormWhenNoTelephonyOrNotUk() {
		// Without telephony, yes still leads to the web form, and a second tap opens it without
		// asking again.
		telephony(false);
		Fragment donate = donate();
		tapDonate(donate);
		answer(BUTTON_POSITIVE);
		assertForm(donate);
		tapDonate(donate);
		assertForm(donate);
		// Clearing the preferences drops the saved answer so the question comes back.
		prefs().edit().clear().commit();
		telephony(true);
		donate = donate();
		tapDonate(donate);
		// No with telephony opens the form; the fresh donate screen after it skips the question,
		// so the no was saved.
		answer(BUTTON_NEGATIVE);
		assertForm(donate);
		donate = donate();
		tapDonate(donate);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertForm(donate);
	}

	/** Each amount is confirmed with amount, keyword and short code; OK texts it, cancel sends nothing. */
	@Test
	public void smsDonationConfirmsThenTextsKeywordToShortCode() {
		// sms() saves yes and turns telephony on, so the donate tap lands straight on the SMS
		// screen.
		View v = sms().getView();
		ShadowSmsManager sm = shadowOf(SmsManager.getDefault());
		v.findViewById(R.id.donate_sms_btn1).performClick();
		// Button 1 asks for confirmation naming amount, keyword and short code; cancel sends
		// nothing.
		assertConfirm("Donate \u00a33 ?", "Text PINK to 70300 to donate.");
		answer(BUTTON_NEGATIVE);
		assertNull(sm.getLastSentTextMessageParams());
		v.findViewById(R.id.donate_sms_btn2).performClick();
		assertConfirm("Donate \u00a35 ?", "Text PINK to 70700 to donate.");
		// OK sends the keyword as a text to that amount's short code; the last sent message shows
		// destination and text.
		answer(BUTTON_POSITIVE);
		assertEquals("70700", sm.getLastSentTextMessageParams().getDestinationAddress());
		assertEquals("PINK", sm.getLastSentTextMessageParams().getText());
		// A later confirm from button 1 goes to its own short code, so each button keeps its own
		// destination.
		v.findViewById(R.id.donate_sms_btn1).performClick();
		answer(BUTTON_POSITIVE);
		assertEquals("70300", sm.getLastSentTextMessageParams().getDestinationAddress());
	}

	/** How much and privacy open WebViewActivity, which loads the Url and finishes on back; back removes the SMS screen. */
	@Test
	public void smsLinksOpenWebViewActivityAndBackRemovesSmsScreen() {
		Fragment sms = sms();
		Activity a = sms.getActivity();
		sms.getView().findViewById(R.id.donate_sms_privacy_policy).performClick();
		// The privacy link starts WebViewActivity with the terms page in the URL extra.
		assertEquals("http://www.charity.example/iphone/terms.html", next(a).getStringExtra(WebViewActivity.URL));
		sms.getView().findViewById(R.id.donate_sms_how_much).performClick();
		Intent howMuch = next(a);
		// WebViewActivity is built from the how-much intent to check it loads that URL and
		// finishes from its back button.
		WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, howMuch).setup().get();
		assertEquals("http://www.sms-donations.example/pink.html", shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl());
		assertFalse(w.isFinishing());
		((ViewGroup) w.findViewById(R.id.navigationContent)).getChildAt(0).performClick();
		assertTrue(w.isFinishing());
		// The SMS screen's back button returns to DonateNowFragment.
		bar(sms, R.id.navigationContent);
		assertTrue(top((FragmentActivity) a, C) instanceof DonateNowFragment);
	}

	/** An empty Url closes WebViewActivity. */
	@Test
	public void webViewActivityClosesOnEmptyUrl() {
		// An empty URL extra makes the activity finish during setup.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra(WebViewActivity.URL, "");
		assertTrue(Robolectric.buildActivity(WebViewActivity.class, i).setup().get().isFinishing());
	}

	/** The page loads with a spinner; mailto, tel and the charity link go out; open views the URL; back pops. */
	@Test
	public void webPageLoadsWithSpinnerAndSendsOtherLinksOut() {
		var activity = Robolectric.buildActivity(GetInvolvedActivity.class).setup();
		// Opening the shop row and then recreating checks that the pushed web page survives
		// recreation.
		row(top(activity.get(), C), R.id.get_involved_list, 2);
		GetInvolvedActivity a = activity.recreate().get();
		// After recreation the home list is the first fragment the manager holds.
		Fragment home = a.getSupportFragmentManager().getFragments().get(0);
		Fragment page = top(a, C);
		// One child in the container means only the web page's view is attached, with no
		// duplicate.
		assertEquals(1, ((ViewGroup) a.findViewById(C)).getChildCount());
		// The web page's back button is labelled with get_involved_back.
		assertEquals(a.getString(R.string.get_involved_back), ((TextView) ((ViewGroup) page.getView().findViewById(R.id.navigationContent)).getChildAt(0)).getText());
		WebView w = (WebView) page.getView().findViewById(R.id.about_add_voiuce_webview);
		assertEquals(SHOP, shadowOf(w).getLastLoadedUrl());
		// The client's callbacks are called by hand; the shadow WebView does not fire them itself.
		WebViewClient c = shadowOf(w).getWebViewClient();
		// Page start shows a ProgressDialog and page finish dismisses it.
		c.onPageStarted(w, SHOP, null);
		Dialog spinner = ShadowDialog.getLatestDialog();
		assertTrue(spinner instanceof ProgressDialog && spinner.isShowing());
		c.onPageFinished(w, SHOP);
		assertFalse(spinner.isShowing());
		// mailto, tel and the outside charity link are taken over (true) and sent out as intents;
		// tel becomes ACTION_DIAL with the dial data in the form asserted.
		assertOut(a, c.shouldOverrideUrlLoading(w, "mailto:info@charity.example"), Intent.ACTION_VIEW, "mailto:info@charity.example");
		assertOut(a, c.shouldOverrideUrlLoading(w, "tel:+44800"), Intent.ACTION_DIAL, "tel:044800");
		assertOut(a, c.shouldOverrideUrlLoading(w, "http://charity-site.example/gopink"), Intent.ACTION_VIEW, "http://charity-site.example/gopink");
		// A link within the site returns false, so the WebView loads it itself and no intent
		// starts.
		assertFalse(c.shouldOverrideUrlLoading(w, CAMPAIGN));
		assertNull(next(a));
		// The action button opens the page's own URL outside the app.
		bar(page, R.id.actionContent);
		// true is passed because this intent came from a click, not from shouldOverrideUrlLoading.
		assertOut(a, true, Intent.ACTION_VIEW, SHOP);
		// Back pops to the same home fragment found after recreation.
		bar(page, R.id.navigationContent);
		assertSame(home, top(a, C));
	}

	/**
	 * Clicks an about-more row, checks the level-two page's title, photo resource, text and button
	 * label, clicks the button and returns the page, left on the back stack for the caller to pop.
	 */
	private static Fragment lev2(MainActivity a, int pos, int title, int photo, int txt, int btn) {
		row(top(a, TAB), R.id.about_more_list, pos);
		Fragment f = top(a, TAB);
		View v = f.getView();
		assertEquals(a.getString(title), ((TextView) v.findViewById(R.id.title)).getText().toString());
		assertEquals(photo, shadowOf(((ImageView) v.findViewById(R.id.about_more_lev2_image)).getDrawable()).getCreatedFromResId());
		assertEquals(a.getString(txt), ((TextView) v.findViewById(R.id.about_more_lev2_text)).getText().toString());
		Button b = (Button) v.findViewById(R.id.about_more_lev2_btn);
		assertEquals(a.getString(btn), b.getText().toString());
		b.performClick();
		idle();
		return f;
	}

	/**
	 * Builds a fresh GetInvolvedActivity and opens row 1, the donate screen; each call gives a new
	 * activity, while preferences and the telephony flag carry over within a test.
	 */
	private static Fragment donate() {
		GetInvolvedActivity a = Robolectric.buildActivity(GetInvolvedActivity.class).setup().get();
		row(top(a, C), R.id.get_involved_list, 1);
		return top(a, C);
	}

	/**
	 * Saving yes before the tap skips the question, so the tap goes straight to the SMS screen.
	 */
	private static Fragment sms() {
		telephony(true);
		prefs().edit().putBoolean(DonateNowFragment.DONATE_IS_UK_TAG, true).commit();
		Fragment donate = donate();
		tapDonate(donate);
		return top(donate.getActivity(), C);
	}

	private static void tapDonate(Fragment donate) {
		donate.getView().findViewById(R.id.donate_btn).performClick();
		idle();
	}

	/**
	 * Checks the form opened as a view intent and the donate screen stayed on top.
	 */
	private static void assertForm(Fragment donate) {
		Intent i = next(donate.getActivity());
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(FORM, i.getDataString());
		assertTrue(top(donate.getActivity(), C) instanceof DonateNowFragment);
	}

	private static void assertConfirm(String title, String message) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(title, shadowOf(d).getTitle().toString());
		assertEquals(message, shadowOf(d).getMessage().toString());
	}

	/**
	 * handled is the value shouldOverrideUrlLoading returned, or true when the caller has none.
	 */
	private static void assertOut(Activity a, boolean handled, String action, String data) {
		assertTrue(handled);
		Intent i = next(a);
		assertEquals(action, i.getAction());
		assertEquals(data, i.getDataString());
	}

	/**
	 * Clicks a button of the latest alert dialog and idles so the work its handler posts has run.
	 */
	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	/**
	 * The preference file holding the UK answer; mode 0 is MODE_PRIVATE.
	 */
	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(DonateNowFragment.DONATE_SP_TAG, 0);
	}

	private static void telephony(boolean on) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, on);
	}

	/**
	 * The view passed to performItemClick is null, so this works only while the list's handler
	 * needs just the position and id.
	 */
	private static void row(Fragment f, int listId, int pos) {
		((ListView) f.getView().findViewById(listId)).performItemClick(null, pos, pos);
		idle();
	}

	/**
	 * Clicks the first child of the given bar container, where the screens put their back or
	 * action button.
	 */
	private static void bar(Fragment f, int barId) {
		((ViewGroup) f.getView().findViewById(barId)).getChildAt(0).performClick();
		idle();
	}

	/**
	 * Every web-page fragment here uses the WebView with id about_add_voiuce_webview.
	 */
	private static String url(Fragment f) {
		return shadowOf((WebView) f.getView().findViewById(R.id.about_add_voiuce_webview)).getLastLoadedUrl();
	}

	private static Fragment top(FragmentActivity a, int id) {
		return a.getSupportFragmentManager().findFragmentById(id);
	}

	/**
	 * Takes the next started intent off the queue, or null when none is left; each call consumes
	 * one.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
