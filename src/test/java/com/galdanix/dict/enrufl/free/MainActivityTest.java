package com.galdanix.dict.enrufl.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static void save(String... keysAndIds) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
		for (int i = 0; i < keysAndIds.length; i += 2)
			editor.putString(keysAndIds[i], keysAndIds[i + 1]);
		editor.commit();
	}

	/** Starts the app's launcher activity and lets every pending ad answer arrive. */
	static MainActivity start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** The ad container's views in order, + when visible and - when not, then the offer. */
	static String screen(Activity activity) {
		StringBuilder s = new StringBuilder();
		ViewGroup ads = activity.findViewById(R.id.main_layout);
		for (int i = 0; i < ads.getChildCount(); i++)
			s.append(ads.getChildAt(i).getClass().getSimpleName()).append(ads.getChildAt(i).getVisibility() == View.VISIBLE ? "+ " : "- ");
		return s + "offer" + (activity.findViewById(R.id.linearLayoutOfferFull).getVisibility() == View.VISIBLE ? "+" : "-");
	}

	@Test
	public void start_asksEachLevelInTurnAndShowsTheOfferWhenAllFail() {
		assertEquals("AdView- MMAdView- IMAdView- MoPubView- offer+", screen(start()));
	}

	@Test
	public void bothLevelOneNetworksLoad_theGreaterWeightShows() {
		save("AdmobID", "a", "MMediaID", "m");
		assertEquals("AdView+ MMAdView- offer-", screen(start()));
	}

	@Test
	public void nextLevelIsAskedOnlyWhenTheWholeLevelFailed() {
		// Admob fails while MMedia is still pending, then MMedia loads: level 2 is never asked.
		save("MMediaID", "m");
		assertEquals("AdView- MMAdView+ offer-", screen(start()));

		// Both fail: level 2 is asked, and Inmobi (weight 2) shows over Mopub (1).
		save("MMediaID", "", "InmobiID", "i", "MopubID320", "m");
		assertEquals("AdView- MMAdView- IMAdView+ MoPubView- offer-", screen(start()));
	}

	@Test
	public void paidApp_hidesBothAndAsksNoNetwork() {
		MainActivity activity = start();
		LinearLayout ads = new LinearLayout(activity);
		LinearLayout offer = new LinearLayout(activity);
		new AdsHelper().paidApp(ads, offer, activity);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, ads.getVisibility());
		assertEquals(View.GONE, offer.getVisibility());
		assertEquals(0, ads.getChildCount());
	}

	@Test
	public void endingTheActivityDestroysTheAdViews_noAnswerArrivesAfter() {
		save("InmobiID", "i", "MopubID320", "m");
		// Ended before level 1 answers: Admob's failure never arrives, so level 2 is never asked.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AdView- MMAdView- offer+", screen(controller.get()));

		// Ended after level 1 failed: the level 2 ads never arrive.
		controller = Robolectric.buildActivity(MainActivity.class).create();
		shadowOf(Looper.getMainLooper()).runOneTask();
		shadowOf(Looper.getMainLooper()).runOneTask();
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("AdView- MMAdView- IMAdView- MoPubView- offer+", screen(controller.get()));
	}
}
