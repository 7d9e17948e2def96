package app.access;

/**
 * Produces a seed int from a two-word generator. Each step returns the sum of engineX and engineY,
 * then rotates and xors both words. seedValue runs ten steps once under a lock on spiceFactory and
 * keeps the last sum. It returns that sum's low 32 bits, also exposed as xorCharFirst.
 */
public class XorShiftSource {
    public static long engineX = -6436050805865259843L;
    public static long engineY = 983072984495506271L;
    public static boolean isInit = false;
    public static Object spiceFactory = new Object();
    public static long zz = 2;

    // Uses an arithmetic right shift for the wrapped-around bits.
    public static long rotateLeft(long x, int k) {
        return (x << k) | (x >> (64 - k));
    }

    public static long spiceItUp() {
        long x = engineX;
        long y = engineY;
        // The sum uses the words before this step's update.
        long result = x + y;
        y ^= x;
        engineX = rotateLeft(x, 55) ^ y ^ (y << 14);
        engineY = rotateLeft(y, 36);
        return result;
    }

    public static int seedValue() {
        if (!isInit) {
            synchronized (spiceFactory) {
                if (!isInit) {
                    for (int i = 0; i < 10; ++i) {
                        zz = spiceItUp();
                    }
                    isInit = true;
                }
            }
        }
        return (int) zz;
    }

    // The int form that the string masks read.
    public static int xorCharFirst() {
        return seedValue();
    }
}
