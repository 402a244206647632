package com.nortalor.insbuycpic;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.insbuycpic.activity.AppStart;
import com.nortalor.insbuycpic.activity.GuideActivity;

/**
 * Runs the app's start under Robolectric against a running web service, printing each screen:
 * mvn test -Dtest=LiveAppRun -Dinsbuy.server=http://127.0.0.1:8080/mobile [-Dinsbuy.phone=.. -Dinsbuy.passwd=..]
 * Not a test: skipped unless insbuy.server is given.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAppRun {

	@Test
	public void run() throws Exception {
		Assume.assumeTrue(System.getProperty("insbuy.server") != null);
		System.out.println("web service: " + AppConfig.SERVER);
		Activity screen = Robolectric.buildActivity(AppStart.class).setup().get();
		show(screen);
		Intent next = settle(screen, 3000);
		while (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			show(screen);
			if (screen instanceof GuideActivity) {
				((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_guide)).setCurrentItem(2);
				screen.findViewById(R.id.btn_guide_enter).performClick();
				next = shadowOf(screen).getNextStartedActivity();
			} else if (screen.findViewById(R.id.btn_login) != null && System.getProperty("insbuy.phone") != null) {
				settle(screen, 3000);
				((EditText) screen.findViewById(R.id.et_username)).setText(System.getProperty("insbuy.phone"));
				((EditText) screen.findViewById(R.id.et_pwd)).setText(System.getProperty("insbuy.passwd", ""));
				System.out.println("login as " + System.getProperty("insbuy.phone"));
				screen.findViewById(R.id.btn_login).performClick();
				next = settle(screen, 5000);
			} else {
				next = settle(screen, 3000);
				break;
			}
		}
		if (next != null) {
			System.out.println("opens " + next.getComponent().getClassName());
		}
	}

	/** runs the app for a while; the screen it opened, if any */
	private static Intent settle(Activity screen, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		Intent next = null;
		String toast = null;
		while (next == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			next = shadowOf(screen).getNextStartedActivity();
			if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
				toast = ShadowToast.getTextOfLatestToast();
				System.out.println("  toast: " + toast);
			}
			Thread.sleep(20);
		}
		return next;
	}

	private static void show(Activity screen) {
		TextView title = (TextView) screen.findViewById(R.id.txt_head_centre);
		System.out.println("screen " + screen.getClass().getSimpleName() + (title != null ? " \"" + title.getText() + "\"" : ""));
	}
}
