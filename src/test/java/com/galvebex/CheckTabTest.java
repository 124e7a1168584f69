/*
 * Robolectric tests of MainActivity's tab host and check tab. Each test gets a MainActivity set up
 * by the field initialisers. open clicks a check-tab option, checks the activity class and request
 * code it was started with, and builds that activity from the same intent; returnFrom then hands
 * the finished activity's result code and data back to MainActivity, which the system would
 * otherwise do between the two. The tests read the fragment in realtabcontent or the current tab
 * to see how MainActivity reacted, including across recreate and a stop and restart.
 */
package com.galvebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvebex.about.AboutFragment;
import com.galvebex.check.CheckFragment;
import com.galvebex.check.CheckSlideshowActivity;
import com.galvebex.check.CheckVideoReturnFragment;
import com.galvebex.check.CheckWhyActivity;
import com.galvebex.check.VideoActivity;
import com.galvebex.helpus.HelpUsFragment;
import com.galvebex.remind.RemindFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CheckTabTest {

	/**
	 * The controller is kept so tests can recreate, pause, stop and restart the same activity;
	 * main has to be reassigned after recreate because it yields a new instance.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	private MainActivity main = controller.get();

	private static void idle() {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	private TabHost tabHost() {
		return (TabHost) main.findViewById(android.R.id.tabhost);
	}

	private Fragment shown() {
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/** Opens a check-tab option and builds the activity it starts, as Android would. */
	private <T extends Activity> T open(int option, Class<T> type, int requestCode) {
		main.findViewById(option).performClick();
		// Takes the queued start-for-result so both the target class and the request code are
		// checked before the activity is built.
		ShadowActivity.IntentForResult started = Shadows.shadowOf(main).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		// Building from the exact intent MainActivity sent gives the new activity the same extras.
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/** Hands a finished activity's result back to MainActivity. */
	private void returnFrom(Activity activity) {
		ShadowActivity shadow = Shadows.shadowOf(activity);
		// A result is only handed back from an activity that has finished itself.
		assertTrue(activity.isFinishing());
		// A new intent naming the same class serves as the request, so receiveResult can match it
		// to the request code recorded when open started the activity.
		Intent request = new Intent(activity, activity.getClass());
		Shadows.shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
		idle();
	}

	/** Four tabs in order, each showing its fragment; the tab survives recreation; Back pops, then finishes. */
	@Test
	public void startShowsFourTabsAndBackPopsThenFinishes() {
		TabWidget tabs = tabHost().getTabWidget();
		assertEquals(4, tabs.getTabCount());
		String[] words = {"Check", "Remind", "About", "Help"};
		Class<?>[] fragments = {CheckFragment.class, RemindFragment.class, AboutFragment.class, HelpUsFragment.class};
		assertTrue(shown() instanceof CheckFragment);
		// Walks from the last tab down to the first so every setCurrentTab moves away from the tab
		// shown, ending on tab 0.
		for (int i = 3; i >= 0; i--) {
			assertEquals(words[i], ((TextView) tabs.getChildTabViewAt(i)).getText().toString());
			tabHost().setCurrentTab(i);
			assertTrue(fragments[i].isInstance(shown()));
		}
		tabHost().setCurrentTab(2);
		// Recreation must bring back the about tab by its tag and show its fragment again.
		main = controller.recreate().get();
		assertEquals("about", tabHost().getCurrentTabTag());
		assertTrue(shown() instanceof AboutFragment);

		tabHost().setCurrentTab(3);
		ListView list = (ListView) main.findViewById(R.id.help_us_list);
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		idle();
		assertTrue(shown() instanceof ShareFragment);
		// Back with one pushed screen pops it instead of finishing the activity.
		main.onBackPressed();
		idle();
		assertTrue(shown() instanceof HelpUsFragment);
		assertFalse(main.isFinishing());
		// Recreating with the share screen pushed comes back on the help list with an empty back
		// stack, so the next Back finishes the activity.
		list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
		idle();
		main = controller.recreate().get();
		assertTrue(shown() instanceof HelpUsFragment);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/** The shared action bar fragment shows and hides its two buttons. */
	@Test
	public void actionbarFragmentShowsAndHidesItsButtons() {
		// The fragment is added by hand over the tab content; executePendingTransactions creates
		// its view before the setters run.
		ActionbarFragment bar = new ActionbarFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.realtabcontent, bar).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		bar.setLeftButtonVisibility(false);
		bar.setRightButtonVisibility(true);
		// The left button is the first child of navigationContent and the right button the first
		// child of actionContent.
		assertEquals(View.GONE, ((ViewGroup) bar.getView().findViewById(R.id.navigationContent)).getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, ((ViewGroup) bar.getView().findViewById(R.id.actionContent)).getChildAt(0).getVisibility());
	}

	/** The check video plays the packaged clip with a spinner and analytics; its return pushes the return screen, whose back button pops it. */
	@Test
	public void checkVideoPlaysTheClipAndReturnsToTheReturnScreen() throws Exception {
		VideoActivity video = open(R.id.check_video, VideoActivity.class, CheckFragment.VIDEO_RETURN_CODE);
		String url = video.getIntent().getStringExtra(VideoActivity.VIDEO_URL_TAG);
		// The clip is addressed by an android.resource URI to a raw resource; reading one byte
		// below proves the URI resolves.
		assertEquals("android.resource://com.galvebex/raw/2131099648", url);
		try (InputStream clip = main.getContentResolver().openInputStream(Uri.parse(url))) {
			assertTrue(clip.read() >= 0);
		}
		VideoView view = (VideoView) video.findViewById(R.id.video_view);
		assertEquals(url, Shadows.shadowOf(view).getVideoURIString());
		// A progress dialog is showing once the video activity is set up.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The first hit on the application's tracker records the screen name VideoActivity.
		Map<String, String> hit = ((MyApplication) video.getApplication()).getDefaultTracker().getHits().get(0);
		assertEquals("VideoActivity", hit.get(HitBuilders.SCREEN_NAME));

		// Firing the completion listener by hand ends playback, which must set RESULT_OK.
		Shadows.shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(video).getResultCode());
		returnFrom(video);
		assertTrue(shown() instanceof CheckVideoReturnFragment);
		((ViewGroup) main.findViewById(R.id.navigationContent)).getChildAt(0).performClick();
		idle();
		// The return screen's back button pops back to CheckFragment.
		assertTrue(shown() instanceof CheckFragment);

		// A stopped MainActivity gets the why screen's result before onStart; no stale pop may run.
		CheckWhyActivity why = open(R.id.check_why, CheckWhyActivity.class, CheckFragment.WHY_RETURN_CODE);
		why.findViewById(R.id.check_setup_reminder).performClick();
		// Pause and stop come after the click but before the result is delivered, so
		// onActivityResult reaches a stopped activity.
		controller.pause().stop();
		returnFrom(why);
		controller.restart().resume();
		// After restart and resume the remind tab is shown, which is what the reminder button
		// asked for.
		assertTrue(shown() instanceof RemindFragment);
		// Back to the check tab so open can click its video option again.
		tabHost().setCurrentTab(0);

		VideoActivity again = open(R.id.check_video, VideoActivity.class, CheckFragment.VIDEO_RETURN_CODE);
		// Leaving the video with Back also reports RESULT_OK.
		again.onBackPressed();
		assertEquals(Activity.RESULT_OK, Shadows.shadowOf(again).getResultCode());
	}

	/** Seven slides, arrows stop at the ends, and the slide links switch MainActivity's tab. */
	@Test
	public void slideshowArrowsAndLinksSwitchTabs() throws Exception {
		// The slideshow is started with the same request code as the why screen.
		CheckSlideshowActivity slides = open(R.id.check_slideshow, CheckSlideshowActivity.class, CheckFragment.WHY_RETURN_CODE);
		ViewPager pager = (ViewPager) slides.findViewById(R.id.check_slideshow);
		assertEquals(7, pager.getAdapter().getCount());
		// Left on the first slide leaves the pager at 0.
		slides.findViewById(R.id.check_slideshow_left_btn).performClick();
		assertEquals(0, pager.getCurrentItem());
		// Seven right taps from slide 0 reach 1 through 6 and then stay at 6, the last of seven
		// slides, so Math.min(i, 6) gives each expected index.
		for (int i = 1; i <= 7; i++) {
			slides.findViewById(R.id.check_slideshow_right_btn).performClick();
			assertEquals(Math.min(i, 6), pager.getCurrentItem());
		}
		pager.setCurrentItem(3, false);
		// The indicator's current page is private, so it is read by reflection to check it follows
		// the pager to 3.
		Field dot = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		dot.setAccessible(true);
		assertEquals(3, dot.get(slides.findViewById(R.id.check_slideshow_page_indicator)));
		pager.setCurrentItem(6, false);
		// The help-us button on the last slide finishes the slideshow with a result that switches
		// MainActivity to tab 3.
		pager.findViewById(R.id.helpUsBtn).performClick();
		returnFrom(slides);
		assertEquals(3, tabHost().getCurrentTab());

		tabHost().setCurrentTab(0);
		slides = open(R.id.check_slideshow, CheckSlideshowActivity.class, CheckFragment.WHY_RETURN_CODE);
		((ViewPager) slides.findViewById(R.id.check_slideshow)).findViewById(R.id.slide1_linktxt).performClick();
		returnFrom(slides);
		// The first slide's link text leads to the remind tab, index 1.
		assertEquals(1, tabHost().getCurrentTab());

		tabHost().setCurrentTab(0);
		slides = open(R.id.check_slideshow, CheckSlideshowActivity.class, CheckFragment.WHY_RETURN_CODE);
		pager = (ViewPager) slides.findViewById(R.id.check_slideshow);
		pager.setCurrentItem(6);
		// The reminder button on the last slide also switches to tab 1.
		pager.findViewById(R.id.check_setup_reminder).performClick();
		returnFrom(slides);
		assertEquals(1, tabHost().getCurrentTab());

		tabHost().setCurrentTab(0);
		slides = open(R.id.check_slideshow, CheckSlideshowActivity.class, CheckFragment.WHY_RETURN_CODE);
		((ViewGroup) slides.findViewById(R.id.actionContent)).getChildAt(0).performClick();
		returnFrom(slides);
		// The slideshow's action button closes it without a tab change, so tab 0 stays.
		assertEquals(0, tabHost().getCurrentTab());
	}

	/** The why screen's reminder button switches to the remind tab; Done and Back switch nothing. */
	@Test
	public void whyCheckReminderSwitchesToRemindTab() {
		CheckWhyActivity why = open(R.id.check_why, CheckWhyActivity.class, CheckFragment.WHY_RETURN_CODE);
		((ViewGroup) why.findViewById(R.id.actionContent)).getChildAt(0).performClick();
		// Done in the action bar, and Back below, both return without switching tabs.
		returnFrom(why);
		assertEquals(0, tabHost().getCurrentTab());

		why = open(R.id.check_why, CheckWhyActivity.class, CheckFragment.WHY_RETURN_CODE);
		why.onBackPressed();
		returnFrom(why);
		assertEquals(0, tabHost().getCurrentTab());

		why = open(R.id.check_why, CheckWhyActivity.class, CheckFragment.WHY_RETURN_CODE);
		why.findViewById(R.id.check_setup_reminder).performClick();
		returnFrom(why);
		assertEquals(1, tabHost().getCurrentTab());
		// The reminder view exists, so the remind fragment was really shown and not only the tab
		// index changed.
		assertNotNull(main.findViewById(R.id.reminder_check));
	}
}
