package com.prisatro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and the start command: one API stand-in per JVM, the base URL property
 * pointing at it, and the app booted from its manifest as Android does.
 */
public final class TestSupport {

	private static ApiServer server;

	private TestSupport() {
	}

	/** Starts the API stand-in once and points the app's base URL at it; call before the app loads. */
	public static synchronized ApiServer server() {
		if (server == null) {
			server = ApiServer.start(0);
			System.setProperty("prisatro.baseUrl", server.baseUrl());
		}
		return server;
	}

	/** The launcher activity that the manifest names, created, started and resumed. */
	public static Activity launch() throws ClassNotFoundException {
		server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup();
		return controller.get();
	}

	/**
	 * Runs the main looper until the condition holds (network replies arrive from other threads),
	 * for 15 s at most; counted in sleeps, since Robolectric's clock stands still.
	 */
	public static boolean waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 750; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return false;
	}

	/**
	 * Stores a login as a sign-in would (SignInTest goes through the screen itself): a token from
	 * the stand-in, the user's name, password and id.
	 */
	public static Datastore signIn(String userName, String password, int userId) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + "Users/AccessToken/").openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/json");
		connection.getOutputStream().write(("{\"Username\":\"" + userName + "\",\"Password\":\"" + password + "\"}").getBytes("UTF-8"));
		String body = new String(connection.getInputStream().readAllBytes(), "UTF-8");
		Datastore datastore = new Datastore(RuntimeEnvironment.getApplication(), new Gson());
		datastore.persistToken(new JSONObject(body).getString("accessToken"));
		datastore.persistUserName(userName);
		datastore.persistPassword(password);
		datastore.persistUserId(String.valueOf(userId));
		datastore.persistLastLogin(System.currentTimeMillis());
		return datastore;
	}

	/** Whether a shown TextView under the root reads the text. */
	public static boolean shows(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(String.valueOf(((TextView) root).getText()))) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Drops what screens of earlier tests left subscribed on the process-wide bus (Robolectric keeps
	 * statics from test to test, and a screen not destroyed keeps its services registered).
	 */
	public static void clearBus() throws ReflectiveOperationException {
		java.lang.reflect.Field handlers = com.squareup.otto.Bus.class.getDeclaredField("handlersByType");
		handlers.setAccessible(true);
		((java.util.Map<?, ?>) handlers.get(com.prisatro.android.api.BusProvider.getInstance())).clear();
	}
}
