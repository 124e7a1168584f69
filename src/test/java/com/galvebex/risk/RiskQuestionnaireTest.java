/*
 * Tests the six-question risk questionnaire end to end: the RiskFragment entry screen,
 * TestActivity's questions, TestResultActivity's eight pages, and RiskTest saving to and restoring
 * from test.dat. The tables are indexed by question 0 to 5 and give each question's button ids,
 * the answer each button maps to, its header view and its title. click asserts that the tap was
 * handled and runs the main looper. bar takes the first child of a button bar. pages walks the
 * result pager while collecting each page's visible texts.
 */
package com.galvebex.risk;

import static org.junit.Assert.*;
import static com.galvebex.R.string.*;
import static com.galvebex.risk.RiskTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvebex.R;
import com.galvebex.utils.Vars;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RiskQuestionnaireTest {

	/**
	 * Questions 4 to 6 reuse the test1 ids, and VALUES[q][k] is the answer that BUTTONS[q][k] must
	 * record; for pill and HRT the first button means yes.
	 */
	private static final int[][] BUTTONS = {
			{R.id.test1_btn1, R.id.test1_btn2, R.id.test1_btn3, R.id.test1_btn4},
			{R.id.test2_drink1, R.id.test2_drink2, R.id.test2_drink3},
			{R.id.test3_active1, R.id.test3_active2, R.id.test3_active3},
			{R.id.test1_btn1, R.id.test1_btn2, R.id.test1_btn3},
			{R.id.test1_btn1, R.id.test1_btn2},
			{R.id.test1_btn1, R.id.test1_btn2}};
	private static final Object[][] VALUES = {
			{TEST_AGE.UNDER35, TEST_AGE._35_49, TEST_AGE._50_70, TEST_AGE.OVER70},
			{TEST_ALCHOL.LESS_3, TEST_ALCHOL.MORE_3, TEST_ALCHOL.NOTHING},
			{TEST_EXERCISE.LIGHTLY, TEST_EXERCISE.MODERATELY, TEST_EXERCISE.ACTIVE},
			{TEST_DEODORANTS.ALWAYS, TEST_DEODORANTS.SOMETIMES, TEST_DEODORANTS.NEVER},
			{true, false}, {true, false}};
	/**
	 * Questions 1, 4, 5 and 6 all show their step in test1_head.
	 */
	private static final int[] HEADS = {R.id.test1_head, R.id.test2_head, R.id.test3_head,
			R.id.test1_head, R.id.test1_head, R.id.test1_head};
	private static final int[] TITLES = {test_age_title, test_alchol_title,
			test_exercise_title, test_deodorant_title, test_pill_title,
			test_hrt_title};

	/** The whole run: entry screen, six taps, results, done, then the report from the entry screen. */
	@Test
	public void riskTestRunsFromEntryScreenToStoredReport() {
		var host = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity h = host.get();
		// executePendingTransactions adds the fragment at once, so its views can be looked up on
		// the next line.
		h.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RiskFragment()).commit();
		h.getSupportFragmentManager().executePendingTransactions();
		// The report button is hidden while no test is stored.
		assertEquals(View.GONE, h.findViewById(R.id.risk_report_btn).getVisibility());
		click(h, R.id.risk_test_btn);
		Intent start = shadowOf(h).getNextStartedActivity();
		assertEquals(TestActivity.class.getName(), start.getComponent().getClassName());
		// The host is paused and stopped, so resuming it later shows the state after the test is
		// stored.
		host.pause().stop();

		var questions = Robolectric.buildActivity(TestActivity.class, start).setup();
		answer(questions.get(), 2);
		// Recreating after two answers must keep exactly one question view in the container and
		// the answer already given; LESS_3 is the first alcohol button's answer.
		TestActivity t = questions.recreate().get();
		assertEquals(1, ((ViewGroup) t.findViewById(R.id.test_fragment_container)).getChildCount());
		assertEquals(TEST_ALCHOL.LESS_3, t.test.getAlchol());
		// Questions 3 to 6 are answered with their first buttons; the last tap starts the results
		// for a result.
		for (int q = 2; q < 6; q++) {
			click(t, BUTTONS[q][0]);
		}
		IntentForResult sent = shadowOf(t).getNextStartedActivityForResult();
		assertEquals(TestActivity.TEST_RESULT_RETURN_CODE, sent.requestCode);
		assertEquals(TestResultActivity.class.getName(), sent.intent.getComponent().getClassName());
		// The results screen is recreated too and still holds one fragment view; origin false
		// marks results from a fresh test.
		TestResultActivity r = Robolectric.buildActivity(TestResultActivity.class, sent.intent).setup().recreate().get();
		assertEquals(1, ((ViewGroup) r.findViewById(R.id.test_result_fragment_container)).getChildCount());
		assertFalse(r.origin);
		// Done finishes the results. Handing its result code back to TestActivity finishes the
		// test, and at this point the test is stored.
		click(bar(r, R.id.actionContent));
		assertTrue(r.isFinishing());
		shadowOf(t).receiveResult(sent.intent, shadowOf(r).getResultCode(), null);
		assertTrue(t.isFinishing());

		// Resumed, the entry screen shows the report button and relabels the test button as a
		// retest.
		host.restart().resume();
		assertEquals(View.VISIBLE, h.findViewById(R.id.risk_report_btn).getVisibility());
		assertEquals(s(risk_retest_btn), text(h, R.id.risk_test_btn));
		click(h, R.id.risk_report_btn);
		// A report opened from the entry screen has origin true and carries the stored first
		// answers.
		TestResultActivity report = results(shadowOf(h).getNextStartedActivity());
		assertTrue(report.origin);
		assertEquals(TEST_AGE.UNDER35, report.test.getAge());
	}

	/** Each question shows its step and title, maps every button to its answer, and back keeps it. */
	@Test
	public void questionsMapTapsToAnswersAndBackKeepsThem() {
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		for (int q = 0; q < 6; q++) {
			onQuestion(a, q);
			assertEquals(s(TITLES[q]), text(a, R.id.title));
			// Only the first question has no back button.
			assertEquals(q == 0, bar(a, R.id.navigationContent) == null);
			for (int k = 0; k < BUTTONS[q].length; k++) {
				click(a, BUTTONS[q][k]);
				assertEquals(VALUES[q][k], answerOf(a.test, q));
				// Each tap before the last question moves to the next one; back returns to it, and
				// the answer is kept.
				if (q < 5) {
					onQuestion(a, q + 1);
					click(bar(a, R.id.navigationContent));
					onQuestion(a, q);
					assertEquals(VALUES[q][k], answerOf(a.test, q));
				} else {
					// The last tap stores the test, so the answer is checked on the restored copy.
					assertEquals(VALUES[q][k], answerOf(RiskTest.restoreTest(a), q));
				}
			}
			if (q < 5) {
				// Tapping the first button again moves on to the next question for the following
				// pass.
				click(a, BUTTONS[q][0]);
			}
		}
	}

	/** Cancel on any of the six questions closes the test without storing it. */
	@Test
	public void cancelOnAnyQuestionClosesTheTestUnsaved() {
		for (int q = 0; q < 6; q++) {
			TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
			// answer leaves the activity on question q. Cancel must finish it with nothing stored,
			// since each test starts with an empty files directory.
			answer(a, q);
			onQuestion(a, q);
			click(bar(a, R.id.actionContent));
			assertTrue(a.isFinishing());
			assertNull(RiskTest.restoreTest(a));
		}
	}

	/** Eight pages in order, the arrows and dots step through them and stop at both ends. */
	@Test
	public void resultPagesStepWithArrowsAndDots() throws Exception {
		TestResultActivity r = results(test(0, true), true);
		List<String> pages = pages(r);
		// Each entry is a page's visible texts joined by "|": page 0 is the intro, pages 1 to 6
		// each show a title, the question, the chosen answer and its response, and page 7 is the
		// finish.
		assertEquals(Arrays.asList(
				s(test_result_intro_title) + "|" + s(test_result_intro_txt),
				page(test_age_title, test1_title, test1_age_range1, test_result_age_response1),
				page(test_result_alchol_title, test2_title, test2_range1, test_result_alchol_response1),
				page(test_result_exercise_title, test3_title, test3_active1, test_result_exercise_response1),
				page(test_result_deodorant_title, test4_title, test4_btn1, test_result_deodorant_response1),
				page(test_result_pill_title, test5_title, test5_btn1, test_result_pill_response1),
				page(test_hrt_title, test6_title, test6_btn1, test_result_hrt_response1)
						+ "|For more about HRT, read our guide.",
				s(test_result_finish_title) + "|" + s(test_result_finish_txt) + "|Sign up to our newsletter: sign up"),
				pages);
		TextView note = (TextView) view(r, 7).findViewById(R.id.test_response_note);
		// The finish note links to TEST_FINISH_URL through a URLSpan.
		assertEquals(Vars.TEST_FINISH_URL, ((Spanned) note.getText()).getSpans(0, note.length(), URLSpan.class)[0].getURL());
		// Steps left from page 7; the final left tap on page 0 must leave the pager on page 0.
		for (int i = 7; i >= 0; i--) {
			assertEquals(i, item(r));
			assertEquals(i, dot(r));
			step(r, R.id.test_result_left_btn);
		}
		assertEquals(0, item(r));
	}

	/** The other answers show their own text and response on pages 2 to 7. */
	@Test
	public void otherAnswersShowTheirResponses() throws Exception {
		// Rows are answer indexes 1 to 3, each as pairs of answer text and response for pages 1
		// onward. The deodorant page shows response1 for the second and third answers too. Later
		// rows are shorter because test() caps each answer at its last option, so only answers not
		// covered before are listed.
		int[][] expected = {{test1_age_range2, test_result_age_response2, test2_range2, test_result_alchol_response2,
				test3_active2, test_result_exercise_response2, test4_btn2, test_result_deodorant_response1,
				test5_btn2, test_result_pill_response2, test6_btn2, test_result_hrt_response2},
				{test1_age_range3, test_result_age_response3, test2_range3, test_result_alchol_response3,
				test3_active3, test_result_exercise_response3, test4_btn3, test_result_deodorant_response1},
				{test1_age_range4, test_result_age_response4}};
		for (int v = 0; v < 3; v++) {
			List<String> pages = pages(results(test(v + 1, false), true));
			for (int q = 0; q < expected[v].length / 2; q++) {
				// Pages are offset by one for the intro, and the page text is the failure message.
				assertTrue(pages.get(q + 1), pages.get(q + 1).contains("|" + shown(expected[v][2 * q], expected[v][2 * q + 1])));
			}
		}
	}

	/** Only a fresh test's results have back, which returns to question 6 instead of closing the test. */
	@Test
	public void backOnlyAfterAFreshTestAndItKeepsTheTestOpen() {
		// Results opened with origin true have no back button.
		assertNull(bar(results(test(0, true), true), R.id.navigationContent));
		TestActivity t = Robolectric.buildActivity(TestActivity.class).setup().get();
		answer(t, 6);
		Intent sent = shadowOf(t).getNextStartedActivityForResult().intent;
		TestResultActivity r = results(sent);
		// Back finishes the results with RESULT_OK. Passing that result to TestActivity keeps it
		// open on question 6 instead of finishing it.
		click(bar(r, R.id.navigationContent));
		assertTrue(r.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
		shadowOf(t).receiveResult(sent, Activity.RESULT_OK, null);
		assertFalse(t.isFinishing());
		onQuestion(t, 5);
	}

	/** A saved test restores with every answer and replaces the one stored before. */
	@Test
	public void savedTestRestoresEveryAnswerReplacingTheLast() {
		// test(0, false) and test(3, true) differ in every answer, so each field shows which save
		// was restored.
		RiskTest.saveTest(test(0, false), ctx());
		RiskTest.saveTest(test(3, true), ctx());
		for (int q = 0; q < 6; q++) {
			assertEquals(answerOf(test(3, true), q), answerOf(RiskTest.restoreTest(ctx()), q));
		}
	}

	/** A missing, garbled or truncated test.dat restores as null. */
	@Test
	public void missingOrCorruptFileRestoresAsNull() throws Exception {
		assertNull(RiskTest.restoreTest(ctx()));
		RiskTest.saveTest(test(0, true), ctx());
		Path file = ctx().getFilesDir().toPath().resolve("test.dat");
		byte[] saved = Files.readAllBytes(file);
		// Half the saved bytes, then unrelated bytes, must each restore as null rather than throw.
		Files.write(file, Arrays.copyOf(saved, saved.length / 2));
		assertNull(RiskTest.restoreTest(ctx()));
		Files.write(file, "not a test".getBytes());
		assertNull(RiskTest.restoreTest(ctx()));
	}

	private static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private static RiskTest test(int v, boolean yes) {
		// v picks the answer index for each question, capped at its last option: v = 3 gives age
		// index 3 and index 2 for the others. Alcohol is taken from VALUES in button order, the
		// other questions from their enum order.
		RiskTest t = new RiskTest();
		t.setAge(TEST_AGE.values()[Math.min(v, 3)]);
		t.setAlchol((TEST_ALCHOL) VALUES[1][Math.min(v, 2)]);
		t.setExercise(TEST_EXERCISE.values()[Math.min(v, 2)]);
		t.setDeodorant(TEST_DEODORANTS.values()[Math.min(v, 2)]);
		t.setPill(yes);
		t.setHrt(yes);
		return t;
	}

	private static Object answerOf(RiskTest t, int q) {
		// Ordered like the questions, so index q gives question q's answer.
		Object[] all = {t.getAge(), t.getAlchol(), t.getExercise(), t.getDeodorant(), t.isPill(), t.isHrt()};
		return all[q];
	}

	/**
	 * Taps the first button of the first n questions, leaving the activity on question n; with n =
	 * 6 the results are started instead.
	 */
	private static void answer(TestActivity a, int n) {
		for (int q = 0; q < n; q++) {
			click(a, BUTTONS[q][0]);
		}
	}

	private static TestResultActivity results(RiskTest t, boolean origin) {
		Bundle data = new Bundle();
		// The test and the origin flag travel in a Bundle stored under TEST_RESULT_TAG.
		data.putSerializable(TestActivity.TEST_RESULT_TAG, t);
		data.putBoolean(TestActivity.TEST_ORIGIN_TAG, origin);
		return results(new Intent(ctx(), TestResultActivity.class).putExtra(TestActivity.TEST_RESULT_TAG, data));
	}

	private static TestResultActivity results(Intent intent) {
		assertEquals(TestResultActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(TestResultActivity.class, intent).setup().get();
	}

	private static List<String> pages(TestResultActivity r) throws Exception {
		List<String> pages = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			assertEquals(i, item(r));
			assertEquals(i, dot(r));
			// Each page must be current in both the pager and the indicator before its texts are
			// read; substring(1) drops the leading "|".
			pages.add(texts(view(r, i)).substring(1));
			step(r, R.id.test_result_right_btn);
		}
		return pages;
	}

	private static int item(Activity r) {
		return ((ViewPager) r.findViewById(R.id.test_result_pager)).getCurrentItem();
	}

	private static View view(TestResultActivity r, int i) {
		TestResultFragment f = (TestResultFragment) r.getSupportFragmentManager().findFragmentById(R.id.test_result_fragment_container);
		// The page is the view of the adapter's fragment at that index.
		return f.adapter.getItem(i).getView();
	}

	private static int dot(Activity r) throws Exception {
		// Reads the indicator's private mCurrentPage field, the page its dots mark as current.
		java.lang.reflect.Field f = CirclePageIndicator.class.getDeclaredField("mCurrentPage");
		f.setAccessible(true);
		return f.getInt(r.findViewById(R.id.test_result_page_indicator));
	}

	private static void step(Activity r, int arrow) {
		click(r, arrow);
		// Idling for a second runs delayed work posted by the tap. Drawing the decor view then
		// runs a draw pass before the next position checks.
		looper().idleFor(Duration.ofSeconds(1));
		r.getWindow().getDecorView().draw(new Canvas());
	}

	private static String texts(View v) {
		// Hidden views add nothing. Each visible TextView, buttons included, adds "|" and its
		// text, and groups add their children in order.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return "|" + ((TextView) v).getText();
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	private static String page(int title, int question, int answered, int response) {
		return s(title) + "|" + s(question) + "|" + shown(answered, response);
	}

	private static String shown(int answered, int response) {
		// test_result_answered is a format string that takes the chosen answer's text.
		return ctx().getString(test_result_answered, s(answered)) + "|" + s(response);
	}

	private static String s(int id) {
		return ctx().getString(id);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void onQuestion(Activity a, int q) {
		assertEquals("Question " + (q + 1) + " of 6", text(a, HEADS[q]));
	}

	private static View bar(Activity a, int id) {
		return ((ViewGroup) a.findViewById(id)).getChildAt(0);
	}

	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private static void click(View v) {
		// performClick returns true only when a click listener ran, so a tap on a view with no
		// handler fails here.
		assertTrue(v.performClick());
		looper().idle();
	}

	private static ShadowLooper looper() {
		return shadowOf(Looper.getMainLooper());
	}
}
