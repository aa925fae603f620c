package com.calvevik.savegg;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Runs the game as a launcher does, on the headless backend in a 450x800 window with a mocked GL,
 * and plays it as a player does: taps and drags on the stage that has the input.
 */
class Play {

    static final File PREFS_DIR;

    static {
        // The backend keeps preferences relative to the home folder; these go under target/.
        PREFS_DIR = new File("target/prefs").getAbsoluteFile();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(PREFS_DIR.toPath()) + "/";
        new HeadlessApplication(new ApplicationAdapter() {}, config);
    }

    final List<String> shared = new ArrayList<>();
    final Map<String, Music> music = new HashMap<>();
    final Net net = mock(Net.class);
    GameCore core;
    private InputProcessor input;

    /** A fresh start with the preferences left as they are on disk. */
    Play start() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> i.getArgument(2, IntBuffer.class).put(0, 1))
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(i -> i.getArgument(2, IntBuffer.class).put(0, 1))
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = gl;
        Gdx.gl20 = gl;
        Gdx.graphics = new MockGraphics() {
            public int getWidth() { return 450; }
            public int getHeight() { return 800; }
            public float getDeltaTime() { return 1 / 60f; }
        };
        Gdx.input = new MockInput() {
            public void setInputProcessor(InputProcessor processor) { input = processor; }
        };
        Gdx.audio = mock(Audio.class);
        when(Gdx.audio.newMusic(any(FileHandle.class))).thenAnswer(i -> {
            Music m = mock(Music.class);
            music.put(i.getArgument(0, FileHandle.class).name(), m);
            return m;
        });
        Gdx.net = net;
        core = new GameCore(new IActivityRequestHandler() {
            public void showAds(boolean show) {}
            public void shareInformation(String info) { shared.add(info); }
        });
        core.create();
        return this;
    }

    /** A first start: no saved preferences. */
    static Play fresh() {
        Gdx.app.getPreferences("Preferences").clear();
        Gdx.app.getPreferences("Preferences").flush();
        return new Play().start();
    }

    /** A fresh start, then the menu's start button. */
    static Play inGame() {
        return fresh().startGame();
    }

    /** Taps the menu's start button and renders the frame that shows the game. */
    Play startGame() {
        tap(get(menu(), "startButton"));
        frames(1);
        return this;
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) core.render();
    }

    MenuScreen menu() { return get(core, "menuScreen"); }

    GameScreen screen() { return get(core, "gameScreen"); }

    <T> T game(String field) { return get(screen(), field); }

    Bird bird() { return game("birdActor"); }

    Egg egg() { return game("eggActor"); }

    Nest nest() { return game("nestActor"); }

    /** Presses and releases in the middle of the actor, on the stage that has the input. */
    void tap(Actor actor) {
        Vector2 at = actor.getStage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        input.touchDown((int) at.x, (int) at.y, 0, 0);
        input.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** Drags across the game stage in steps of 0.2 world units, from x to x + by, at height 5. */
    void drag(float x, float by) {
        Stage stage = game("stage");
        int steps = Math.round(Math.abs(by) * 5);
        for (int i = 0; i <= steps; i++) {
            Vector2 at = stage.stageToScreenCoordinates(new Vector2(x + by * i / Math.max(steps, 1), 5));
            if (i == 0) input.touchDown((int) at.x, (int) at.y, 0, 0);
            else input.touchDragged((int) at.x, (int) at.y, 0);
        }
        input.touchUp(0, 0, 0, 0);
    }

    InputProcessor input() { return input; }

    int score() { return game("eggInNest"); }

    /** Drops the egg from rest at (x, y) and runs the game until score or state change. */
    void drop(float x, float y) {
        egg().getBody().setTransform(x, y, 0);
        egg().getBody().setLinearVelocity(0, 0);
        int score = score();
        for (int i = 0; i < 300 && score == score() && game("state") == GameScreen.State.PlAY; i++) {
            frames(1);
        }
        frames(1);
    }

    /** Moves the bird out of the way and drops the egg into the nest. */
    void landEgg() {
        bird().setTransform(8, 14);
        Vector2 nest = nest().getPosition();
        drop(nest.x, nest.y + 2);
    }

    static Properties prefsOnDisk() {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(PREFS_DIR, "Preferences"))) {
            p.loadFromXML(in);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
