/*
 * Stand-in for the mini-game SDK (com.cmcm.cmgame) core class of the same name.
 */
package com.cmcm.cmgame.gamedata;

/** How often (percent) an ad shows while a game loads, per ad kind. */
public class GameLoadingAdProbability {
    private int ttInteractionProbability;
    private int ttNativeProbability;
    private int gdtInteractionProbability;

    public GameLoadingAdProbability setTtInteractionProbability(int probability) {
        this.ttInteractionProbability = probability;
        return this;
    }

    public GameLoadingAdProbability setTtNativeProbability(int probability) {
        this.ttNativeProbability = probability;
        return this;
    }

    public GameLoadingAdProbability setGdtInteractionProbability(int probability) {
        this.gdtInteractionProbability = probability;
        return this;
    }

    public int getTtInteractionProbability() {
        return ttInteractionProbability;
    }

    public int getTtNativeProbability() {
        return ttNativeProbability;
    }

    public int getGdtInteractionProbability() {
        return gdtInteractionProbability;
    }
}
