/*
 * Drives the game screen end to end through Play: each test starts from cleared preferences,
 * unless it seeds them itself, taps start, then moves the bird by dragging and places the egg
 * directly on its body. Results are read from GameScreen's private fields by reflection, from the
 * mocked Music objects kept by file name, from the preferences file on disk and from the list of
 * shared strings. Each frame advances 1/60 s, so 60 frames are one second of play.
 */
package com.calvevik.savegg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import org.junit.Test;

public class GameTest {

    /**
     * The share message must end with this text after the score.
     */
    private static final String SHARE = " points in Save The Egg. https://play.google.com/store/apps/details?id=com.example.savetheegg";

    /**
     * Reads the board body's angle, in radians, through the screen's field named board.
     */
    private static float boardAngle(Play play) {
        return play.<Body>game("board").getAngle();
    }

    private static String label(Play play, String name) {
        return play.<Label>game(name).getText().toString();
    }

    /**
     * Tests compare this by identity with the nest's own texture fields.
     */
    private static TextureRegion nestTexture(Play play) {
        return Play.get(play.nest(), "nestTexture");
    }

    /** Runs until the egg's gravity scale becomes the given one; false if it never does. */
    private static boolean until(Play play, float gravityScale) {
        // 600 frames at 1/60 s is ten seconds of play; the comparison is exact, so only that
        // precise scale ends the wait.
        for (int i = 0; i < 600; i++) {
            if (play.egg().getBody().getGravityScale() == gravityScale) return true;
            play.frames(1);
        }
        return false;
    }

    @Test
    public void dragMovesTheBirdTiltsTheBoardAndTurnsTheBird() {
        Play play = Play.inGame();
        float x = play.bird().getPosition().x;
        // Play.drag moves from x=5 to x=4 in five steps of 0.2; the bird moves the full -1 and the
        // board tilts 0.2 rad per unit, 0 - (-1 × 0.2) = 0.2.
        play.drag(5, -1);
        assertEquals(x - 1, play.bird().getPosition().x, 0.01f);
        assertEquals(0.2f, boardAngle(play), 0.01f);
        assertSame(Play.get(play.bird(), "rightAnimation"), Play.get(play.bird(), "birdAnimation"));

        // From 0.2 the board turns by -1.6 × 0.2 = -0.32 to -0.12, while the bird ends 0.6 right
        // of where it began.
        play.drag(5, 1.6f);
        assertEquals(x + 0.6f, play.bird().getPosition().x, 0.01f);
        assertEquals(-0.12f, boardAngle(play), 0.01f);
        assertSame(Play.get(play.bird(), "leftAnimation"), Play.get(play.bird(), "birdAnimation"));
    }

    @Test
    public void dragKeepsTheBirdInTheViewAndTheBoardWithinLimits() {
        Play play = Play.inGame();
        // Unclamped, a 7-unit drag would tilt the board -1.4 rad; the bird stops with its right
        // edge at 9.8 and the board at -0.7, read after one frame.
        play.drag(2, 7);
        assertEquals(9.8f - play.bird().getWidth(), play.bird().getPosition().x, 0.001f);
        play.frames(1);
        assertEquals(-0.7f, boardAngle(play), 0.001f);

        // The opposite drag stops the bird at x=0.2 and the board at +0.7.
        play.drag(9, -9);
        assertEquals(0.2f, play.bird().getPosition().x, 0.001f);
        play.frames(1);
        assertEquals(0.7f, boardAngle(play), 0.001f);
    }

    @Test
    public void birdSendsTheEggUpToTheTopWallOnce() {
        Play play = Play.inGame();
        // A gravity scale of -1 marks the upward flight after the egg bounces off the bird; the
        // first hit counts once and knocks once.
        assertTrue(until(play, -1));
        assertEquals(1f, (float) play.game("hitCount"), 0);
        verify(play.music.get("eggKnock.wav")).play();

        // A scale of 1 marks the top wall reached, within 1.5 of the top; ten frames later the egg
        // falls and the count still reads 1.
        assertTrue(until(play, 1));
        assertTrue(play.egg().getPosition().y > GameScreen.viewHeight - 1.5f);
        play.frames(10);
        assertTrue(play.egg().getBody().getLinearVelocity().y < 0);
        assertEquals(1f, (float) play.game("hitCount"), 0);
    }

