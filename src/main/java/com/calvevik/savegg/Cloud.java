/*
 * An actor drawn from cloud.png that drifts right on a kinematic Box2D body at 0.15 units per
 * second. The world step moves it, and draw wraps it back to the left edge, taking a new random
 * square size on creation and on each wrap.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class Cloud extends Actor {

    private TextureRegion texture;
    private Random random;
    private BodyDef cloudParam;
    private Body cloudBody;

    public Cloud (World world, float height){
        random = new Random();
        texture = new TextureRegion(new Texture("cloud.png"),300, 300);
        cloudParam = new BodyDef();
        // Starts at the left edge; height is an offset down from 2 units below the top of the
        // view.
        cloudParam.position.set(0,GameScreen.viewHeight - 2.0f - height);
        cloudParam.type = BodyDef.BodyType.KinematicBody;
        cloudBody = world.createBody(cloudParam);
        cloudBody.setLinearVelocity(0.15f,0);
        setRandomSize();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The check uses the previous frame's position, because setPosition follows it.
        if (getX()>GameScreen.viewWidth + getWidth()){
            setRandomSize();
            // The body jumps to one width left of zero at the same y and keeps its velocity.
            cloudBody.setTransform(0f-getWidth(),getY(),getRotation());
        }
        setPosition(cloudBody.getPosition().x,cloudBody.getPosition().y);
        batch.draw(texture,getX(),getY(),getWidth(),getHeight());
    }

    private void setRandomSize(){
        // nextInt(15) yields 0–14, so sides range from 1.0 to 2.4 in steps of 0.1.
        float randomSize = random.nextInt(15)*0.1f + 1f;
        setSize(randomSize,randomSize);
    }
}
