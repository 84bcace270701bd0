package m.tri.readnumber.utils.progress;

/**
 * Holds the listener of a progress; the player cover sets one and nothing reports to it yet
 */
public class ProgressTracker {

    public interface Listener {
    }

    /**
     * Only the latest listener is kept; setting one replaces the previous one.
     */
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
