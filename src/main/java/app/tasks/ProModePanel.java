package app.tasks;

/**
 * The pro-mode panel of the camera screen. The screen only hides it when it leaves pro mode; no caller
 * shows what the panel holds, so hiding has nothing to do.
 */
public class ProModePanel {

    /**
     * Calling it any number of times changes no state.
     */
    public void hide() {
    }
}
