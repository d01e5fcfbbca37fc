/*
 * Plays levels frame by frame on the headless backend: winning and losing level 1, muting, tilt
 * steering and obstacle motion, with held keys and accelerometer readings fed straight to the
 * screen's processor.
 */
package com.CyraTro.SumoBounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.junit.Test;

public class GameScreenTest extends HeadlessTest {

	@Test
	public void levelIsWonByPushingTheEnemyOutAndLostByLeavingTheRing() {
		GameScreen screen = new GameScreen(game, 1);
		game.setScreen(screen);
		// Right is held from the first frame, so the player pushes toward the enemy once the
		// countdown lets go.
		input.processor.keyDown(Keys.RIGHT);
		// The countdown holds everyone still.
		renderFrames(179);
		// 179 frames is just under three seconds at 1/60 s a frame, and the player is still at x
		// 0.
		assertEquals(0, screen.player.body.getPosition().x, 0);
		// Rendering on with right held ends in a won EndScreen with the first enemy no longer
		// alive.
		EndScreen end = (EndScreen) renderUntilNextScreen();
		assertTrue(end.win);
		assertFalse(screen.enemies.get(0).alive);

		screen = new GameScreen(game, 1);
		game.setScreen(screen);
		// Counted after the new level is built, so equal counts after the retry mean the freed
		// level and end screen held as much as the retried level loads.
		int textures = Texture.getNumManagedTextures();
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		// Left drives the player out of the ring, which loses the level.
		input.processor.keyDown(Keys.LEFT);
		end = (EndScreen) renderUntilNextScreen();
		assertFalse(end.win);
		assertFalse(screen.player.alive);

		// The retry frees what the lost level and its end screen held.
		input.processor.keyTyped(' ');
		assertEquals(textures, Texture.getNumManagedTextures());
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void mTogglesMute() {
		game.setScreen(new GameScreen(game, 1));
		input.processor.keyDown(Keys.M);
		// muted is static, so it lasts past the screen; newGame resets it before each test.
		assertTrue(GameScreen.muted);
		input.processor.keyDown(Keys.M);
		assertFalse(GameScreen.muted);
	}

	@Test
	public void tiltSteersThePlayerOnAndroid() {
		SumoBounce.android = true;
		GameScreen screen = new GameScreen(game, 1);
		game.setScreen(screen);
		input.accelerometerX = 5;
		input.accelerometerY = 10;
		renderFrames(1);
		// Accelerometer readings of 5 and 10 give dX 2 and dY -1 after only one frame, inside the
		// countdown.
		assertEquals(2, screen.player.dX, 1e-6);
		assertEquals(-1, screen.player.dY, 1e-6);
	}

	@Test
	public void obstaclesMoveAndTurnOnceTheCountdownEnds() {
		GameScreen screen = new GameScreen(game, 10);
		game.setScreen(screen);
		Obstacle mover = screen.obstacles.get(0);
		renderFrames(179);
		// Level 10's first obstacle stays at y -25 through the 179 still frames, then in 60
		// frames, one second, rises about 3 units.
		assertEquals(-25, mover.body.getPosition().y, 0);
		renderFrames(60);
		assertEquals(-22, mover.body.getPosition().y, 0.1);

		screen = new GameScreen(game, 4);
		game.setScreen(screen);
		// Level 4's first obstacle, after 179 still frames plus 60, has turned about -0.25
		// radians.
		renderFrames(239);
		assertEquals(-.25f, screen.obstacles.get(0).body.getAngle(), 0.01);
	}
}
