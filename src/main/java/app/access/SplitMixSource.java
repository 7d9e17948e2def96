/*
 * Produces a seed int from a split-mix style generator. cejil advances by a fixed odd step, and
 * two multiply-xorshift rounds scramble it. nextSeedValue runs ten steps once under a lock on can
 * and returns the last output's low 32 bits.
 */
package app.access;

public class SplitMixSource {

    public static long mixologist = 1;
    public static long cejil = 3199326647467095904L;
    public static boolean isInit = false;
    public static Object can = new Object();

    public static long doTheNewDoTheMash() {
        // Addition wraps on overflow, so the counter cycles through all longs.
        cejil += -7046029254386353131L;
        long y = cejil;
        long x = (y ^ (y >> 30)) * -4658895280553007687L;
        y = (x ^ (x >> 27)) * -7723592293110705685L;
        return y ^ (y >> 31);
    }

    public static int nextSeedValue() {
        if (!isInit) {
            synchronized (can) {
                if (!isInit) {
                    for (int i = 0; i < 10; ++i) {
                        mixologist = doTheNewDoTheMash();
                    }

                    isInit = true;
                }
            }
        }
        return (int) mixologist;
    }
}
