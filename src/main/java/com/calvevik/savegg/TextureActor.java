/*
 * Tints with the actor's color and stretches the texture to the bounds set once here, leaving
 * rotation and scale unused.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws the whole texture over the actor's bounds.
 */
public class TextureActor extends Actor {

    private Texture texture;

    /**
     * Width and height come before x and y, the reverse of setBounds.
     */
    public TextureActor(Texture texture, float width, float height, float x, float y) {
        this.texture = texture;
        setBounds(x, y, width, height);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
    }
}
