package com.CyraTro.SumoBounce;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * The desktop start: the game in a 1024x576 window, the size of the end images.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("SumoBounce");
		// 1024x576 is also the title region that TitleScreen stretches to the window.
		config.setWindowedMode(1024, 576);
		// The screens count time in frames, at 60 a second.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new SumoBounce(), config);
	}
}
