package com.calvevik.savegg.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calvevik.savegg.GameCore;
import com.calvevik.savegg.IActivityRequestHandler;

/**
 * Starts the game in a portrait window on the desktop.
 */
public class DesktopLauncher implements IActivityRequestHandler {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Save The Egg");
        config.setWindowedMode(450, 800);
        new Lwjgl3Application(new GameCore(new DesktopLauncher()), config);
    }

    @Override
    public void showAds(boolean show) {
        // No ad service is part of this build, and nothing calls this.
    }

    @Override
    public void shareInformation(String info) {
        // The desktop has no share sheet, so the text is printed.
        System.out.println(info);
    }
}
