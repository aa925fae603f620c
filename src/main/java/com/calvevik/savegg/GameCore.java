/*
 * The libGDX Game entry point: it creates one SpriteBatch shared by the menu and game screens,
 * shows the menu first, and switches screens when asked.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class GameCore extends Game {

    private SpriteBatch batch;
    private GameScreen gameScreen;
    private MenuScreen menuScreen;
    private IActivityRequestHandler app;


    public GameCore (IActivityRequestHandler app){
        this.app = app;
    }

    @Override
    public void create () {
        batch = new SpriteBatch();
        // Both screens are built once here and reused on every switch.
        gameScreen = new GameScreen(batch,this);
        menuScreen = new MenuScreen(batch,this);
        setScreen(menuScreen);

    }

    @Override
    public void render () {
        // Game.render draws the screen that is currently set.
        super.render();
    }

    public void showMenu(){
        setScreen(menuScreen);
    }

    public void showGame(){
        setScreen(gameScreen);
    }

    public IActivityRequestHandler getApp (){
        return app;
    }

}
