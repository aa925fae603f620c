/*
 * Declares an empty class with no fields or methods.
 */
package com.calvevik.savegg;

public class PauseScreen {

}
