/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.cubeview;

/** A view a cube presenter fills. */
public interface CubeItem {
}
