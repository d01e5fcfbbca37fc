/*
 * Builds fighters in a world without gravity, steps each once inside an open batch because step
 * also draws, and checks the velocity that each pair of x and y styles sets.
 */
package com.CyraTro.SumoBounce;

import static org.junit.Assert.assertEquals;

import com.CyraTro.SumoBounce.Fighter.FightingStyle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

import org.junit.Test;

public class FighterTest extends HeadlessTest {

	@Test
	public void defensiveHeadsToTheCentreOffensiveToThePlayerAndLimpKeepsItsPush() {
		World world = new World(new Vector2(0, 0), true);
		// The player at (20, -20) is the target; it has no styles and no target of its own.
		Fighter player = new Fighter(world, 20, -20, false, null, null, null);
		Fighter defensiveX = new Fighter(world, 10, -10, true,
				FightingStyle.DEFENSIVE, FightingStyle.OFFENSIVE, player);
		Fighter defensiveY = new Fighter(world, 10, -10, true,
				FightingStyle.OFFENSIVE, FightingStyle.DEFENSIVE, player);
		Fighter limp = new Fighter(world, 10, -10, true, FightingStyle.LIMP,
				FightingStyle.LIMP, player);
		limp.dX = .5f;
		limp.dY = -.5f;

		SpriteBatch batch = new SpriteBatch();
		batch.begin();
		defensiveX.step(batch);
		defensiveY.step(batch);
		limp.step(batch);
		batch.end();

		// From (10, -10), the centre lies at -x and +y and the player at +x and -y, so DEFENSIVE x
		// with OFFENSIVE y gives (-1, -1) and the reverse gives (1, 1).
		assertEquals(new Vector2(-1, -1), defensiveX.body.getLinearVelocity());
		assertEquals(new Vector2(1, 1), defensiveY.body.getLinearVelocity());
		// LIMP sets nothing new, so the push written into dX and dY is what the body moves at.
		assertEquals(new Vector2(.5f, -.5f), limp.body.getLinearVelocity());
		world.dispose();
	}
}
