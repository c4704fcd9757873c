package app.entrance;

/**
 * Told before and after an entrance scene is reported.
 */
public interface EntranceListener {
    void onStart();

    void onEnd();
}
