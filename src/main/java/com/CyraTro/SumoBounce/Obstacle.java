package com.CyraTro.SumoBounce;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * A box body, centred at (x, y) and width by height in world units, drawn with one stretched
 * sprite. It turns at its angular velocity and is never steered.
 */
public class Obstacle {

	Body body;

	Sprite sprite;

	/**
	 * x, y, width and height are in world units. A static bodyType ignores angularVelocity, as
	 * Box2D does.
	 */
	public Obstacle(World world, float x, float y, float width, float height,
			float density, float angularVelocity, BodyType bodyType) {
		BodyDef def = new BodyDef();
		def.type = bodyType;
		def.position.set(x, y);
		def.angularVelocity = angularVelocity;
		body = world.createBody(def);
		PolygonShape poly = new PolygonShape();
		// setAsBox takes half sizes.
		poly.setAsBox(width / 2, height / 2);
		Fixture fixture = body.createFixture(poly, density);
		// Fully elastic, like the fighters, so fighters bounce off.
		fixture.setRestitution(1f);
		fixture.setFriction(1f);
		poly.dispose();

		// Each obstacle loads its own texture, and dispose frees only that one. true asks for
		// mipmaps, which the MipMap filters need.
		Texture texture = new Texture(Gdx.files.internal("obstacle.png"), true);
		texture.setFilter(TextureFilter.MipMapLinearLinear,
				TextureFilter.MipMapLinearLinear);
		// A 128x128 pixel region from the texture's corner, stretched to the body's size below.
		sprite = new Sprite(texture, 128, 128);
		sprite.setSize(width, height);
		// Origin at the centre, so the sprite turns about the body's centre.
		sprite.setOrigin(width / 2, height / 2);
	}

	/**
	 * Places the sprite on the body's current position and angle and draws it. Call between
	 * batch.begin and batch.end.
	 */
	public void step(SpriteBatch batch) {
		sprite.setPosition(body.getPosition().x - sprite.getOriginX(),
				body.getPosition().y - sprite.getOriginY());
		// Box2D angles are in radians; Sprite rotation is in degrees.
		sprite.setRotation(body.getAngle() * MathUtils.radiansToDegrees);
		sprite.draw(batch);
	}

	/**
	 * Frees only the texture; the body stays in its World.
	 */
	public void dispose() {
		sprite.getTexture().dispose();
	}
}
