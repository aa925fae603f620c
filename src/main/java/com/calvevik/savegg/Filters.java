/*
 * Box2D collision category bits, one per kind of object, and masks listing the categories each
 * kind collides with.
 */
package com.calvevik.savegg;

public class Filters {

    public static final short CATEGORY_EGG = 0x0001;
    public static final short CATEGORY_BIRD = 0x0002;
    public static final short CATEGORY_BOARD= 0x0004;
    public static final short CATEGORY_WALL = 0x0008;
    public static final short CATEGORY_NEST = 0x0010;

    /**
     * −1 sets all 16 bits, so eggs accept every category.
     */
    public static final short MASK_EGG = -1;
    public static final short MASK_BIRD = CATEGORY_EGG;
    /**
     * Boards collide with eggs and nests only.
     */
    public static final short MASK_BOARD = CATEGORY_EGG | CATEGORY_NEST;
    public static final short MASK_WALL = CATEGORY_EGG;
    public static final short MASK_DOWN_WALL = CATEGORY_EGG | CATEGORY_NEST;
    public static final short MASK_NEST = CATEGORY_EGG | CATEGORY_BOARD;


}