    @Test
    public void oneHitIsCountedPerFlightUntilTheTopWall() {
        Play play = Play.inGame();
        assertTrue(until(play, -1));
        // A second bounce during the same upward flight must not count, so the count stays 1.
        dropOnTheBird(play);
        assertEquals(1f, (float) play.game("hitCount"), 0);

        // After the top wall, the next bounce counts: 2 hits and two knock sounds in all.
        assertTrue(until(play, 1));
        dropOnTheBird(play);
        assertEquals(2f, (float) play.game("hitCount"), 0);
        verify(play.music.get("eggKnock.wav"), times(2)).play();
    }

    private static void dropOnTheBird(Play play) {
        Vector2 bird = play.bird().getPosition();
        // Puts the egg 1 right of and 2 above the bird's position, falling at 5 units/s, then
        // waits for the bounce to flip its gravity scale.
        play.egg().getBody().setTransform(bird.x + 1, bird.y + 2, 0);
        play.egg().getBody().setLinearVelocity(0, -5);
        play.egg().setGravityScale(1);
        assertTrue(until(play, -1));
    }

    @Test
    public void eggInTheNestScoresAndIsDroppedAgain() {
        Play play = Play.inGame();
        // landEgg parks the bird at (8, 14) and drops the egg from 2 above the nest.
        play.landEgg();
        assertEquals(1, play.score());
        assertSame(Play.get(play.nest(), "nestWithOneEgg"), nestTexture(play));
        verify(play.music.get("eggInNest.wav")).play();
        // The nest is left of the bird, so the egg comes back on the right.
        assertEquals(8, play.egg().getPosition().x, 0.001f);
        assertEquals(GameScreen.viewHeight - 1.5f, play.egg().getPosition().y, 0.1f);
    }

    @Test
    public void nestShowsTheFirstTwoEggsAndTheScoreKeepsRising() {
        Play play = Play.inGame();
        play.landEgg();
        play.landEgg();
        // The second egg changes the nest to the two-egg texture; the third keeps it while the
        // score goes on to 3.
        assertSame(Play.get(play.nest(), "nestWithTwoEgg"), nestTexture(play));
        play.landEgg();
        assertEquals(3, play.score());
        assertSame(Play.get(play.nest(), "nestWithTwoEgg"), nestTexture(play));
    }

    @Test
    public void everyNestFixtureCarriesTheNestFilter() {
        Play play = Play.inGame();
        // A nest body with no fixtures would pass this loop unchecked.
        for (Fixture fixture : play.nest().getBody().getFixtureList()) {
            assertEquals(Filters.CATEGORY_NEST, fixture.getFilterData().categoryBits);
            assertEquals(Filters.MASK_NEST, fixture.getFilterData().maskBits);
        }
    }

    @Test
    public void eggDroppedOnTheLeftWhenTheNestIsRightOfTheBird() {
        Play play = Play.inGame();
        play.landEgg();
        // The bird moves to x=0.2, so the nest is now to its right and the egg must return at x=2
        // instead of x=8.
        play.bird().setTransform(0.2f, 14);
        Vector2 nest = play.nest().getPosition();
        play.drop(nest.x, nest.y + 2);
        assertEquals(2, play.egg().getPosition().x, 0.001f);
    }

    @Test
    public void eggOnTheBoardEndsTheRoundAndSavesTheBestScore() {
        Play play = Play.inGame();
        play.landEgg();
        // From rest at (1.5, 6) the egg falls onto the board, which ends the round and hands input
        // to the UI stage.
        play.drop(1.5f, 6);
        assertEquals(GameScreen.State.DEAD, play.game("state"));
        assertSame(play.game("uiStage"), play.input());
        verify(play.music.get("gameOverCrash.wav"), atLeastOnce()).play();
        assertEquals("GAME OVER", label(play, "gameOver"));
        assertEquals("1", label(play, "intScore"));
        assertEquals("1", label(play, "intBestScore"));
        assertEquals("1", Play.prefsOnDisk().getProperty("bestScore"));
        // Copied before the 30 frames, so the check compares two moments; the egg must stay put
        // once the round is dead.
        Vector2 egg = play.egg().getPosition().cpy();
        play.frames(30);
        assertEquals(egg, play.egg().getPosition());
    }

