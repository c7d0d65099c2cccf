package com.df.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.df.stub.server.StandInServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test; surefire does not pick it up): starts the stand-in server
 * on 127.0.0.1, launches the app under Robolectric as a phone's launcher would (the manifest's
 * launcher activity, through PayApplication as robolectric.properties names it), prints the texts on
 * the screen and saves a PNG of it to the path given as the first argument.
 */
public class StartApp {

	public static void main(String[] args) {
		// the sandbox loads this class again, so the path goes across as a system property
		System.setProperty("start.png", args.length > 0 ? args[0] : "target/home.png");
		Result result = new JUnitCore().run(Phone.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The launcher's intent, as the phone's home screen builds it, started and shown. */
	public static Activity launch() {
		return open(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** The activity that intent names, started with it and shown. */
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone: Robolectric with real drawing. */
	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp-mdpi")
	public static class Phone {
		@Test
		public void start() throws Exception {
			StandInServer server = ServerSupport.server();
			System.out.println("Stand-in server: " + server.url());
			Activity screen = launch();
			ServerSupport.waitFor(() -> true);
			View root = screen.getWindow().getDecorView();
			System.out.println("Screen " + screen.getClass().getName() + ":");
			printTexts(root);
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			String png = System.getProperty("start.png");
			try (OutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Saved " + png);
		}

		/** Texts of the views that are on the screen, top to bottom as laid out. */
		private static void printTexts(View view) {
			if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					printTexts(((ViewGroup) view).getChildAt(i));
				}
			}
		}
	}
}
