/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.gamedata.bean;

/** One card of a "cube" (the SDK's configurable game page); the present cube fragments only pass it on. */
public class CubeLayoutInfo {
}
