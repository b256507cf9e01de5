/*
 * Tests CheckUpdate.chk against a local HTTP server that serves the update description read from
 * stubs/update-server, with a status and body each test can change. A test either starts
 * MainActivity, whose own background check saves a newer version's sizes and ad settings, or calls
 * chk directly through a helper whose activity is never started. Cases cover a newer version,
 * versions that are not newer, and failed or malformed answers.
 */
package com.galdanix.dict.enrufl.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The update server stand-in, stubs/update-server, served on 127.0.0.1 port 80, which the test
 * JVM's hosts file names www.dict-new.example.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {

	private HttpServer server;
	/**
	 * The handler reads status and body on every request, so a test sets them to change the next
	 * answer.
	 */
	private int status = 200;
	private String body;
	private MyApplication app;
	private SharedPreferences prefs;

	@Before
	public void serve() throws Exception {
		body = new String(Files.readAllBytes(Paths.get("stubs/update-server/enrufl/dictshortinfo.xml")), StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/enrufl/dictshortinfo.xml", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The length is counted in UTF-8 bytes, matching exactly what is written next.
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		app = (MyApplication) RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
	}

	@After
	public void stop() {
		// Frees port 80 so that the next test's serve can bind it again.
		server.stop(0);
	}

	/** chk with an AdsHelper that holds an activity not started, so that no other check runs. */
	private int chk() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
		AdsHelper adsHelper = new AdsHelper();
		// paidApp hides both layouts and asks no ad network, so chk runs without ad traffic.
		adsHelper.paidApp(new LinearLayout(activity), new LinearLayout(activity), activity);
		return new CheckUpdate(app).chk(adsHelper);
	}

	@Test
	public void startChecksForUpdate_aNewerVersionAndItsAdSettingsAreSaved() throws Exception {
		// setup runs onCreate, whose thread performs the check; the loop polls up to 200 times at
		// 50 ms, about 10 seconds, until a version is saved.
		Robolectric.buildActivity(MainActivity.class).setup();
		for (int i = 0; i < 200 && prefs.getInt("updated_dbversion", 0) == 0; i++)
			Thread.sleep(50);
		assertEquals(13, prefs.getInt("updated_dbversion", 0));
		assertEquals(52428800, prefs.getInt("updated_dictdbsize", 0));
		assertEquals(20971520, prefs.getInt("updated_dictdbzipsize", 0));
		assertEquals(1048576, prefs.getInt("updated_imagessize", 0));

		// The saved settings put Mopub beside Admob at level 1 with the greater weight.
		server.stop(0);
		assertEquals("AdView- MoPubView+ offer-", MainActivityTest.screen(MainActivityTest.start()));
	}

	@Test
	public void notNewerThanTheInstalledOrTheBundledVersion_returnsZeroAndSavesNothing() {
		// An offered 12 is not newer, so chk returns 0.
		body = body.replace("\"dbversion\">13<", "\"dbversion\">12<");
		assertEquals(0, chk());

		body = body.replace("\"dbversion\">12<", "\"dbversion\">14<");
		// The installed dict.db now reports user_version 14, which DictDB reads, so an offered 14
		// is not newer either.
		app.openOrCreateDatabase("dict.db", 0, null).setVersion(14);
		assertEquals(0, chk());
		// Neither rejected check wrote the version key.
		assertFalse(prefs.contains("updated_dbversion"));
	}

	@Test
	public void failedOrMalformedAnswers() {
		String stub = body;
		// An HTTP error status makes chk return 0.
		status = 404;
		assertEquals(0, chk());

		status = 200;
		// An answer without the XML declaration is rejected as well.
		body = stub.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
		assertEquals(0, chk());

		// A non-integer size rejects the whole answer, so neither the version nor any ad setting
		// is saved.
		body = stub.replace(">1048576<", ">1 MB<");
		assertEquals(0, chk());
		assertFalse(prefs.contains("updated_dbversion") || prefs.contains("AdmobPriority"));

		// A malformed ad integer: the update is still saved, the ad settings are not.
		body = stub.replace("\"mopubweight\">5<", "\"mopubweight\">five<");
		assertEquals(13, chk());
		assertEquals(13, prefs.getInt("updated_dbversion", 0));
		assertFalse(prefs.contains("AdmobPriority"));
	}
}
