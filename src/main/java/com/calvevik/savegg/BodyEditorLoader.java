package com.calvevik.savegg;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads the shapes file (bird.json): each named shape has an origin and a list of convex
 * polygons, all in units of the shape's width.
 */
public class BodyEditorLoader {

    private JsonValue shapes;

    public BodyEditorLoader(FileHandle file) {
        shapes = new JsonReader().parse(file);
    }

    /**
     * Adds one fixture for each polygon of the shape, scaled and placed relative to the shape's
     * origin, so the body's position is the origin point. The last polygon stays in fd.shape.
     */
    public void attachFixture(Body body, String name, FixtureDef fd, float scale) {
        Vector2 origin = getOrigin(name, scale);
        for (JsonValue polygon : shapes.get(name).get("polygons")) {
            float[] vertices = polygon.asFloatArray();
            for (int i = 0; i < vertices.length; i += 2) {
                vertices[i] = vertices[i] * scale - origin.x;
                vertices[i + 1] = vertices[i + 1] * scale - origin.y;
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            fd.shape = shape;
            body.createFixture(fd);
        }
    }

    public Vector2 getOrigin(String name, float scale) {
        float[] origin = shapes.get(name).get("origin").asFloatArray();
        return new Vector2(origin[0], origin[1]).scl(scale);
    }
}
