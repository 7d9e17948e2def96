/*
 * Generates pseudo-random longs with a xorshift-style step over sixteen static words. Those words
 * are reached through store and recall, which map an index to a field. initSeed runs the step ten
 * times under a lock on theater and keeps the last output in scheme. Later calls skip that work
 * and return scheme's low 32 bits. MessageSink feeds that int into a char passed to StringDecoder.
 */
package app.access;

public class SeedTable {

    // Xorshift step over the sixteen state words.
    public static long initEngine() {
        // s0 is the word at jigs. jigs then moves one place, wrapping with & 0xF, so 15 becomes 0.
        // The mixed result replaces the word at the new index.
        long s0 = recall(jigs);
        jigs = (jigs + 1) & 0xF;
        long s1 = recall(jigs);

        s1 ^= (s1 << 31);
        store(jigs, s1 ^ s0 ^ (s1 >> 11) ^ (s0 >> 30));

        // The product wraps on overflow. The output is the freshly stored word times the constant.
        return recall(jigs) * 1181783497276652981L;
    }

    public static void store(int key, long val)
    {
        // Keys outside 0 to 15 match no case and are silently ignored.
        switch(key)
        {
            case 0:
                state0 = val;
                break;
            case 1:
                state1 = val;
                break;
            case 2:
                state2 = val;
                break;
            case 3:
                state3 = val;
                break;
            case 4:
                state4 = val;
                break;
            case 5:
                state5 = val;
                break;
            case 6:
                state6 = val;
                break;
            case 7:
                state7 = val;
                break;
            case 8:
                state8 = val;
                break;
            case 9:
                state9 = val;
                break;
            case 10:
                state10 = val;
                break;
            case 11:
                state11 = val;
                break;
            case 12:
                state12 = val;
                break;
            case 13:
                state13 = val;
                break;
            case 14:
                state14 = val;
                break;
            case 15:
                state15 = val;
                break;

        }
    }

    public static long recall(int key)
    {
        switch(key)
        {
            case 0:
                return state0;
            case 1:
                return state1;
            case 2:
                return state2;
            case 3:
                return state3;
            case 4:
                return state4;
            case 5:
                return state5;
            case 6:
                return state6;
            case 7:
                return state7;
            case 8:
                return state8;
            case 9:
                return state9;
            case 10:
                return state10;
            case 11:
                return state11;
            case 12:
                return state12;
            case 13:
                return state13;
            case 14:
                return state14;
            case 15:
                return state15;
        }
        // Reached only for keys outside 0 to 15, which read as 0.
        return 0;
    }

    /**
     * Set only after the ten warm-up steps finish. The outer check lets later calls skip the lock.
     */
    public static boolean sharpMode = false;
    public static Object theater = new Object();
    /**
     * Starts at 16 and is replaced by the first initSeed call.
     */
    public static long scheme = 16;

    public static long state0 = 1700311417351531481L;
    public static long state1 = -5475535014599008570L;
    public static long state2 = -8315389895650744101L;
    public static long state3 = 8044451380616361114L;
    public static long state4 = -6196564452518197107L;
    public static long state5 = 8350449487573408460L;
    public static long state6 = -7440480369386142640L;
    public static long state7 = 674129055713701393L;
    public static long state8 = 3720062584009520435L;
    public static long state9 = 5358451190499047643L;
    public static long state10 = -942906350748542111L;
    public static long state11 = -358987024264672785L;
    public static long state12 = 6002443029648124122L;
    public static long state13 = 6957128045092479029L;
    public static long state14 = 4592823027986957157L;
    public static long state15 = 3769230959877210062L;

    /**
     * Index of the word most recently written, always kept within 0 to 15 by initEngine.
     */
    public static int jigs = 0;

    public static int initSeed()
    {
        if( !sharpMode )
        {
            synchronized( theater )
            {
                if( !sharpMode )
                {
                    for( int i = 0; i < 10; i++ )
                    {
                        scheme = initEngine();
                    }
                    sharpMode = true;
                }
            }
        }
        // The cast keeps only the low 32 bits of the stored long.
        return (int)scheme;
    }
}
