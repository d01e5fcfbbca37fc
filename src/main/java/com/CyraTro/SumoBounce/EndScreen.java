/*
 * Shows the end-of-level picture over a slowly drifting, randomly coloured background and waits
 * for the player to move on. The constructor picks one of three images: level won, whole game won,
 * or level lost. It uses the Android variant when SumoBounce.android is set. It then installs an
 * input processor in which a typed space or a completed tap replaces this screen with the title
 * screen, the next level or a retry of the same level. After switching, that handler disposes this
 * screen.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class EndScreen extends AbstractScreen {

	BitmapFont font;

	/**
	 * Each channel starts at a random value in [0, 1) and is then walked up or down by render.
	 */
	float r = (float) Math.random();
	float g = (float) Math.random();
	float b = (float) Math.random();

	/**
	 * Each flag is the current drift direction of its channel, chosen as a coin flip.
	 */
	boolean rUp = (Math.random() < 0.5);
	boolean gUp = (Math.random() < 0.5);
	boolean bUp = (Math.random() < 0.5);

	boolean win;

	Sprite sprite;

	public EndScreen(final Game game, boolean win, int level) {
		super(game);

		this.win = win;

		// A win on GameScreen.lastLevel falls through to the game-won image; any loss uses the
		// lose image whatever the level.
		if (win && (level != GameScreen.lastLevel)) {
			Texture texture;
			if (SumoBounce.android) {
				texture = new Texture(Gdx.files.internal("androidLevelWin.png"),
						true);
			} else {
				texture = new Texture(Gdx.files.internal("levelWin.png"), true);
			}
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);
			// The 1024x576 region is stretched to the current window size, so a non-16:9 window
			// distorts the picture.
			sprite = new Sprite(texture, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} else if (win) {
			Texture texture;
			if (SumoBounce.android) {
				texture = new Texture(Gdx.files.internal("androidGameWin.png"),
						true);
			} else {
				texture = new Texture(Gdx.files.internal("gameWin.png"), true);
			}
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);
			sprite = new Sprite(texture, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} else {
			Texture texture;
			if (SumoBounce.android) {
				texture = new Texture(
						Gdx.files.internal("androidLevelLose.png"), true);
			} else {
				texture = new Texture(Gdx.files.internal("levelLose.png"), true);
			}
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);
			sprite = new Sprite(texture, 1024, 576);
			sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}

		font = new BitmapFont();

		Gdx.input.setInputProcessor(new InputProcessor() {
			// Set on touchDown and cleared on touchUp, so only a press that began while this
			// processor was installed counts as a tap.
			boolean clicked = false;

			@Override
			public boolean keyDown(int keycode) {
				return false;
			}

			@Override
			public boolean keyUp(int keycode) {
				return false;
			}

			@Override
			public boolean keyTyped(char character) {

				System.out.println("Typed: " + character);

				// Any other character is ignored; only a space moves on.
				if (character == ' ') {
					if (win) {
						if (level == GameScreen.lastLevel) {
							game.setScreen(new TitleScreen(game));
							EndScreen.this.dispose();
						} else {
							// A won level that is not the last one loads level + 1.
							game.setScreen(new GameScreen(game, level + 1));
							EndScreen.this.dispose();
						}
					} else {
						// A loss reloads the same level number.
						game.setScreen(new GameScreen(game, level));
						EndScreen.this.dispose();
					}
				}
				// Returns false even after switching screens.
				return false;
			}

			@Override
			public boolean touchDown(int x, int y, int pointer, int button) {

				clicked = true;
				return true;
			}

			// a completed tap acts like pressing space
			@Override
			public boolean touchUp(int x, int y, int pointer, int button) {
				if (clicked) {
					keyTyped(' ');
				}
				clicked = false;
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer) {
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY) {
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY) {
				return false;
			}
		});
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// The background is cleared first and then the image is drawn, so only areas the image
		// leaves transparent show the colour.
		Gdx.gl.glClearColor(r, g, b, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		sprite.draw(batch);
		batch.end();

		// Each frame moves every channel by 0.0025, so a full sweep from 0 to 1 takes 400 frames.
		if (rUp) {
			r += .0025;
		} else {
			r -= .0025;
		}

		if (bUp) {
			b += .0025;
		} else {
			b -= .0025;
		}

		if (gUp) {
			g += .0025;
		} else {
			g -= .0025;
		}

		// Clamping keeps channels in [0, 1]: for example r = 0.999 + 0.0025 = 1.0015 becomes 1.0.
		// It then stays there until its direction flips.
		r = Math.max(0.0f, Math.min(1.0f, r));
		g = Math.max(0.0f, Math.min(1.0f, g));
		b = Math.max(0.0f, Math.min(1.0f, b));

		// Each channel reverses with a 2.5% chance per frame, about once every 40 frames on
		// average, independently of the others.
		if (Math.random() < 0.025) {
			rUp = !rUp;
		}

		if (Math.random() < 0.025) {
			gUp = !gUp;
		}

		if (Math.random() < 0.025) {
			bUp = !bUp;
		}
	}

	@Override
	public void dispose() {
		// Frees the image texture and the font before the base class cleanup.
		sprite.getTexture().dispose();
		font.dispose();
		super.dispose();
	}
}
