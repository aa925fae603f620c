/*
 * Ties a Box2D dynamic bullet body to a scene2d actor that draws one of three nest pictures. The
 * body's fixtures come from the "Nest" shape in bird.json. Each act call limits the body's tilt,
 * nudges it to spin when it is fully stopped, and copies its position, less the shape origin, and
 * its angle onto the actor for draw. restart puts the body back at its spawn point and clears the
 * picture.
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

public class Nest extends Actor{
    private Vector2 nestPos;

    /**
     * Each region is the 512x512 block at the top-left corner of its texture.
     */
    private TextureRegion  emptyNest = new TextureRegion(new Texture("nest1.png"), 512, 512);
    private TextureRegion nestWithOneEgg = new TextureRegion(new Texture("nest2.png"), 512, 512);
    private TextureRegion nestWithTwoEgg = new TextureRegion(new Texture("nest3.png"), 512, 512);
    private TextureRegion nestTexture;

    private Body nestBody;
    private Vector2 nestModelOrigin;

    public Nest (World world){
        setSize(3, 3);

        nestTexture = emptyNest;

        BodyDef nestParam = new BodyDef();
        nestParam.position.set(GameScreen.viewWidth / 2, GameScreen.viewHeight / 3);
        nestParam.type = BodyDef.BodyType.DynamicBody;

        nestBody = world.createBody(nestParam);
        nestBody.setBullet(true);

        FixtureDef fixtureDef = new FixtureDef();

        Filter filter = new Filter();

        fixtureDef.density = 3.0f;
        fixtureDef.friction = 0.1f;
        fixtureDef.restitution = 0.2f;

        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("bird.json"));
        // Scale 3 is the same number as the actor's 3x3 size. The density, friction and
        // restitution set above apply to the loaded shape.
        loader.attachFixture( nestBody , "Nest" , fixtureDef , 3);

        nestBody.createFixture(fixtureDef);
        // The nest collides only with the egg and the board.
        filter.categoryBits = Filters.CATEGORY_NEST;
        filter.maskBits = Filters.MASK_NEST;
        for (Fixture fixture : nestBody.getFixtureList()) fixture.setFilterData(filter);

        // A separate copy of the loader's origin, which act subtracts from the body position.
        nestModelOrigin = loader.getOrigin("Nest", 3).cpy();
        setOrigin(nestModelOrigin.x, nestModelOrigin.y);


    }

    public void setTexture(String string){
        // Any other string selects the empty nest, and a null argument throws
        // NullPointerException.
        if(string.equals("one"))nestTexture = nestWithOneEgg;
        else if(string.equals("two"))nestTexture = nestWithTwoEgg;
        else nestTexture = emptyNest;

    }

    @Override
    public void act(float delta) {

        // Clamps the tilt to ±0.8 radians (about 45.8 degrees). An angle of 1.0 becomes 0.8 and
        // the position is unchanged.
        if (nestBody.getAngle() > 0.8f) {
            nestBody.setTransform(nestBody.getPosition(), 0.8f);
        }else if(nestBody.getAngle() < - 0.8f){
            nestBody.setTransform(nestBody.getPosition(), - 0.8f);
        }

        // This is an exact comparison: the impulse fires only when both velocity components are
        // exactly 0, and it wakes the body.
        if(nestBody.getLinearVelocity().equals(new Vector2(0f, 0f))) {
            nestBody.applyAngularImpulse(1, true);
        }


        nestPos = nestBody.getPosition().sub(nestModelOrigin);

        setPosition(nestPos.x, nestPos.y);
        setRotation(nestBody.getAngle() * MathUtils.radiansToDegrees);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.setColor(getColor());
        batch.draw(nestTexture, getX(), getY(), getOriginX(), getOriginY(),
                getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation() );

    }

    public void restart(){
        nestBody.setTransform(GameScreen.viewWidth / 2, GameScreen.viewHeight / 3 , 0);
        // Non-zero velocities mean the stopped-body check in act does not fire right after a
        // restart.
        nestBody.setLinearVelocity(0, - 1);
        nestBody.setAngularVelocity(1);
        nestTexture = emptyNest;
    }

    public Vector2 getPosition(){
        return nestBody.getPosition();
    }
    public Body getBody(){
        return nestBody;
    }

}
