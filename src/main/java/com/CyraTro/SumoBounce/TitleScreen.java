/*
 * Builds the title screen and takes over input at once, so whatever processor the previous screen
 * set stops getting events. Space, or a touchDown followed by a touchUp, replaces it with level
 * 1's GameScreen and then frees the title's texture and batch.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;

/**
 * The first screen: the title image stretched to the window. Space or a tap starts level 1.
 */
public class TitleScreen extends AbstractScreen {

	Sprite sprite;

	public TitleScreen(final Game game) {
		super(game);

		Texture texture = new Texture(Gdx.files.internal("title.png"), true);
		texture.setFilter(TextureFilter.MipMapLinearLinear,
				TextureFilter.MipMapLinearLinear);
		// The region is the whole 1024x576 image, stretched once to the window size; resize does
		// nothing, so a later change of window size doesn't restretch it.
		sprite = new Sprite(texture, 1024, 576);
		sprite.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		Gdx.input.setInputProcessor(new InputAdapter() {
			// Set by touchDown and cleared by every touchUp, so a touchUp with no touchDown before
			// it starts nothing.
			boolean clicked = false;

			@Override
			public boolean keyTyped(char character) {
				if (character == ' ') {
					// The new screen is set first, so the title is no longer the one rendered when
					// its resources are freed next; any other character is ignored.
					game.setScreen(new GameScreen(game, 1));
					TitleScreen.this.dispose();
				}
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
		});
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1.0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		batch.begin();
		sprite.draw(batch);
		batch.end();
	}

	@Override
	public void dispose() {
		// Frees the texture loaded in the constructor, then the base class frees the batch.
		sprite.getTexture().dispose();
		super.dispose();
	}
}
