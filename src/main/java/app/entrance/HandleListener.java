package app.entrance;

/**
 * Registered by the host app; the SDK calls nothing on it.
 */
public interface HandleListener {
}
