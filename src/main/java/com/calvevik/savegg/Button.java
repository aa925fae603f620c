/*
 * An actor that draws one texture region stretched to its own size, cut either from buttons.png in
 * 256×256 cells or from any named texture. The three-argument constructor also loads the next cell
 * 256 pixels to the right, and each setTexture call then flips the shown region between the two.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Button extends Actor {

    private TextureRegion firstTexture;
    private TextureRegion activeTexture;
    private TextureRegion secondTexture;

    /**
     * Chooses the region the next setTexture call shows: false gives the second region, true the
     * first.
     */
    private boolean showFirstNext = true;

    public Button (int x,int y){
        firstTexture = new  TextureRegion(new Texture("buttons.png"),x, y, 256, 256);
        activeTexture = firstTexture;
        // Both sides take GameScreen.buttonSize, so the 256-pixel cell is scaled to that size.
        setSize(GameScreen.buttonSize,GameScreen.buttonSize);
    }

    /**
     * This constructor sets no size, so the caller must set one before the button is drawn.
     */
    public Button (String nameTexture, int x, int y, int width, int height){
        firstTexture = new TextureRegion(new Texture(nameTexture), x, y, width, height);
        activeTexture = firstTexture;
    }

    public Button (int x, int y, boolean showFirstNext){
        this(x,y);
        this.showFirstNext = showFirstNext;
        // The second state is the neighbouring cell in the same row of the sheet.
        secondTexture = new  TextureRegion(new Texture("buttons.png"),x + 256, y, 256, 256);
    }

    /**
     * Built with showFirstNext false, the first call shows the second region, the next call the
     * first, and so on.
     */
    public void setTexture (){
        if (!showFirstNext){
            activeTexture = secondTexture;
            showFirstNext = true;
        }
        else{
            activeTexture = firstTexture;
            showFirstNext = false;
        }
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(activeTexture,getX(),getY(),getWidth(),getHeight());
    }
}
