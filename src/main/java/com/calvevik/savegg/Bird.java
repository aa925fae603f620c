/*
 * A scene2d actor that draws an animated bird whose place on screen follows a static Box2D body.
 * The constructor builds the body, attaches two fixture shapes from a JSON loader at scale 2, and
 * keeps the shape origin so that act can turn the body position into the actor's drawing corner.
 * Each act call moves the actor, advances the animation clock and picks the current key frame,
 * which draw then renders with the actor's size, origin, scale and rotation. setAnimation swaps
 * between two eight-frame sequences, while setTransform and restart move the body itself.
 */
package com.calvevik.savegg;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Bird extends Actor {


    private Body birdBody;
    private Vector2 birdModelOrigin;
    private Vector2 birdPos;
    private TextureRegion birdTexture;
    private Animation<TextureRegion> birdAnimation;
    private Animation<TextureRegion> leftAnimation;
    private Animation<TextureRegion> rightAnimation;
    float stateTime;


    public Bird (World world) {
        float viewWidth = GameScreen.viewWidth;
        float viewHeight = GameScreen.viewHeight;


        //загрузка текстуры
        birdTexture = new TextureRegion(new Texture("bird.png"),527, 335);
        // Width is a fifth of the view width, and height is multiplied by the screen's
        // width-to-height ratio, e.g. by 0.5625 on a 1080×1920 screen.
        setSize(viewWidth / 5.0f,viewHeight / 7.8f * Gdx.graphics.getWidth()/Gdx.graphics.getHeight());
        // This view-centre position lasts only until the first act, which replaces it with the
        // body position.
        setPosition(viewWidth / 2.0f,viewHeight / 2.0f);


        //задание начального положения
        BodyDef birdParam = new BodyDef();
        // Dividing by 2.1 places the body a little below the vertical centre of the view.
        birdParam.position.set(viewWidth / 2.0f,viewHeight /2.1f );
        birdParam.type = BodyDef.BodyType.StaticBody;
        birdBody = world.createBody(birdParam);
        BodyEditorLoader loader = new BodyEditorLoader(Gdx.files.internal("bird.json"));
        // Both shapes go on one body at the same scale 2, so the bird collides with their combined
        // outline.
        loader.attachFixture(birdBody,"Bird2",new FixtureDef(),2);
        loader.attachFixture(birdBody,"Bird",new FixtureDef(),2);
        birdBody.setGravityScale(0);

        //задание центра текстуры
        birdModelOrigin = loader.getOrigin("Bird", 2).cpy();
        createAnimations();

    }

    @Override
    public void act(float delta) {
        // Actor corner = body position minus model origin.
        birdPos = birdBody.getPosition().sub(birdModelOrigin);
        setPosition(birdPos.x,birdPos.y);
        // The clock advances by the frame time from Gdx.graphics, not by the delta argument.
        stateTime += Gdx.graphics.getDeltaTime();
        // Looping with 0.15 s per frame over 8 frames repeats every 1.2 s; at stateTime 0.5 the
        // key frame is index 3.
        birdTexture = birdAnimation.getKeyFrame(stateTime, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(birdTexture,getX(),getY(),getOriginX(),getOriginY(),
                getWidth(),getHeight(),getScaleX(),getScaleY(),getRotation());
    }

    /**
     * This is the body position in world units, not the actor's drawing corner.
     */
    public Vector2 getPosition() {

        return birdBody.getPosition();
    }

    private void createAnimations() {
        Texture walkSheet = new Texture(Gdx.files.internal("birdAnimation.png"));

        TextureRegion[][] tmp;
        // Each sheet is cut into 4 columns and 2 rows; rows are read top to bottom and left to
        // right into frames 0–7.
        tmp = TextureRegion.split(walkSheet, walkSheet.getWidth()/4, walkSheet.getHeight()/2);
        int index = 0;
        TextureRegion[] birdFrames = new TextureRegion[8];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                birdFrames[index++] = tmp[i][j];
            }
        }
        index = 0;
        walkSheet = new Texture(Gdx.files.internal("birdAnimation2.png"));
        tmp = TextureRegion.split(walkSheet, walkSheet.getWidth()/4, walkSheet.getHeight()/2);
        TextureRegion[] birdInverseFrames = new TextureRegion[8];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                birdInverseFrames[index++] = tmp[i][j];
            }
        }
        leftAnimation = new Animation<TextureRegion>(0.15f, birdFrames);
        rightAnimation = new Animation<TextureRegion>(0.15f, birdInverseFrames);
        // The left sequence is shown first, and the clock starts from zero.
        birdAnimation = leftAnimation;
        stateTime = 0f;
    }

    public void setTransform (float x, float y){
        birdBody.setTransform(x,y,0);
    }

    /**
     * stateTime is not reset here, so the new sequence picks up at the same frame index.
     */
    public void setAnimation (boolean inverse){
        if (inverse){
            birdAnimation = rightAnimation;
        }
        else{
            birdAnimation = leftAnimation;
        }
    }

    public float getAngle (){
        return birdBody.getAngle();
    }

    public Body getBody (){
        return birdBody;
    }

    public void restart (){
        // Centres the body horizontally and keeps its height; with width viewWidth/5, x becomes
        // 0.4 × viewWidth.
        birdBody.setTransform(GameScreen.viewWidth/2-getWidth()/2,birdBody.getPosition().y,0);
    }
}
