/*
 * Models one round sumo wrestler as a Box2D circle body plus three sprites for the normal, bumped
 * and dying looks. step is meant to run once per frame: it draws the sprite for the current state.
 * For an AI fighter it then picks a push direction per axis, and for any fighter not dying it adds
 * that push to the body's velocity. die starts a dying phase, and after 61 more step calls alive
 * becomes false. An AI fighter with an OFFENSIVE style reads the position of the player fighter it
 * was given.
 */
package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

public class Fighter {

	public enum FightingStyle {
		LIMP, DEFENSIVE, OFFENSIVE
	}

	/**
	 * Each axis has its own style, so a fighter can chase on one axis and hold the centre on the
	 * other. LIMP sets no push.
	 */
	private FightingStyle xFightingStyle, yFightingStyle;

	boolean alive = true;

	private boolean dying = false;
	/**
	 * Counts step calls made while dying.
	 */
	private int dyingFrames = 0;

	/**
	 * The target for OFFENSIVE steering; it must be non-null whenever either style is OFFENSIVE.
	 */
	private Fighter player;

	Body body;
	World world;
	/**
	 * The per-step velocity increment on each axis. AI steering sets it to ±1; otherwise it keeps
	 * whatever value it already holds.
	 */
	float dY, dX;
	boolean ai;
	float radius;

	Sprite normalSprite;
	Sprite bumpedSprite;
	Sprite deadSprite;

	/**
	 * While positive, step shows the bumped sprite and decrements it once per call.
	 */
	int bumpedFramesRemaining = 0;

	/**
	 * Loaded when the class is first initialised, so Gdx audio must be ready before any Fighter is
	 * used.
	 */
	static Sound uhoh = Gdx.audio
			.newSound(Gdx.files.internal("uhoh.mp3"));

	public Fighter(World world, int x, int y, boolean ai,
			FightingStyle xFightingStyle, FightingStyle yFightingStyle,
			Fighter player) {

		this.world = world;
		this.ai = ai;
		this.xFightingStyle = xFightingStyle;
		this.yFightingStyle = yFightingStyle;
		this.player = player;

		radius = 5;

		// A dynamic circle of radius 5 with density 1.
		body = createCircle(BodyType.DynamicBody, radius, 1f);
		body.setTransform(x, y, 0);
		body.setUserData(this);

		if (ai) {
			Texture texture = new Texture(
					Gdx.files.internal("enemyNormal.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			// The 128x128 image is scaled to the 10x10 world-unit body, with its origin at the
			// centre so rotation turns it about the body centre.
			normalSprite = new Sprite(texture, 128, 128);
			normalSprite.setSize(radius * 2, radius * 2);
			normalSprite.setOrigin(radius, radius);

			texture = new Texture(Gdx.files.internal("enemyBumped.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			bumpedSprite = new Sprite(texture, 128, 128);
			bumpedSprite.setSize(radius * 2, radius * 2);
			bumpedSprite.setOrigin(radius, radius);

			texture = new Texture(Gdx.files.internal("enemyDead.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			deadSprite = new Sprite(texture, 128, 128);
			deadSprite.setSize(radius * 2, radius * 2);
			deadSprite.setOrigin(radius, radius);

		} else {
			Texture texture = new Texture(
					Gdx.files.internal("playerNormal.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			normalSprite = new Sprite(texture, 128, 128);
			normalSprite.setSize(radius * 2, radius * 2);
			normalSprite.setOrigin(radius, radius);

			texture = new Texture(Gdx.files.internal("playerBumped.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			bumpedSprite = new Sprite(texture, 128, 128);
			bumpedSprite.setSize(radius * 2, radius * 2);
			bumpedSprite.setOrigin(radius, radius);

			texture = new Texture(Gdx.files.internal("playerDead.png"), true);
			texture.setFilter(TextureFilter.MipMapLinearLinear,
					TextureFilter.MipMapLinearLinear);

			deadSprite = new Sprite(texture, 128, 128);
			deadSprite.setSize(radius * 2, radius * 2);
			deadSprite.setOrigin(radius, radius);

		}
	}

	public void step(SpriteBatch batch) {

		Sprite sprite;

		// The dead sprite takes priority over the bumped one, and the bump counter does not tick
		// down while dying.
		if (dying) {
			
			sprite = deadSprite;
			
		}else{
		if(bumpedFramesRemaining > 0){
			sprite = bumpedSprite;
			bumpedFramesRemaining -= 1;
		}else{
			sprite = normalSprite;
		}
		}

		// The body position is the circle centre, so subtracting the radius gives the sprite's
		// lower-left corner.
		sprite.setPosition(body.getPosition().x - radius, body.getPosition().y
				- radius);
		sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);

		sprite.draw(batch);
		// a dying fighter only shows its dead sprite for a while, then is gone
		if (dying) {
			dyingFrames += 1;
			// dyingFrames reaches 61 on the 61st dying step, and only then does alive turn false.
			if (dyingFrames > 60) {
				alive = false;
				
			}
			// A dying fighter gets no further push, so it only moves under the physics it already
			// has.
			return;
		}

		if (ai) {
			// DEFENSIVE steers toward 0 on that axis: at y = -3, up is true and dY = 1, so the
			// fighter accelerates upward.
			if (yFightingStyle == FightingStyle.DEFENSIVE) {
				boolean up = body.getPosition().y < 0;
				dY = up ? 1 : -1;
			}

			if (xFightingStyle == FightingStyle.DEFENSIVE) {
				boolean left = body.getPosition().x > 0;
				dX = left ? -1 : 1;
			}

			// OFFENSIVE steers toward the player on that axis; when the positions are equal, the
			// push is -1.
			if (yFightingStyle == FightingStyle.OFFENSIVE) {
				boolean up = body.getPosition().y < player.body.getPosition().y;
				dY = up ? 1 : -1;
			}

			if (xFightingStyle == FightingStyle.OFFENSIVE) {
				boolean left = body.getPosition().x > player.body.getPosition().x;
				dX = left ? -1 : 1;
			}
		}

		// The push is added every step, acting as a constant acceleration of 1 unit per step until
		// the direction changes.
		body.setLinearVelocity(body.getLinearVelocity().x + dX, body
				.getLinearVelocity().y + dY);
	}

	private Body createCircle(BodyDef.BodyType bodyType, float radius,
			float density) {
		BodyDef def = new BodyDef();
		def.type = bodyType;
		Body circle = world.createBody(def);
		CircleShape shape = new CircleShape();
		shape.setRadius(radius);
		Fixture fixture = circle.createFixture(shape, density);
		// Restitution 1 makes collisions fully elastic, which gives the bouncing play.
		fixture.setRestitution(1f);
		fixture.setFriction(1f);
		shape.dispose();

		return circle;
	}
	
	public void die(){
		// The sound plays only on the first call and only when not muted; repeated calls just keep
		// dying set.
		if (!dying && !GameScreen.muted){
			uhoh.play();
		}
		dying = true;
	}
	
	/**
	 * Frees all three textures; the shared static sound is left alone.
	 */
	public void dispose(){
		normalSprite.getTexture().dispose();
		bumpedSprite.getTexture().dispose();
		deadSprite.getTexture().dispose();
	}
}
