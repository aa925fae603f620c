/*
 * A dynamic Box2D egg under normal gravity whose sprite follows the body's position and rotation.
 * The constructor attaches the "Egg" shape from the JSON loader at scale 1, creates a fixture from
 * the same definition, and then sets the egg collision filter on every fixture of the body. Each
 * act call copies the body transform into the actor and limits upward speed and spin. The restart
 * methods move the body near the top of the view and zero its linear velocity.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Random;

public class Egg extends Actor {

    private Body eggBody;
    private Vector2 eggModelOrigin;
    private Vector2 eggPos;
    /**
     * A 196×194 region from the top-left corner of egg.png.
     */
    private TextureRegion toDraw = new TextureRegion(new  Texture("egg.png"),196,194);



    public Egg(World world) {

        // Width is a tenth of the view width, and height is multiplied by the screen aspect ratio.
        setSize(GameScreen.viewWidth / 10f,
                GameScreen.viewHeight / 10f * Gdx.graphics.getWidth()/Gdx.graphics.getHeight());

        //задание начального положения
        BodyDef eggParam = new BodyDef();
        eggParam.position.set(GameScreen.viewWidth / 2,GameScreen.viewHeight - 3f);
        eggParam.type = BodyDef.BodyType.DynamicBody;
        eggBody = world.createBody(eggParam);

        FixtureDef fixtureDef = new FixtureDef();
        Filter filter = new Filter();

        // Restitution 0.6 makes the egg bounce back with roughly 60% of its impact speed.
        fixtureDef.density = 1f;
        fixtureDef.friction = 0.2f;
        fixtureDef.restitution = 0.6f;
        filter.categoryBits = Filters.CATEGORY_EGG;
        filter.maskBits = Filters.MASK_EGG;

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("bird.json"));
        loader.attachFixture(eggBody,"Egg", fixtureDef,1);
        eggBody.createFixture(fixtureDef);
        // The filter is set after all fixtures exist, so the loader-made fixtures get it too.
        for (Fixture fixture : eggBody.getFixtureList()) fixture.setFilterData(filter);
        eggBody.setGravityScale(1);

        //задание центра текстуры
        eggModelOrigin = loader.getOrigin("Egg", 1).cpy();
        // Rotation pivots on the shape origin, matching the point the body rotates about.
        setOrigin(eggModelOrigin.x, eggModelOrigin.y);
    }

    @Override
    public void act(float delta) {

        eggPos = eggBody.getPosition().sub(eggModelOrigin);
        setPosition(eggPos.x,eggPos.y);
        // Box2D angles are radians; the sprite's rotation is in degrees.
        setRotation(eggBody.getAngle()*MathUtils.radiansToDegrees);
        // Only upward speed is capped: a y velocity of 12 becomes 8, while −12 is left alone.
        if (eggBody.getLinearVelocity().y > 8) {
            eggBody.setLinearVelocity(eggBody.getLinearVelocity().x, 8);
        }
        // Spin is held within −4 to 4 radians per second.
        if (eggBody.getAngularVelocity()>4) {
            eggBody.setAngularVelocity(4);
        }
        else if (eggBody.getAngularVelocity()<-4){
            eggBody.setAngularVelocity(-4);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(toDraw,getX(),getY(),getOriginX(),getOriginY(),
                getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
    }

    public void restart (){
        // nextInt(7) yields 0–6, so x is an integer from 2 to 8.
        int x = 2 + new Random().nextInt(7);
        // Only linear velocity is cleared, so any spin carries over after the move.
        eggBody.setLinearVelocity(0,0);
        eggBody.setTransform(x,GameScreen.viewHeight - 1.5f,0);
    }

    public void restart (float nestX, float birdX){
        float xPos = 0;
        // A nest left of the bird puts the egg at x = 8, otherwise at x = 2.
        if (nestX < birdX){xPos = 8;}
        else {xPos = 2;}
        // Equal x values take the else branch and give x = 2.
        eggBody.setLinearVelocity(0,0);
        eggBody.setTransform(xPos,GameScreen.viewHeight - 1.5f,0);
    }

    public void setTexture (){

    }

    /**
     * 0 makes the egg hang in place, and 1 restores normal gravity.
     */
    public void setGravityScale (float gravity){
        eggBody.setGravityScale(gravity);
    }

    public Body getBody (){
        return eggBody;
    }

    public Vector2 getPosition() {

        return eggBody.getPosition();
    }
}
