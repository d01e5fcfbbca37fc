/*
 * Builds end screens directly, presses space or taps through the installed input processor, and
 * reads the level of the screen that follows with HeadlessTest.level.
 */
package com.CyraTro.SumoBounce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EndScreenTest extends HeadlessTest {

	@Test
	public void spaceRetriesALostLevelAndGoesOnAfterAWin() throws Exception {
		// A loss at level 2 restarts level 2; a win at level 2 goes to level 3.
		game.setScreen(new EndScreen(game, false, 2));
		input.processor.keyTyped(' ');
		assertEquals(2, level(game.getScreen()));

		game.setScreen(new EndScreen(game, true, 2));
		input.processor.keyTyped(' ');
		assertEquals(3, level(game.getScreen()));
	}

	@Test
	public void onlyACompletedTapGoesOn() throws Exception {
		EndScreen end = new EndScreen(game, true, 5);
		game.setScreen(end);
		// A touchUp with no touchDown before it leaves the end screen in place; a full tap after a
		// win at 5 opens level 6.
		input.processor.touchUp(0, 0, 0, 0);
		assertEquals(end, game.getScreen());
		input.processor.touchDown(0, 0, 0, 0);
		input.processor.touchUp(0, 0, 0, 0);
		assertEquals(6, level(game.getScreen()));
	}

	@Test
	public void gameStartsOnTheTitleAndReturnsThereAfterLevel15() throws Exception {
		game.create();
		assertTrue(game.getScreen() instanceof TitleScreen);
		input.processor.keyTyped(' ');
		assertEquals(1, level(game.getScreen()));

		// A win at level 15 goes back to the title, not to a level 16.
		game.setScreen(new EndScreen(game, true, 15));
		input.processor.keyTyped(' ');
		assertTrue(game.getScreen() instanceof TitleScreen);
	}
}