    @Test
    public void bestScoreIsKeptUntilBeaten() {
        // Seeds a best score of 5 on disk, and new Play().start() keeps it, unlike fresh().
        Gdx.app.getPreferences("Preferences").clear();
        Gdx.app.getPreferences("Preferences").putInteger("bestScore", 5).flush();
        Play play = new Play().start();
        play.startGame();
        play.landEgg();
        play.drop(1.5f, 6);
        // A score of 1 does not beat 5, so both the label and the saved value stay 5.
        assertEquals("1", label(play, "intScore"));
        assertEquals("5", label(play, "intBestScore"));
        assertEquals("5", Play.prefsOnDisk().getProperty("bestScore"));
    }

    @Test
    public void eggOnTheFloorOrNestBelowOneEndTheRound() {
        Play play = Play.inGame();
        // At (-0.5, 1) the egg lies left of the view and low; the round must end.
        play.drop(-0.5f, 1);
        assertEquals(GameScreen.State.DEAD, play.game("state"));

        play.tap(play.game("restartButton"));
        // After restart, a nest moved to y=0.5 ends the round on the next frame, with the gameOver
        // sound rather than the crash.
        play.nest().getBody().setTransform(5, 0.5f, 0);
        play.frames(1);
        assertEquals(GameScreen.State.DEAD, play.game("state"));
        verify(play.music.get("gameOver.wav"), atLeastOnce()).play();
    }

    @Test
    public void restartBeginsAFreshRound() {
        Play play = Play.inGame();
        play.landEgg();
        // The 2-unit drag tilts the board and moves the bird, so the restart checks below show a
        // real reset: angle 0, bird centered, nest at a third of the height, empty nest texture.
        play.drag(5, 2);
        play.drop(1.5f, 6);
        play.tap(play.game("restartButton"));
        assertEquals(GameScreen.State.PlAY, play.game("state"));
        assertSame(play.game("stage"), play.input());
        assertEquals(0, play.score());
        assertEquals(0, boardAngle(play), 0);
        assertEquals(GameScreen.viewWidth / 2 - play.bird().getWidth() / 2, play.bird().getPosition().x, 0.001f);
        assertEquals(GameScreen.viewHeight / 3, play.nest().getPosition().y, 0.001f);
        assertSame(Play.get(play.nest(), "emptyNest"), nestTexture(play));
        play.frames(1);
        assertEquals(GameScreen.viewHeight - 1.5f, play.egg().getPosition().y, 0.1f);
    }

    @Test
    public void homeShowsTheMenuUntilStartOpensAFreshRound() {
        Play play = Play.inGame();
        play.landEgg();
        play.drop(1.5f, 6);
        // Three frames are rendered before the menu is expected as the screen.
        play.tap(play.game("homeButton"));
        play.frames(3);
        assertSame(play.menu(), play.core.getScreen());
        assertSame(Play.get(play.menu(), "stage"), play.input());

        play.startGame();
        assertSame(play.screen(), play.core.getScreen());
        assertEquals(GameScreen.State.PlAY, play.game("state"));
        assertEquals(0, play.score());
    }

    @Test
    public void rateOpensTheStorePage() {
        Play play = Play.inGame();
        play.drop(1.5f, 6);
        play.tap(play.game("rateButton"));
        verify(play.net).openURI("https://play.google.com/store/apps/details?id=com.example.savetheegg");
    }

    @Test
    public void shareHandsTheScoreToThePlatformOncePerTap() {
        Play play = Play.inGame();
        play.landEgg();
        play.landEgg();
        play.drop(1.5f, 6);
        play.tap(play.game("shareButton"));
        assertEquals(1, play.shared.size());
        assertEquals("OMG! I got 2" + SHARE, play.shared.get(0));
    }

    @Test
    public void cloudsDriftRightAndComeBackFromTheLeft() {
        Play play = Play.inGame();
        Cloud cloud = null;
        for (Actor actor : play.<Stage>game("stage").getActors()) {
            if (actor instanceof Cloud) cloud = (Cloud) actor;
        }
        float x = cloud.getX();
        // 60 frames are one second, so the cloud drifts 0.15 units per second.
        play.frames(60);
        assertEquals(x + 0.15f, cloud.getX(), 0.01f);

        Body body = Play.get(cloud, "cloudBody");
        // Placed 3 past the right edge, within two frames the cloud's body must wrap to x =
        // -width, and its width lies between 1 and 2.4.
        body.setTransform(GameScreen.viewWidth + 3, body.getPosition().y, 0);
        play.frames(2);
        assertTrue(cloud.getX() < 0);
        assertEquals(-cloud.getWidth(), body.getPosition().x, 0.01f);
        assertTrue(cloud.getWidth() >= 1 && cloud.getWidth() <= 2.4f);
    }
}
