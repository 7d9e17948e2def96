/*
 * Supplies wall-clock time from System.currentTimeMillis through Clock, using one lazily created
 * shared instance.
 */
package app.clock;

public class SystemClock2 implements Clock{
    private static SystemClock2 singleton;

    public static SystemClock2 getInstance() {
        if(singleton == null) {
            singleton = new SystemClock2();
        }
        return singleton;
    }

    private SystemClock2() {}

    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
