package app.entrance;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One worker thread for the SDK's background reports, so they run one after another. */
public final class ThreadPool {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private ThreadPool() {
    }
}
