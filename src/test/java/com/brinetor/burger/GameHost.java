/*
 * Base for Robolectric tests that start the real activity and then drive the GL thread by hand.
 * JUnit runs startApp before each test, and after that frame, touch and play are the only ways the
 * game moves on. Touches go to the GL view, flipped so tests can give stage coordinates, and
 * helpers find labels by their text and tap actors at their centres. Subclasses put stored
 * progress in place through beforeStart.
 */
package com.brinetor.burger;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.yf.mnbqlgc.vivo.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import javax.microedition.khronos.opengles.GL10;

import standin.Gpu;

/** Starts the app as the launcher does and plays the GL thread: frames, touches in stage coordinates. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected AndroidGraphics graphics;
	/**
	 * GL10 object passed to every surface and frame callback.
	 */
	protected final GL10 gl = Gpu.gl10();
	/**
	 * The GameScreen a test works on; level sets it, and subclasses may too.
	 */
	protected GameScreen g;

	/** Stored progress written before the app starts; override to set some. */
	protected void beforeStart(android.content.SharedPreferences.Editor prefs) {
	}

	@Before
	public void startApp() {
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(org.robolectric.shadows.util.DataSource source) {
				// Every media source gets a 1000 ms duration and no preparation delay, so the
				// game's music can load.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		android.content.SharedPreferences.Editor prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences(Settings.pref_file, 0).edit();
		// Written to the same Android preferences file that Settings opens, before the activity
		// exists, so the app starts with these values.
		beforeStart(prefs);
		prefs.commit();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		graphics.setGL20(Gpu.gl20());
		// The surface is sized to the viewport's 854 x 480, so one touch pixel is one stage unit.
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, 854, 480);
		frame();
	}

	protected void frame() {
		graphics.onDrawFrame(gl);
	}

	protected void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Android's y grows downward and the stage's grows upward: stage y 100 becomes touch y
		// 380. A frame follows each touch so the input is handled at once.
		graphics.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 480 - y, 0));
		frame();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		// Four even steps: from (0,0) to (100,40) the finger passes (25,10), (50,20), (75,30) and
		// (100,40).
		for (int i = 1; i <= 4; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	protected Stage stage() {
		Object screen = MyGame.mGame.getScreen();
		// Only GameScreen and LevelScreen are expected; any other screen fails the cast.
		return screen instanceof GameScreen ? ((GameScreen) screen).stage : ((LevelScreen) screen).stage;
	}

	/** Advances the current screen's actors by the given game seconds, in 1/30 s steps. */
	protected void play(float seconds) {
		// About 30 acts per game second, e.g. about 15 for 0.5 s, then one frame draws the result.
		for (float t = 0; t < seconds; t += 1 / 30f) {
			stage().act(1 / 30f);
		}
		frame();
	}

	/** Opens level i, stored as the highest open one, and closes its target window. */
	protected void level(int i) {
		// Written straight to the prefs rather than through Settings; the Start label must exist
		// or the tap fails.
		Settings.prefs.putInteger("current_level", i).flush();
		MyGame.mGame.setScreen(g = new GameScreen(i));
		tap(label(g.frontGroup, "Start"));
	}

	/** Centre of an actor in stage coordinates. */
	protected float[] centre(Actor actor) {
		com.badlogic.gdx.math.Vector2 v = actor.localToStageCoordinates(
				new com.badlogic.gdx.math.Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return new float[]{v.x, v.y};
	}

	protected void tap(Actor actor) {
		float[] c = centre(actor);
		tap(c[0], c[1]);
	}

	/** The first label under the group whose text contains the given words. */
	protected Label label(Group group, String text) {
		for (Actor a : group.getChildren()) {
			// Depth first in child order, so the earliest match wins, and text is matched as a
			// substring.
			if (a instanceof Label && ((Label) a).getText().toString().contains(text)) return (Label) a;
			if (a instanceof Group) {
				Label l = label((Group) a, text);
				if (l != null) return l;
			}
		}
		return null;
	}
}
