package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Game;

/**
 * The game. It opens on the title screen; the screens then hand over to each other.
 */
public class SumoBounce extends Game {

	/**
	 * Set by the Android start: the player is steered by tilt and the end screens show the android
	 * images.
	 */
	static boolean android = false;

	@Override
	public void create() {
		// TitleScreen installs its input processor in its constructor, so it takes input at once.
		setScreen(new TitleScreen(this));
	}
}
