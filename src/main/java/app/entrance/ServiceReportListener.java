package app.entrance;

/**
 * Told after a background-service scene is reported.
 */
public interface ServiceReportListener {
    void onReport();
}
