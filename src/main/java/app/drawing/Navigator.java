package app.drawing;

/**
 * A touch point of a signature stroke: position and time.
 */
public class Navigator {

    public final float x;
    public final float y;
    public final long time;

    public Navigator(float x, float y, long time) {
        this.x = x;
        this.y = y;
        this.time = time;
    }

    public float distanceTo(Navigator other) {
        float dx = x - other.x;
        float dy = y - other.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
