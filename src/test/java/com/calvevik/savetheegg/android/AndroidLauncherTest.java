/*
 * Builds the launcher activity under Robolectric, checks that the GameCore listener holds it as
 * its app, then shares a text and inspects the started intent: a chooser wrapping a plain-text
 * send carrying that exact text.
 */
package com.calvevik.savetheegg.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.calvevik.savegg.GameCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    @Test
    public void startsTheGameAndSharesTheScoreThroughAChooser() {
        // setup() takes the activity through its start-up calls, so onCreate has created the
        // GameCore.
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        assertSame(launcher, ((GameCore) launcher.getApplicationListener()).getApp());

        launcher.shareInformation("OMG! I got 4 points in Save The Egg.");

        ShadowActivity shadow = shadowOf(launcher);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("OMG! I got 4 points in Save The Egg.", send.getStringExtra(Intent.EXTRA_TEXT));
        // One share starts exactly one activity.
        assertNull(shadow.getNextStartedActivity());
    }
}
