/*
 * Runs the example as a Robolectric test. It builds and starts ExampleActivity, drains queued
 * main-looper work, and draws the window's decor view into a bitmap saved as a PNG. It then
 * prints, depth first, the text of every visible non-empty TextView under the chat view. The
 * config fixes a 960x540 dp landscape screen, and native graphics mode makes the drawing produce
 * real pixels.
 */
package com.lanvelor.fnsdk.chat.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example under Robolectric, the Android host here: runs ExampleActivity, idles the main
 * looper, writes target/example-screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class ExampleStart {
	@Test
	public void start() throws Exception {
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// Runs the tasks posted to the main looper during setup, so posted UI work is done before
		// the screenshot is taken.
		shadowOf(Looper.getMainLooper()).idle();

		View root = activity.getWindow().getDecorView();
		// createBitmap throws if either size is 0, so this line relies on the window having been
		// laid out by now.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory. FileOutputStream throws
		// FileNotFoundException if target/ does not exist.
		File file = new File("target/example-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
		printTexts(activity.chatView);
	}

	private static void printTexts(View view) {
		// An invisible or gone view skips its whole subtree, not only its own text.
		if (view.getVisibility() != View.VISIBLE) {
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
