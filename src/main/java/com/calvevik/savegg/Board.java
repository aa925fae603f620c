package com.calvevik.savegg;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * The board's sprite. GameScreen.render sets its position, origin and rotation from the board
 * body each frame.
 */
public class Board extends Actor {

    private TextureRegion boardTexture = new TextureRegion(new Texture("board.png"));

    public Board() {
        // 8 units wide, the loader scale of the "Board" shape, and as thick as its plank.
        setSize(8, 0.4f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(boardTexture, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
    }
}
