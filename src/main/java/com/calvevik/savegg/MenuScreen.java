/*
 * Builds the main menu as a scene2d stage over a camera fixed at 10 units wide, holding a
 * background, a start button, a label and two toggle buttons. The toggles keep their on/off state
 * in the "Preferences" store under "musicOn" and "soundOn", and both default to true when missing.
 * A start click only raises a flag, and the next render call hands control to the game's showGame.
 * show clears that flag and sends input to the stage, so clicks reach the buttons only after it
 * runs.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class MenuScreen implements Screen {

    static float viewWidth;
    static float viewHeight;
    private boolean touchPlay = false;
    private Preferences prefs;
    private Music gameMusic;
    private GameCore game;

    private OrthographicCamera camera;

    private TextureActor background;
    private TextureActor menuButton;
    private TextureActor startButton;
    private TextureActor labelTexture;
    private Button musicButton;
    private Button soundButton;

    private Stage stage;

    public MenuScreen(SpriteBatch batch, GameCore game) {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        prefs = Gdx.app.getPreferences("Preferences");

        gameMusic = Gdx.audio.newMusic(Gdx.files.internal("music/music.wav"));
        gameMusic.setVolume(1.0f);
        gameMusic.setLooping(true);

        this.game = game;

        // Height follows the screen's aspect ratio: a 1080x1920 screen gives 10 x about 17.78
        // units.
        camera = new OrthographicCamera(10, 10 * (h / w));
        viewWidth = camera.viewportWidth;
        viewHeight = camera.viewportHeight;

        // viewWidth / w * h works out to 10 * h / w, which is viewHeight, so the first two numbers
        // passed here are equal (about 17.78 in the 1080x1920 case).
        background = new TextureActor(new Texture("background.png"),
                viewWidth / w * h, viewHeight, 0, 0);

        menuButton = new TextureActor(new Texture("quad.png"), 0, 0, 0, 0);

        startButton = new TextureActor(new Texture("start.png"), 8, 8, 1, 5);

        // The last argument tracks the view height, giving 13.78 when viewHeight is 17.78.
        labelTexture = new TextureActor(new Texture("label.png"), 8, 2, 1, viewHeight - 4);

        musicButton = new Button(0, 0, false);
        soundButton = new Button(0, 256, false);

        musicButton.setPosition(3,2);
        soundButton.setPosition(6 ,2);
        musicButton.setSize(1,1);
        soundButton.setSize(1,1);

        // The stretch viewport maps the same world units onto any window size and reuses the
        // caller's batch.
        stage = new Stage(new StretchViewport(viewWidth,viewHeight),batch);

        stage.addActor(background);
        stage.addActor(startButton);
        stage.addActor(labelTexture);
        stage.addActor(musicButton);
        stage.addActor(soundButton);

        // Music starts only when the stored flag is on. Otherwise setTexture is called once here,
        // matching the single call each click makes, so the button's texture changes stay paired
        // with the flag.
        if(prefs.getBoolean("musicOn", true)) {
            gameMusic.play();
        }else {
            musicButton.setTexture();
        }

        if (!prefs.getBoolean("soundOn",true)){
            soundButton.setTexture();
        }

        stage.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                return super.touchDown(event, x, y, pointer, button);

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });

        musicButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reads the current flag, stores its opposite and pauses or plays to match, then
                // flush writes the change to storage so it survives a restart.
                if(prefs.getBoolean("musicOn", true)){
                    prefs.putBoolean("musicOn",false);
                    gameMusic.pause();
                }else {
                    gameMusic.play();
                    prefs.putBoolean("musicOn",true);
                }
                musicButton.setTexture();
                prefs.flush();
            }
        });

        soundButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only flips and stores the flag; nothing on this screen plays sound.
                soundButton.setTexture();
                if(prefs.getBoolean("soundOn", true)){
                    prefs.putBoolean("soundOn",false);
                }else {
                    prefs.putBoolean("soundOn",true);
                }
                prefs.flush();
            }
        });


        startButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Runs inside stage.act, which render calls after drawing, so the switch happens
                // at the top of the next frame.
                touchPlay = true;
            }
        });


    }

    @Override
    public void render(float delta) {
        if (touchPlay) {

            game.showGame();
        }

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
        stage.act(delta);

    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void show() {

        // Reset on every show so that coming back to the menu does not call showGame again from a
        // stale flag.
        touchPlay = false;

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        stage.dispose();
        gameMusic.dispose();
    }
}
