/*
 * Runs one round of a libGDX and Box2D game in which the player drags a bird sideways to knock an
 * egg upward and into a moving nest. The constructor builds things in a fixed order: gameCreate
 * first, since the others read its world, stage, loader, screen size and view size; then the
 * game-over UI; then actors and static bodies; then sounds; then the contact and button listeners.
 * Dragging on the game stage moves the bird and tilts the board, and contact callbacks flip the
 * egg's gravity, score nest catches or end the round. render steps physics only while state is
 * PlAY. gameOver stores the best score and hands drawing and input to uiStage, and the restart
 * button or a later show() resets the actors.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameScreen implements Screen
{
    private Body upWall, rightWall, leftWall, downWall, board;

    /**
     * render acts only on PlAY and DEAD; the constructor, restart and show set PlAY, and gameOver
     * sets DEAD.
     */
    private State state;
    private World world;

    private Bird birdActor;
    private Egg eggActor;
    private Nest nestActor;
    private Board boardActor;
    /**
     * activeStage is stage during play and uiStage after gameOver; render acts on and draws
     * whichever it holds.
     */
    private Stage stage, uiStage, activeStage;
    private GameCore gameCore;

    private Button homeButton;
    private Button rateButton;
    private Button restartButton;
    private Button shareButton;
    private Button alphaBack;
    private Button pauseBack;
    private Music gameOverMusic, gameOverCrashMusic, eggKnockMusic, eggInNestMusic;

    private Label gameOver, score, bestScore, intScore, intBestScore;
    private OrthographicCamera camera;

    /**
     * Last touch x in stage units, set on touch down and after every drag event; the drag delta x
     * - lastX drives both the bird move and the board tilt.
     */
    private float lastX = 0;
    /**
     * Counts bird hits for as long as this screen exists, since no reset clears it; its only use
     * is the console print.
     */
    private float hitCount = 0;
    /**
     * Screen size in pixels, read once in gameCreate; it fixes the world view height and the pixel
     * layout of the UI.
     */
    private float w, h;
    private BodyEditorLoader loader;
    /**
     * Set inside contact callbacks when the egg must be placed again; render handles it before the
     * next step, since Box2D bodies cannot be moved while the world is stepping. While it is set,
     * further nest contacts do not score.
     */
    private boolean isNeedTransform = false;
    /**
     * Becomes true in hide, so a later show() starts a fresh round; the first show() skips the
     * reset because the constructor has just built everything.
     */
    private boolean isScreenUsed = false;

    /**
     * Static, so each GameScreen built overwrites them: the view size is in world units from
     * gameCreate, and buttonSize is in pixels from gameOverMenuCreate.
     */
    public static float buttonSize, viewWidth, viewHeight;

    /**
     * Score of the current round: the values 0 and 1 choose the nest texture, gameOver saves it,
     * and restart or show() puts it back to 0.
     */
    private int eggInNest = 0;

    private Preferences prefs;

    private Vector2 boardPos;
    /**
     * Origin of the "Board" model at scale 8, set at the end of the constructor; render subtracts
     * it from the body position to get boardPos, the corner where the board actor is drawn.
     */
    private Vector2 boardModelOrigin;

    public enum State
    {
        PAUSE, PlAY, DEAD, RESUME
    }

    public GameScreen(SpriteBatch batch, GameCore game)
    {
        state = State.PlAY;
        gameCore = game;

        gameCreate(batch);
        gameOverMenuCreate();
        gameActorsCreate();
        gamePhysicsCreate();
        gameMusicCreate();
        // Box2D gives no order for fixture A and B, so every test below checks both orders of the
        // same pair of bodies.
        world.setContactListener(new ContactListener()
        {
            // Makes sure only one hit is counted per rise of the egg: it is set when the egg
            // leaves the bird and cleared when the egg leaves the top wall, so extra touches with
            // the bird in between add nothing.
            boolean hitCounted = false;

            @Override
            public void beginContact(Contact contact)
            {
            }

            @Override
            public void endContact(Contact contact)
            {
                if ((contact.getFixtureA().getBody() == eggActor.getBody() && contact.getFixtureB().getBody() == birdActor.getBody()) ||
                        (contact.getFixtureA().getBody() == birdActor.getBody() && contact.getFixtureB().getBody() == eggActor.getBody()))
                {
                    if (!hitCounted)
                    {
                        hitCounted = true;
                        hitCount++;
                        System.out.println(hitCount);
                        if (prefs.getBoolean("soundOn", true))
                            eggKnockMusic.play();
                    }
                    // the egg flies up after being hit by the bird
                    eggActor.setGravityScale(-1f);
                } else if ((contact.getFixtureA().getBody() == eggActor.getBody() && contact.getFixtureB().getBody() == upWall) ||
                        (contact.getFixtureA().getBody() == upWall && contact.getFixtureB().getBody() == eggActor.getBody()))
                {

                    if (hitCounted)
                    {
                        hitCounted = false;
                    }
                    // Leaving the top wall restores normal gravity, so the egg falls back toward
                    // the bird.
                    eggActor.setGravityScale(1f);
                } else if ((contact.getFixtureA().getBody() == eggActor.getBody() && contact.getFixtureB().getBody() == board) ||
                        (contact.getFixtureA().getBody() == board && contact.getFixtureB().getBody() == eggActor.getBody()))
                {
                    // Touching the board or the floor ends the round. The flag stays set while the
                    // state is DEAD, so the first PlAY frame after a restart also runs the
                    // two-argument eggActor.restart.
                    isNeedTransform = true;
                    if (prefs.getBoolean("soundOn", true))
                        gameOverCrashMusic.play();
                    gameOver();
                } else if ((contact.getFixtureA().getBody() == eggActor.getBody() && contact.getFixtureB().getBody() == downWall) ||
                        (contact.getFixtureA().getBody() == downWall && contact.getFixtureB().getBody() == eggActor.getBody()))
                {
                    isNeedTransform = true;
                    if (prefs.getBoolean("soundOn", true))
                        gameOverCrashMusic.play();
                    gameOver();
                }

            }

            @Override
            public void preSolve(Contact contact, Manifold oldManifold)
            {
                // Contacts between the nest and either side wall are switched off for this step,
                // so those walls never block the nest.
                if ((contact.getFixtureA().getBody() == leftWall && contact.getFixtureB().getBody() == nestActor.getBody()) ||
                        (contact.getFixtureA().getBody() == nestActor.getBody() && contact.getFixtureB().getBody() == leftWall))
                {
                    contact.setEnabled(false);
                } else if ((contact.getFixtureA().getBody() == rightWall && contact.getFixtureB().getBody() == nestActor.getBody()) ||
                        (contact.getFixtureA().getBody() == nestActor.getBody() && contact.getFixtureB().getBody() == rightWall))
                {
                    contact.setEnabled(false);
                } else if (((contact.getFixtureA().getBody() == eggActor.getBody() && contact.getFixtureB().getBody() == nestActor.getBody()) ||
                        (contact.getFixtureA().getBody() == nestActor.getBody() && contact.getFixtureB().getBody() == eggActor.getBody())) && !isNeedTransform)
                {

                    // The nest texture depends on the count before it is raised: a first catch
                    // goes from 0 to 1 and shows "one", a second shows "two", and later catches
                    // keep the texture. Switching the contact off stops the egg from resting on
                    // the nest. The !isNeedTransform guard means that, of the many preSolve calls
                    // during one touch, only the first one scores before render places the egg
                    // again.
                    if (eggInNest == 0)
                        nestActor.setTexture("one");
                    else if (eggInNest == 1)
                        nestActor.setTexture("two");

                    if (prefs.getBoolean("soundOn", true))
                        eggInNestMusic.play();
                    eggInNest++;
                    isNeedTransform = true;
                    contact.setEnabled(false);

                }

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse)
            {

            }
        });

        // touchDown must return true for scene2d to send touchUp; input goes back to the game
        // stage only on release, so the release itself never reaches the drag listener.
        restartButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                activeStage = stage;
                eggActor.restart();
                nestActor.restart();
                // Setting the angle to 0 levels the board and keeps its position.
                board.setTransform(board.getPosition(), 0f);
                birdActor.restart();
                eggInNest = 0;
                state = State.PlAY;
                return true;

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.input.setInputProcessor(stage);
                super.touchUp(event, x, y, pointer, button);
            }

        });
        // The screen switches to the menu only on release, which is why touchDown has to claim the
        // touch.
        homeButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                gameCore.showMenu();
            }
        });
        // A press opens a fixed web address through the platform; no touchUp is handled.
        rateButton.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.savetheegg");
                return true;

            }
        });
        // The score text goes to the platform-side handler returned by game.getApp().
        shareButton.addListener(new InputListener()
        {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                game.getApp().shareInformation("OMG! I got " + eggInNest + " points in Save The Egg. https://play.google.com/store/apps/details?id=com.example.savetheegg");
                return true;
            }
        });

        // cpy() gives boardModelOrigin its own vector, apart from the one the loader returned;
        // render reads it every frame.
        boardModelOrigin=loader.getOrigin("Board",8).cpy();

    }

    /**
     * Loads the four effects and plays none of them here. Each later play() is gated by the
     * "soundOn" preference, which defaults to on, as in the menu.
     */
    private void gameMusicCreate()
    {
        gameOverMusic = Gdx.audio.newMusic(Gdx.files.internal("music/gameOver.wav"));
        gameOverCrashMusic = Gdx.audio.newMusic(Gdx.files.internal("music/gameOverCrash.wav"));
        eggKnockMusic = Gdx.audio.newMusic(Gdx.files.internal("music/eggKnock.wav"));
        eggInNestMusic = Gdx.audio.newMusic(Gdx.files.internal("music/eggInNest.wav"));
    }

    /**
     * setAsBox takes half-extents. With viewWidth 10 the walls are: right, a zero-width line at
     * x=10; left, x from -2 to 0; top, a zero-height line at y=viewHeight; floor, x from -40 to 20
     * with its top at y=0. The board hangs at (5, 3.5).
     */
    private void gamePhysicsCreate()
    {
        BodyDef rightWallParam = new BodyDef();
        rightWallParam.position.set(viewWidth, 0);
        rightWallParam.type = BodyDef.BodyType.StaticBody;

        BodyDef leftWallParam = new BodyDef();
        leftWallParam.position.set(-1, 0);
        leftWallParam.type = BodyDef.BodyType.StaticBody;

        BodyDef upWallParam = new BodyDef();
        upWallParam.position.set(0, viewHeight);
        upWallParam.type = BodyDef.BodyType.StaticBody;

        BodyDef downWallParam = new BodyDef();
        downWallParam.position.set(-viewWidth, -1f);
        downWallParam.type = BodyDef.BodyType.StaticBody;

        BodyDef boardParam = new BodyDef();
        boardParam.position.set(viewWidth / 2, 3.5f);
        boardParam.type = BodyDef.BodyType.StaticBody;

        upWall = world.createBody(upWallParam);
        rightWall = world.createBody(rightWallParam);
        leftWall = world.createBody(leftWallParam);
        downWall = world.createBody(downWallParam);
        board = world.createBody(boardParam);

        // Touch coordinates are in world units, because the game stage's viewport is viewWidth by
        // viewHeight.
        stage.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                lastX = x;
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer)
            {
                super.touchDragged(event, x, y, pointer);
                // The bird's x is clamped to the range 0.2 to 9.8 - width, which assumes the view
                // is 10 units wide. For example, a bird at x 5 dragged from 4.0 to 4.5 moves to
                // 5.5.
                float birdMoving = birdActor.getPosition().x + (x - lastX);
                if (birdMoving < 0.2f)
                {
                    birdActor.setTransform(0.2f, birdActor.getPosition().y);
                } else if (birdMoving > 9.8f - birdActor.getWidth())
                {
                    birdActor.setTransform(9.8f - birdActor.getWidth(), birdActor.getPosition().y);
                } else
                    birdActor.setTransform(birdActor.getPosition().x + (x - lastX), birdActor.getPosition().y);

                // the board tilts against the drag direction
                if (lastX < x)
                {
                    // The tilt adds (lastX - x)/5 radians each event and builds up: a drag of 0.5
                    // units to the right adds -0.1, and render limits the total to ±0.7. The
                    // bird's facing changes only when one event moves more than 0.08 units.
                    board.setTransform(board.getPosition(), board.getAngle() + ((lastX - x) / 5));
                    if (lastX - x < -0.08f)
                        birdActor.setAnimation(false);

                } else
                {
                    board.setTransform(board.getPosition(), board.getAngle() + ((lastX - x) / 5));
                    if (lastX - x > 0.08f)
                        birdActor.setAnimation(true);
                }

                lastX = x;
            }
        });
        // One Filter is reused for every fixture, so both fields are set again before each
        // setFilterData. Walls collide only with the egg; the floor and the board also collide
        // with the nest.
        Filter filter = new Filter();
        FixtureDef fixtureDef = new FixtureDef();

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(0, viewHeight);
        fixtureDef.shape = shape;
        Fixture wallFixture = rightWall.createFixture(fixtureDef);
        filter.categoryBits = Filters.CATEGORY_WALL;
        filter.maskBits = Filters.MASK_WALL;
        wallFixture.setFilterData(filter);

        // With half-width 1, the left wall's inner face sits exactly at x=0.
        shape.setAsBox(1, viewHeight);
        fixtureDef.shape = shape;
        wallFixture = leftWall.createFixture(fixtureDef);
        filter.categoryBits = Filters.CATEGORY_WALL;
        filter.maskBits = Filters.MASK_WALL;
        wallFixture.setFilterData(filter);
        shape.setAsBox(viewWidth, 0);
        fixtureDef.shape = shape;
        upWall.createFixture(fixtureDef);

        upWall.createFixture(fixtureDef);
        filter.categoryBits = Filters.CATEGORY_WALL;
        filter.maskBits = Filters.MASK_WALL;
        for (Fixture fixture : upWall.getFixtureList()) fixture.setFilterData(filter);

        shape.setAsBox(viewWidth * 3, 1);
        fixtureDef.shape = shape;
        wallFixture = downWall.createFixture(fixtureDef);

        filter.categoryBits = Filters.CATEGORY_WALL;
        filter.maskBits = Filters.MASK_DOWN_WALL;
        wallFixture.setFilterData(filter);

        // The board's fixtures come from the "Board" shape in bird.json at scale 8, with friction
        // 0.1. The filter is then applied to every fixture on the board, the loader's ones
        // included.
        FixtureDef boardFixtureDef = new FixtureDef();
        boardFixtureDef.friction = 0.1f;
        loader.attachFixture(board, "Board", boardFixtureDef, 8);

        filter.maskBits = Filters.MASK_BOARD;
        filter.categoryBits = Filters.CATEGORY_BOARD;
        board.createFixture(boardFixtureDef);
        for (Fixture fixture : board.getFixtureList()) fixture.setFilterData(filter);

        // Box2D copies the shape into each fixture, so one PolygonShape can be reused and then
        // disposed once all fixtures exist.
        shape.dispose();
    }

    /**
     * The order in which actors are added is the draw order, so the nest, added last, is drawn
     * over the board. On a 1080x1920 screen with viewWidth 10, viewHeight is 17.78 and the
     * background is 10/1080*1920 = 17.78 units wide, with each tree half of that.
     */
    private void gameActorsCreate()
    {
        eggActor = new Egg(world);
        birdActor = new Bird(world);
        nestActor = new Nest(world);
        Cloud cloudActor = new Cloud(world, 0);
        Cloud cloudActor2 = new Cloud(world, 2);
        boardActor = new Board();

        TextureActor backgroundActor = new TextureActor(new Texture("background.png"), viewWidth / w * h, viewHeight, 0, 0);
        TextureActor leftTreeActor = new TextureActor(new Texture("leftTree.png"), (viewWidth / w * h) / 2, viewHeight, 0, 0);
        TextureActor rightTreeActor = new TextureActor(new Texture("rightTree.png"), (viewWidth / w * h) / 2, viewHeight, 0, 0);

        TextureActor woodCircleActor = new TextureActor(new Texture("circleWood.png"), 1.5f, 1.5f, viewWidth / 2 - 0.75f, 2);
        // For a view 10 wide the ground is 6 by 6, placed at x 2, just under the wood circle's y
        // of 2.
        TextureActor groundActor = new TextureActor(new Texture("darkGround.png"), viewWidth - 4, viewWidth - 4, 0, 0);
        groundActor.setPosition(2, woodCircleActor.getY() - 0.2f);
        backgroundActor.setOriginX(backgroundActor.getWidth() / 2);

        rightTreeActor.setPosition(viewWidth - rightTreeActor.getWidth(), 0);
        stage.addActor(backgroundActor);
        stage.addActor(cloudActor);
        stage.addActor(cloudActor2);
        stage.addActor(leftTreeActor);
        stage.addActor(rightTreeActor);
        stage.addActor(groundActor);
        stage.addActor(woodCircleActor);
        stage.addActor(eggActor);
        stage.addActor(birdActor);
        stage.addActor(boardActor);

        stage.addActor(nestActor);


    }

    /**
     * During PlAY each frame places the egg again if a callback asked for it, copies the board's
     * angle and position to its actor, clamps the angle, checks whether the nest has fallen, and
     * only then steps the world (6 velocity and 2 position iterations) and draws.
     */
    @Override
    public void render(float delta)
    {
        switch (state)
        {
            case PlAY:
                if (isNeedTransform)
                {
                    eggActor.restart(nestActor.getPosition().x, birdActor.getPosition().x);
                    isNeedTransform = false;
                }
                boardPos=board.getPosition().sub(boardModelOrigin);
                boardActor.setRotation(board.getAngle()*MathUtils.radDeg);
                boardActor.setOrigin(boardModelOrigin.x,boardModelOrigin.y);
                boardActor.setPosition(boardPos.x,boardPos.y);

                if (board.getAngle() > 0.7f)
                    board.setTransform(board.getPosition(), 0.7f);
                else if (board.getAngle() < -0.7f)
                    board.setTransform(board.getPosition(), -0.7f);

                // Gravity on the egg goes back to 1 whenever its y is below the bird's y plus 1.1.
                if (eggActor.getPosition().y < birdActor.getPosition().y + 1.1f)
                {
                    eggActor.setGravityScale(1f);
                }
                // A nest below y=1 ends the round with a different sound from an egg crash.
                if (nestActor.getPosition().y < 1)
                {
                    if (prefs.getBoolean("soundOn", true))
                        gameOverMusic.play();
                    gameOver();
                }


                world.step(delta, 6, 2);

                activeStage.act(delta);

                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                activeStage.draw();
                break;
            case DEAD:
                // When DEAD, the world is not stepped and the game stage is drawn without acting,
                // so the scene stays frozen under the game-over UI.
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                activeStage.act(delta);

                stage.draw();
                activeStage.draw();

                break;
        }
    }

    @Override
    public void resize(int width, int height)
    {
    }

    /**
     * The camera is 10 units wide and its height keeps the screen's aspect: 1080x1920 gives 17.78.
     * Gravity is -10 on y, and bodies are allowed to sleep.
     */
    public void gameCreate(Batch batch)
    {
        prefs = Gdx.app.getPreferences("Preferences");
        world = new World(new Vector2(0, -10), true);

        w = Gdx.graphics.getWidth();
        h = Gdx.graphics.getHeight();
        camera = new OrthographicCamera(10, 10 * (h / w));
        viewWidth = camera.viewportWidth;
        viewHeight = camera.viewportHeight;
        camera.position.set(viewWidth / 2, viewHeight / 2, 0);

        stage = new Stage(new StretchViewport(viewWidth, viewHeight), batch);
        activeStage = stage;

        loader = new BodyEditorLoader(Gdx.files.internal("bird.json"));
    }

    /**
     * The best score is written, and flushed to storage, only when this round beats it. Input then
     * goes to uiStage, so the drag listener no longer reaches the game.
     */
    public void gameOver()
    {
        if (prefs.getInteger("bestScore", 0) < eggInNest)
        {
            prefs.putInteger("bestScore", eggInNest);
            prefs.flush();
            intBestScore.setText("" + eggInNest);

        }
        intScore.setText("" + eggInNest);

        activeStage = uiStage;
        Gdx.input.setInputProcessor(uiStage);
        state = State.DEAD;
    }

    /**
     * The UI is laid out in screen pixels, since uiStage's viewport is the screen size. buttonSize
     * is a tenth of the width (108 px on a 1080-px screen), and the four buttons sit at 1.5, 3.5,
     * 5.5 and 7.5 tenths.
     */
    public void gameOverMenuCreate()
    {
        buttonSize = w / 10;

        // Each button's position comes from setPosition below.
        homeButton = new Button(0, 769);
        rateButton = new Button(0, 513);
        restartButton = new Button(257, 769);
        shareButton = new Button(257, 513);
        alphaBack = new Button("darkQuad.png", 0, 0, 8, 8);
        pauseBack = new Button("quad.png", 0, 0, 512, 512);
        alphaBack.setSize(w, h);
        alphaBack.setPosition(0, 0);

        // On a 1080x1920 screen the panel is 864 by 960 at (108, 324), and the buttons sit at y
        // 432.
        pauseBack.setSize(w - buttonSize * 2, h / 2);
        pauseBack.setPosition(buttonSize, buttonSize * 3);

        homeButton.setPosition(buttonSize * 1.5f, pauseBack.getY() + buttonSize);
        shareButton.setPosition(3.5F * buttonSize, pauseBack.getY() + buttonSize);
        rateButton.setPosition(5.5f * buttonSize, pauseBack.getY() + buttonSize);
        restartButton.setPosition(7.5f * buttonSize, pauseBack.getY() + buttonSize);

        BitmapFont mainFont, scoreFont;
        mainFont = new BitmapFont(Gdx.files.internal("font/mainFont.fnt"), false);
        // Two font instances are loaded because scaling one font's data would also change any
        // label sharing it.
        scoreFont = new BitmapFont(Gdx.files.internal("font/mainFont.fnt"), false);

        mainFont.getData().setScale(2f);
        scoreFont.getData().setScale(1.5f);
        Label.LabelStyle labelStyle = new Label.LabelStyle(mainFont, Color.WHITE);
        Label.LabelStyle scoreStyle = new Label.LabelStyle(scoreFont, Color.GRAY);

        gameOver = new Label("GAME OVER", labelStyle);
        score = new Label("Score:", scoreStyle);
        bestScore = new Label("Best score:", scoreStyle);
        intScore = new Label("" + eggInNest, scoreStyle);
        intBestScore = new Label("" + prefs.getInteger("bestScore", 0), scoreStyle);

        // Labels are centred on the width in pixels: "GAME OVER" sits just above the panel,
        // "Score:" sits one buttonSize below its top, and each later label is placed one label
        // height plus 1 px below the one above.
        gameOver.setPosition((w / 2 - gameOver.getWidth() / 2), pauseBack.getY() + pauseBack.getHeight() + 1);
        score.setPosition((w / 2 - score.getWidth() / 2), pauseBack.getY() + pauseBack.getHeight() - score.getHeight() - buttonSize);
        intScore.setPosition((w / 2 - intScore.getWidth() / 2), score.getY() - intScore.getHeight() - 1);
        bestScore.setPosition((w / 2 - bestScore.getWidth() / 2), intScore.getY() - intScore.getHeight() - 1);
        intBestScore.setPosition((w / 2 - intBestScore.getWidth() / 2), bestScore.getY() - intBestScore.getHeight() - 1);
        uiStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()));

        uiStage.addActor(alphaBack);
        uiStage.addActor(pauseBack);
        uiStage.addActor(restartButton);
        uiStage.addActor(homeButton);
        uiStage.addActor(shareButton);
        uiStage.addActor(rateButton);

        uiStage.addActor(gameOver);
        uiStage.addActor(score);
        uiStage.addActor(bestScore);
        uiStage.addActor(intScore);
        uiStage.addActor(intBestScore);
    }

    @Override
    public void show()
    {
        // Input always returns to the game stage; on a second or later showing the round is reset
        // just as the restart button does it.
        Gdx.input.setInputProcessor(stage);
        if (isScreenUsed)
        {
            activeStage = stage;
            eggActor.restart();
            nestActor.restart();
            board.setTransform(board.getPosition(), 0f);
            birdActor.restart();
            eggInNest = 0;
            state = State.PlAY;
        }
    }

    @Override
    public void hide()
    {
        isScreenUsed = true;
    }

    @Override
    public void pause()
    {
    }

    @Override
    public void resume()
    {
    }

    /**
     * The two fonts are reached through the labels' styles, and gameOver and score use one font
     * each. The game stage was given an outside batch, so disposing it leaves that batch alone.
     */
    @Override
    public void dispose()
    {
        stage.dispose();
        world.dispose();
        uiStage.dispose();
        gameOverMusic.dispose();
        gameOverCrashMusic.dispose();
        eggKnockMusic.dispose();
        eggInNestMusic.dispose();
        gameOver.getStyle().font.dispose();
        score.getStyle().font.dispose();
    }
}
