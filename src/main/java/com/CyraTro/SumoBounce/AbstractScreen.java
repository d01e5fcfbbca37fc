package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Base of the game's screens. It keeps the Game, so a screen can move on to the next one, and a
 * SpriteBatch that draws in window pixels.
 */
public abstract class AbstractScreen implements Screen {

	/**
	 * Screens hand over by calling game.setScreen, which the title screen does when it starts a
	 * level.
	 */
	protected final Game game;

	protected SpriteBatch batch;

	public AbstractScreen(Game game) {
		this.game = game;
		batch = new SpriteBatch();
	}

	@Override
	public void render(float delta) {
	}

	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Frees the batch made here. A screen that holds more frees that as well and calls this.
	 */
	@Override
	public void dispose() {
		// setScreen does not dispose the old screen, so a screen left behind calls dispose itself.
		batch.dispose();
	}
}
