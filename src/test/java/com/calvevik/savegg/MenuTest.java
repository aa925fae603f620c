/*
 * Tests the menu screen through Play: it is the first screen, its stage holds the input and five
 * actors, and its music starts. The music and sound buttons write musicOn and soundOn to the
 * preferences file, and their icons show the setting through the active region's x, 0 for on and
 * 256 for off. A second Play built over the same preferences checks that a setting survives a
 * restart.
 */
package com.calvevik.savegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;

public class MenuTest {

    /**
     * Reads the x of the button's active texture region, which these tests expect to be 0 when the
     * setting is on and 256 when it is off.
     */
    private static int iconX(Play play, String button) {
        TextureRegion icon = Play.get(Play.get(play.menu(), button), "activeTexture");
        return icon.getRegionX();
    }

    @Test
    public void startShowsTheMenuAndPlaysItsMusic() {
        Play play = Play.fresh();
        play.frames(1);
        assertSame(play.menu(), play.core.getScreen());
        Stage stage = Play.get(play.menu(), "stage");
        assertSame(stage, play.input());
        assertEquals(5, stage.getActors().size);
        verify(play.music.get("music.wav")).play();
    }

    @Test
    public void musicButtonSwitchesTheMusicAndTheSettingSurvivesARestart() {
        Play play = Play.fresh();
        play.tap(Play.get(play.menu(), "musicButton"));
        assertEquals("false", Play.prefsOnDisk().getProperty("musicOn"));
        verify(play.music.get("music.wav")).pause();
        assertEquals(256, iconX(play, "musicButton"));

        // Built without clearing preferences, so the saved musicOn=false keeps the music from ever
        // playing at start.
        Play again = new Play().start();
        verify(again.music.get("music.wav"), never()).play();
        assertEquals(256, iconX(again, "musicButton"));
        again.tap(Play.get(again.menu(), "musicButton"));
        assertEquals("true", Play.prefsOnDisk().getProperty("musicOn"));
        verify(again.music.get("music.wav")).play();
        assertEquals(0, iconX(again, "musicButton"));
    }

    @Test
    public void soundButtonSwitchesTheEffectsOff() {
        Play play = Play.fresh();
        play.tap(Play.get(play.menu(), "soundButton"));
        assertEquals("false", Play.prefsOnDisk().getProperty("soundOn"));
        assertEquals(256, iconX(play, "soundButton"));
        assertEquals(256, iconX(new Play().start(), "soundButton"));

        // With sound off, scoring and game over still happen, but neither effect is played.
        play.startGame();
        play.landEgg();
        play.drop(1.5f, 6);
        assertEquals(1, play.score());
        verify(play.music.get("eggInNest.wav"), never()).play();
        verify(play.music.get("gameOverCrash.wav"), never()).play();
    }

    @Test
    public void startButtonShowsTheGameOnTheNextFrame() {
        Play play = Play.fresh();
        // A tap alone leaves the menu showing; the game screen and its input arrive only with the
        // next rendered frame.
        play.tap(Play.get(play.menu(), "startButton"));
        assertSame(play.menu(), play.core.getScreen());
        play.frames(1);
        assertSame(play.screen(), play.core.getScreen());
        assertSame(play.game("stage"), play.input());
    }
}
