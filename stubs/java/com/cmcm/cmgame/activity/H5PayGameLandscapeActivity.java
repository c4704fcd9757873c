/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name: the game
 * page of games with in-game purchases. The stand-in sells nothing, so it is the plain game page.
 */
package com.cmcm.cmgame.activity;

public class H5PayGameLandscapeActivity extends H5GameLandscapeActivity {
}
