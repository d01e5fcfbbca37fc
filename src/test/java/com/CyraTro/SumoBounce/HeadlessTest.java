/*
 * Starts one headless libGDX application for every test class and gives each test a fresh
 * SumoBounce with the static flags reset. Tests move screens forward by calling game.render, each
 * frame reporting a 1/60 s delta, and send input by calling the handlers of the processor the
 * current screen left in TestInput. level reads a GameScreen's private level field by reflection.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Runs the real screens on libGDX's headless backend. The tests render the frames themselves,
 * 1/60 s each; GL is a stand-in whose shaders compile, and the input keeps the processor that a
 * screen installs.
 */
abstract class HeadlessTest {

	/**
	 * Keeps the last processor a screen set so tests can call its handlers, and reports whatever
	 * accelerometer values the test writes.
	 */
	static class TestInput extends MockInput {
		InputProcessor processor;
		float accelerometerX, accelerometerY;

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}

		@Override
		public float getAccelerometerX() {
			return accelerometerX;
		}

		@Override
		public float getAccelerometerY() {
			return accelerometerY;
		}
	}

	static TestInput input;

	SumoBounce game;

	@BeforeClass
	public static void startHeadless() {
		// input is set only at the end of this method, so the backend is built once even though
		// each subclass runs this before its tests.
		if (input != null) {
			return;
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// No loop of its own: the tests call render.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(),
				new Class<?>[] { GL20.class }, (proxy, method, args) -> {
					// Shader and program status queries get 1 written into their result buffer, so
					// compile and link checks pass.
					if (method.getName().equals("glGetShaderiv")
							|| method.getName().equals("glGetProgramiv")) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					// Calls returning int give 1, boolean false, and any other object type a
					// String or null.
					return type == int.class ? (Object) 1
							: type == boolean.class ? (Object) false
									: type == String.class ? "" : null;
				});
		// A fixed delta makes frame counts in the tests equal time: 60 frames is one second.
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}
		};
		Gdx.input = input = new TestInput();
	}

	@Before
	public void newGame() {
		game = new SumoBounce();
		// Both flags are static and one test sets android, so they are reset here or they would
		// carry into later tests.
		SumoBounce.android = false;
		GameScreen.muted = false;
	}

	void renderFrames(int frames) {
		for (int i = 0; i < frames; i++) {
			game.render();
		}
	}

	/** Renders until the game leaves the screen it shows, at most 1000 frames. */
	Screen renderUntilNextScreen() {
		Screen screen = game.getScreen();
		// The 1000-frame cap ends the loop if the screen never changes; the caller then gets back
		// the same screen.
		for (int i = 0; i < 1000 && game.getScreen() == screen; i++) {
			game.render();
		}
		return game.getScreen();
	}

	static int level(Screen screen) throws Exception {
		// getInt throws if the screen passed is not a GameScreen.
		Field level = GameScreen.class.getDeclaredField("level");
		level.setAccessible(true);
		return level.getInt(screen);
	}
}
