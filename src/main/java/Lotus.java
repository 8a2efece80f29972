/**
 * Holds the state of one lily pad. LOTUS_PATH is a 19-step size sequence: three ticks each of
 * SMALL, MEDIUM, BIG, MEDIUM, SMALL and EMPTY, followed by NEW. FroggyThread refills a pad while
 * show is false and advances index through state on each tick, clamping it at state.length - 1.
 */
public class Lotus 
{
    public static final byte EMPTY      = 0;
    public static final byte SMALL      = 1;
    public static final byte MEDIUM     = 2;
    public static final byte BIG        = 3;
    public static final byte NEW        = 4;
    public static final byte SIZE_BIG   = 20;
    public static final byte SIZE_MEDIUM= 18;
    public static final byte SIZE_SMALL = 16;

    public static final byte [] LOTUS_PATH = 
    { 
        SMALL , SMALL , SMALL,
        MEDIUM, MEDIUM, MEDIUM,
        BIG   , BIG   , BIG,
        MEDIUM, MEDIUM, MEDIUM,
        SMALL , SMALL , SMALL,
        EMPTY , EMPTY , EMPTY,
        NEW     
    };

    boolean show = false;
    byte index   = 0;     //The slave will change the index.
    Pos pos      = new Pos();
    byte [] state;
    byte left;
    byte right;
    byte up;
    byte down;

    byte leftUp;
    byte rightUp;
    byte leftDown;
    byte rightDown;
}
