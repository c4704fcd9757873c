package app.entrance;

/**
 * Settings the host app answers.
 */
public interface CommonListener {
    /** Above 0 when the host app lets the daily entrance report go out. */
    int getReportSwitch();
}
