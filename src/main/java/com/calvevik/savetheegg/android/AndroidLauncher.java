/*
 * Android activity that starts GameCore with default settings and hands itself in as the platform
 * handler, so the game's share requests become Android send intents.
 */
package com.calvevik.savetheegg.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.calvevik.savegg.GameCore;
import com.calvevik.savegg.IActivityRequestHandler;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires every activity's onCreate to call the superclass one.
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new GameCore(this), config);
    }

    @Override
    public void showAds(boolean show) {
        // No ad service is part of this build, and nothing calls this.
    }

    @Override
    public void shareInformation(String info) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, info);
        // A chooser with no title lets the player pick the receiving app; the text travels as
        // plain-text EXTRA_TEXT.
        startActivity(Intent.createChooser(intent, null));
    }
}
