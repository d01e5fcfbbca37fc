/*
 * Runs one sumo round for the given level number in a Box2D world with no gravity. create() places
 * the player, the enemies and the obstacles for that level, then loads the ring art and the shared
 * audio and registers a contact listener and a key handler. The key handler only sets the
 * up/down/left/right flags, and render() reads them each frame and turns them into the player's
 * dX/dY. render() draws the drifting background and the ring, shows a countdown, and then steps
 * the physics and moves and draws every body. Any fighter whose body has fully left the ring has
 * die() called on it, and the screen hands off to EndScreen with a win or lose flag and then
 * disposes itself.
 */
package com.CyraTro.SumoBounce;

import com.CyraTro.SumoBounce.Fighter.FightingStyle;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends AbstractScreen {
	/**
	 * Counts render() calls rather than seconds, so the 180 and 240 frame limits for the countdown
	 * only come to about 3 and 4 seconds at 60 fps.
	 */
	private int 					framesElapsed = 0;
	/**
	 * Camera viewport size in world units. The ring radius of 32 * 1.125 = 36 gives a diameter of
	 * 72, which fills the screen height exactly.
	 */
	float 							screenWidthWorldUnits = 128, screenHeightWorldUnits = 72;
	float 							cameraShakeX = 5, cameraShakeY = 5;
	float 					        density = 0.001f;
	 
	/**
	 * Written only by the key handler in create() and read by render(). They are not used on
	 * Android, where the accelerometer drives the player instead.
	 */
	boolean							up, down, left, right;
	float							leftForce = -2f, rightForce = 2f, upForce = 0f, downForce = -1f;
	float							maxVelocity = 50;
	/**
	 * Passed to World as the y gravity, so with 0 nothing is pulled downward and bodies move only
	 * through contacts and their own steering.
	 */
	float							gravity = 0;
	
	Fighter							player;
	List<Fighter>					enemies     = new ArrayList<Fighter>();
	List<Obstacle>					obstacles   = new ArrayList<Obstacle>();
	
	private OrthographicCamera		camera;
	World							world;
	Box2DDebugRenderer 				renderer;
	ShapeRenderer					shapeRenderer;
	SpriteBatch						batch;
	BitmapFont						font;
	Sprite							ringSprite;
	
	private int        				level;
	public static final int         lastLevel = 15;
	/**
	 * The audio fields are static and are built only while music1 is still null, so every later
	 * GameScreen reuses the same tracks and sound. muted is static too, so the mute setting
	 * carries from one level to the next.
	 */
	private static Music 			music1;
	private static Music 			music2;
	private static Sound 			boing;
	static boolean                  muted = false;
	
	/**
	 * Background clear colour channels in 0..1 with a random start. Each matching boolean below
	 * says whether that channel is currently rising or falling.
	 */
	float r = (float)Math.random();
	float g = (float)Math.random();
	float b = (float)Math.random();
	boolean rUp = Math.random() < 0.5;
	boolean gUp = Math.random() < 0.5;
	boolean bUp = Math.random() < 0.5;
	
	
	/**
	 * create() runs inside the constructor. The field initializers, including the empty enemy and
	 * obstacle lists, have already run by the time the constructor body starts.
	 */
	public GameScreen(Game game, int level) 
	{
		super(game);
		this.level = level;
		create();
	}

	public void create() 
	{
		camera     = new OrthographicCamera(screenWidthWorldUnits, screenHeightWorldUnits);
		world      = new World(new Vector2(0, gravity), true);
		// 1 + (int)(28 * random) gives a number from 1 to 28 inclusive, which picks one ring
		// image. The true flag builds mipmaps, and the MipMap filters on the next line need them.
		Texture texture = new Texture(Gdx.files.internal("rings/ring"+ (1 + (int)(28*Math.random())) +".png"), true);
		texture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
		ringSprite = new Sprite( texture, 512, 512 );

		// The sprite is 72 x 72 world units with its origin at its centre (36, 36). Placing its
		// corner at (-36, -36) centres it on the world origin, so rotate() spins it in place over
		// the red circle.
		ringSprite.setSize(32 * 2.25f, 32 * 2.25f);
		ringSprite.setOrigin(32 * 1.125f, 32 * 1.125f);
		ringSprite.setPosition(-32 * 1.125f, -32 * 1.125f);
		
		// Level must be 1 to 15, since only these branches create a player. Each branch builds the
		// player first because every enemy takes it as its last constructor argument.
		if(level == 1)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
		}
		else if (level == 2)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
		}
		else if (level == 3)
		{
			player = new Fighter(world, 0, 25, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, -25, true, FightingStyle.OFFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
		}
		else if (level == 4)
		{
			player = new Fighter(world, 0, 25, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
		}
		else if (level == 5)
		{
			player = new Fighter(world, 0, 25, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, 0f, BodyType.DynamicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, -25, 0, 15, 15, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, 25, 0, 15, 15, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
		}
		else if (level == 6)
		{
			player = new Fighter(world, 0, 25, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, 0, 15, 15, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
		}
		else if (level == 7)
		{
			player = new Fighter(world, 0, 25, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, 0, 100, 5, 1, .5f, BodyType.DynamicBody);
			obstacles.add(obstacle);
		}
		else if (level == 8)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, 25, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, -25, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
		}
		else if (level == 9)
		{
			player = new Fighter(world, 25, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 0, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, 25, 50, 5, 1, 0f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, 0, -25, 50, 5, 1, 0f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, -25, 0, 5, 50, 1, 0f, BodyType.KinematicBody);
			obstacles.add(obstacle);
		}
		else if (level == 10)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, -25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 25, 0, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, 25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, -25, 75, 5, 1, 0f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			// A kinematic body keeps the velocity it is given regardless of contacts. This wall
			// starts at y = -25 and moves up at 3 units per second, so after about 8.3 seconds of
			// stepping it reaches the centre.
			obstacle.body.setLinearVelocity(0, 3);
		}
		else if (level == 11)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, -15, 15, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 15, 15, true, FightingStyle.DEFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 0, -25, 75, 5, 1, 0f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle.body.setLinearVelocity(0, 3);
		}
		else if (level == 12)
		{
			player = new Fighter(world, -25, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			// Piles 15 boxes at random points in the 10 x 10 square from -5 to 5 around the ring
			// centre. They start overlapping, so the solver pushes them apart once stepping
			// begins.
			for(int i = 0; i < 15; i++)
			{
				Obstacle obstacle = new Obstacle(world, (float)(-5 + Math.random() * 10), (float)(-5 + Math.random() * 10), 5, 5, 1, 0f, BodyType.DynamicBody);
				obstacles.add(obstacle);
			}
		}
		else if (level == 13)
		{
			player = new Fighter(world, -25, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, 25, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, -25, true, FightingStyle.DEFENSIVE, FightingStyle.DEFENSIVE, player);
			enemies.add(enemy);
			for(int i = 0; i < 25; i++)
			{
				Obstacle obstacle = new Obstacle(world, (float)(-5 + Math.random() * 10), (float)(-5 + Math.random() * 10), 5, 5, 1, 0f, BodyType.DynamicBody);
				obstacles.add(obstacle);
			}
		}
		else if (level == 14)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 15, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -15, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, -25, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, 25, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			Obstacle obstacle = new Obstacle(world, 25, 25, 5, 50, 1, .25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, -25, -25, 5, 50, 1, .25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, 25, -25, 5, 50, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
			obstacle = new Obstacle(world, -25, 25, 5, 50, 1, -.25f, BodyType.KinematicBody);
			obstacles.add(obstacle);
		}
		else if (level == 15)
		{
			player = new Fighter(world, 0, 0, false, null, null, null);
			Fighter enemy = new Fighter(world, 25, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, 0, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, -25, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 0, 25, true, FightingStyle.OFFENSIVE, FightingStyle.OFFENSIVE, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 25, 25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, 25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, 25, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
			enemy = new Fighter(world, -25, -25, true, FightingStyle.LIMP, FightingStyle.LIMP, player);
			enemies.add(enemy);
		}
		renderer      = new Box2DDebugRenderer();
		shapeRenderer = new ShapeRenderer();
		batch         = new SpriteBatch();
		font          = new BitmapFont();
		
		// Drawing through the camera matrix means sprite and text coordinates are world units
		// centred on the ring.
		batch.setProjectionMatrix(camera.combined);		
		
		// start the playback of the background music
		if (music1 == null)
		{
			// Both tracks loop and start together. Their starting volume follows the static muted
			// flag, so a mute set in an earlier level still applies.
			music1 = Gdx.audio.newMusic(Gdx.files.internal("song1.mp3"));
			music1.setLooping(true);
		    music2 = Gdx.audio.newMusic(Gdx.files.internal("song2.mp3"));
			music2.setLooping(true);
			if(muted)
			{
				music1.setVolume(0);
				music2.setVolume(0);
			} 
			else
			{
				music1.setVolume(1);
				music2.setVolume(1);
			}
			music1.play();
			music2.play();
				
			boing = Gdx.audio.newSound(Gdx.files.internal("boing.mp3"));
		}
		
		// Any contact, including one with an obstacle, sets a 60-frame bumped counter on each
		// Fighter taking part. The boing plays only when the player touches another Fighter.
		world.setContactListener(new ContactListener()
		{
			@Override
			public void beginContact(Contact contact)
			{
				Body a = contact.getFixtureA().getBody();
				Body b = contact.getFixtureB().getBody();
				
				if(a.getUserData() instanceof Fighter) {
					((Fighter)a.getUserData()).bumpedFramesRemaining = 60;
				}
				
				if(b.getUserData() instanceof Fighter) {
					((Fighter)b.getUserData()).bumpedFramesRemaining = 60;
				}

				// && binds tighter than ||, so this reads as (the player is A and B is a Fighter)
				// or (the player is B and A is a Fighter).
				if (player == a.getUserData() && b.getUserData() instanceof Fighter || player == b.getUserData() && a.getUserData() instanceof Fighter)
				{
					if(!muted)
						boing.play();
				}
			}
			
			@Override
			public void endContact(Contact contact) {}
			
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) { }
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {}
		});
			
		// Touch input is claimed by touchDown returning true but does nothing else. Movement comes
		// from keys here and from the accelerometer in render().
		Gdx.input.setInputProcessor(new InputProcessor()
		{
			@Override
			public boolean touchDown(int x, int y, int pointer, int button)
			{
				return true;
			}

			@Override
			public boolean touchUp(int x, int y, int pointer, int button)
			{
				return false;
			}

			@Override
			public boolean touchDragged(int x, int y, int pointer)
			{
				return false;
			}

			@Override
			public boolean keyDown(int keycode)
			{
				if (keycode == Input.Keys.LEFT)
				{
					left = true;
				}
				else if (keycode == Input.Keys.RIGHT)
				{
					right = true;
				}
				else if (keycode == Input.Keys.UP)
				{
					up = true;
				}
				else if (keycode == Input.Keys.DOWN)
				{
					down = true;
				}
				else if(keycode == Input.Keys.M)
				{
					// M toggles the mute and sets both music volumes at once. The boing checks
					// muted each time it plays, so it follows the new setting on the next contact.
					muted = !muted;
					if(muted)
					{
						music1.setVolume(0);
						music2.setVolume(0);
					}
					else
					{
						music1.setVolume(1);
						music2.setVolume(1);
					}
				}

				return false;
			}

			@Override
			public boolean keyUp(int keycode)
			{
				if (keycode == Input.Keys.LEFT)
				{
					left = false;
				}
				else if (keycode == Input.Keys.RIGHT)
				{
					right = false;
				}
				else if (keycode == Input.Keys.UP)
				{
					up = false;
				}
				else if (keycode == Input.Keys.DOWN)
				{
					down = false;
				}

				return false;
			}

			@Override
			public boolean keyTyped(char character)
			{
				return false;
			}

			@Override
			public boolean mouseMoved(int screenX, int screenY)
			{
				return false;
			}

			@Override
			public boolean scrolled(float amountX, float amountY)
			{
				return false;
			}
		});
				
	}
	
	/**
	 * The edge shape runs from the local origin to (x2 - x1, y2 - y1), and the body is then moved
	 * to (x1, y1). The body position is therefore the first endpoint. The shape is disposed once
	 * the fixture has been made from it.
	 */
	private Body createEdge(BodyType type, float x1, float y1, float x2, float y2, float density)
	{
		BodyDef  def = new BodyDef();
		def.type     = type;
		
		Body         edge = world.createBody(def);
		EdgeShape shape = new EdgeShape();
		
		shape.set(new Vector2(0, 0), new Vector2(x2 - x1, y2 - y1));
		edge.createFixture(shape, density);
		edge.setTransform(x1, y1, 0);
		
		shape.dispose();
		
		return edge;
	}
	
	/**
	 * The world is disposed last, after the fighters and obstacles whose bodies it holds. The
	 * static music and sound are not released here, so the next level can keep using them.
	 */
	@Override
	public void dispose()
	{
		batch.dispose();
		super.dispose();
		ringSprite.getTexture().dispose();
		renderer.dispose();
		shapeRenderer.dispose();
		font.dispose();
		for(Fighter f : enemies)	
			f.dispose();
		player.dispose();
		for(Obstacle o: obstacles)
			o.dispose();
		world.dispose();
	}

	@Override
	public void render(float delta)
	{	
		framesElapsed++;
		
		// Tilt is scaled down by 5, so an accelerometer reading of 5 gives a steer of 1, the same
		// size the arrow keys produce. The device's Y axis maps to screen X and negated X maps to
		// screen Y.
		if(SumoBounce.android)
		{
			//accelerometer code
			float accelX = Gdx.input.getAccelerometerX();
			float accelY = Gdx.input.getAccelerometerY();
			player.dX = accelY / 5.0f;
			player.dY = -accelX / 5.0f;
		}
		else
		{
			// If both keys on an axis are held, up wins over down and left wins over right.
			if (up)
			{
				player.dY = 1;
			}
			else if (down)
			{
				player.dY = -1;
			}
			
			else
			{
				player.dY = 0;
			}
			
			if (left)
			{
				player.dX = -1;
			}
			else if (right)
			{
				player.dX = 1;
			}
			else
			{
				player.dX = 0;
			}
		}
		
		// Each channel moves by 0.0025 per frame, so a full sweep from 0 to 1 takes 400 frames. It
		// is then clamped into 0..1, and each direction flips with a 2.5% chance per frame, which
		// is about once every 40 frames on average.
		if(rUp)
			r += 0.0025;
		else
			r -= 0.0025;
		if(bUp)
			b += 0.0025;
		else
			b -= 0.0025;
		if(gUp)
			g += 0.0025;
		else
			g -= 0.0025;
		
		r = Math.max(0f, Math.min(1f, r));
		g = Math.max(0f, Math.min(1f, g));
		b = Math.max(0f, Math.min(1f, b));
		
		if(Math.random() < 0.025)
			rUp = !rUp;
		if(Math.random() < 0.025)
			gUp = !gUp;
		if(Math.random() < 0.025)
			bUp = !bUp;
		
		Gdx.gl.glClearColor(r, g, b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		ringSprite.rotate(0.1f);
		batch.begin();
		ringSprite.draw(batch);
	    batch.end();
		
		Gdx.gl.glLineWidth(25);
		// draw the ring's outline
		shapeRenderer.begin(ShapeRenderer.ShapeType.Line);

		shapeRenderer.setProjectionMatrix(camera.combined);
		
		shapeRenderer.setColor(Color.RED);
		// The circle's radius of 36 matches the ring sprite's half-size and the ring-out distance
		// used below. It is drawn with 72 segments.
		shapeRenderer.circle(0, 0, 32 * 1.125f, 72);		
		
		shapeRenderer.end();
		// During the first 180 frames only the countdown is drawn, and the early return skips the
		// physics. count = (240 - framesElapsed) / 60 uses integer division, so frame 1 shows 3,
		// frame 120 shows 2 and frame 179 shows 1.
		if(framesElapsed < 180)
		{
			batch.begin();
			font.setColor(Color.WHITE);
			font.getData().setScale(0.25f);
		    font.draw(batch, "Level " + level, -5, 5);
		    font.setColor(Color.WHITE);
			font.getData().setScale(0.25f);
			int count = (240 - framesElapsed)/60;
		    font.draw(batch, String.valueOf(count), 0, 0);
			batch.end();
			
			return;
		}
		// For frames 180 to 239, "Fight!" is drawn while the physics is already running below.
		if(framesElapsed < 240)
		{
			batch.begin();
			font.setColor(Color.RED);
			font.getData().setScale(0.25f);
		    font.draw(batch, "Level " + level, -5, 5);
		    font.setColor(Color.RED);
			font.getData().setScale(0.25f);
			
			font.draw(batch, "Fight!", -4, 0);
			batch.end();
		}


		// The step uses the real frame time, with 4 velocity and 4 position iterations, while the
		// countdown and bump timers still count frames.
		world.step(Gdx.graphics.getDeltaTime(), 4, 4);
		
		batch.begin();
		for(Obstacle o: obstacles)
			o.step(batch);
		player.step(batch);
		// This stays true only if no enemy is alive after this frame's checks, so it works as the
		// win flag.
		boolean lastAlive = true;
		for(Fighter f: enemies) {
			f.step(batch);
			// The ring-out check runs on the distance from the centre. With ring radius 36, a
			// fighter of radius r counts as out once its centre is more than 36 + r away, that is,
			// once the whole body is outside the circle.
			if(f.body.getPosition().dst(0, 0) > 32 * 1.125f + f.radius) {
				f.die();
			}
			if(f.alive) {
				lastAlive = false;
			}
		}
		batch.end();
		
		if(player.body.getPosition().dst(0, 0) > 32 * 1.125f + player.radius) {
			player.die();
		}
		
		// Loss is checked before win, so if the player and the last enemy both leave in the same
		// frame, the result is a loss. The screen disposes itself right after handing off, and
		// nothing else in this method runs after that.
		if(!player.alive) {
			game.setScreen(new EndScreen(game, false, level));
			this.dispose();
		} else if(lastAlive) {
			game.setScreen(new EndScreen(game, true, level));
			this.dispose();
		}
	}

	@Override
	public void resize(int width, int height) { }

	@Override
	public void pause() { }

	@Override
	public void resume() { }
	
}
