/*
 * Shared static UI state; mode starts at 3, and listeners branch on mode 0, mode 1 and the rest.
 */
package app.state;

public class AppState {
    public static int mode = 3;
    public static boolean locked = false;
    public static boolean paused;
    public static long lastTime;
    public static boolean busy = false;

    public static int getMode() {
        return mode;
    }
}
