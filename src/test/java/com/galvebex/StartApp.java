/*
 * Launches MainActivity under Robolectric with native graphics and prints the tag of every tab by
 * switching to each in turn. It then returns to the first tab and lets the main looper run. Next
 * it prints each visible, non-empty text in the window's view tree, depth first, and draws the
 * decor view into a PNG. printTexts is the recursive walk, and it stops at any view that is not
 * shown.
 */
package com.galvebex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: launches MainActivity as the launcher does, prints its tabs and the texts on
 * screen, and writes a PNG of the window to target/start.png. Run with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// setup() takes the activity through create, start, resume and visible, so the window has
		// a decor view that has been laid out; Bitmap.createBitmap below throws on a zero width or
		// height.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			// Each tab is made current so getCurrentTabTag reports that tab's tag.
			tabHost.setCurrentTab(i);
			System.out.println("tab " + i + ": " + tabHost.getCurrentTabTag());
		}
		// Switching back to tab 0 and idling makes the texts and the screenshot show the first tab
		// after any work that the switch posted.
		tabHost.setCurrentTab(0);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		printTexts(root);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/start.png");
	}

	private static void printTexts(View view) {
		// isShown is false when this view or any ancestor is not visible, so the contents of
		// hidden tabs are skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
