package app.entrance;

/**
 * One entrance or service-scene report. It stays in {@link app.entrance.store.ReportStore} until
 * it has been sent; fromBackground marks a resend from the background service.
 */
public class ReportData {
    public static final String TYPE_ENTRANCE = "entrance";
    public static final String TYPE_SERVICE = "service";

    public long id;
    public String type;
    public String scene;
    public long time;
    public boolean fromBackground;

    public ReportData(String type, String scene) {
        this.type = type;
        this.scene = scene;
        this.time = System.currentTimeMillis();
    }
}
