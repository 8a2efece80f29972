/*
 * Builds a grid of pad slots under a status line, fitted to the screen, and plays one game of a
 * frog hopping between them. The constructor lays out the slots, links each one to its eight
 * neighbours, places the frog in the bottom row and starts the FroggyThread it was handed. Keys
 * move the frog along those links and check for a pad where it lands. When waterState is 2, paint
 * first applies a tick's changes and then draws the pond.
 */
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;

/**
 * Game screen: the status bar over a pond of lotus slots, and the frog hopping between them.
 * FroggyThread ticks it; keys 1-9 hop, * pauses, # switches the sound.
 */
public class FroggyCanvas extends Canvas
{
    // 0 status bar, 1 frog, 2 drowned frog, 3 paused, 4 intro picture
    public static Image[] images = new Image[5];
    /**
     * Each slot is one big pad wide plus 4 pixels, so two big pads side by side leave a 4-pixel
     * gap.
     */
    private static final int CELL = Lotus.SIZE_BIG + 4;

    Froggy midlet;
    Intro parent;
    Lotus[] lotusArr;
    int lives = 3;
    int level = 1;
    byte createdObjectIndex = 0;
    int waterState;
    /**
     * Sets how far into lotusArr the coming-and-going pads reach: half the slots at first, then
     * one row more per level, never past the array's length.
     */
    int objectPointer;
    long levelUpMark = System.currentTimeMillis();
    int SPEED = 300;
    int frog;
    boolean drowned;
    boolean sound = true;
    FroggyThread thread = new FroggyThread(this);
    private int rows;
    private int cols;
    private Random random = new Random();

    public FroggyCanvas(Froggy midlet, Intro parent)
    {
        this.midlet = midlet;
        this.parent = parent;
        Froggy.width = getWidth();
        Froggy.height = getHeight();
        Froggy.fontHeight = Font.getDefaultFont().getHeight();
        Score.score = 0;

        cols = Froggy.width / CELL;
        rows = (Froggy.height - Froggy.fontHeight) / CELL;
        lotusArr = new Lotus[rows * cols];
        for (int i = 0; i < lotusArr.length; i++)
        {
            int r = i / cols;
            int c = i % cols;
            Lotus lotus = lotusArr[i] = new Lotus();
            lotus.pos.x = c * CELL + CELL / 2;
            lotus.pos.y = Froggy.fontHeight + r * CELL + CELL / 2;
            // Every slot gets the same path array, and each slot's own index says how far along
            // that path it is.
            lotus.state = Lotus.LOTUS_PATH;
            // Neighbours are found once here, so a hop is just a field read; any neighbour off the
            // edge points back to slot i.
            lotus.left = slot(i, r, c - 1);
            lotus.right = slot(i, r, c + 1);
            lotus.up = slot(i, r - 1, c);
            lotus.down = slot(i, r + 1, c);
            lotus.leftUp = slot(i, r - 1, c - 1);
            lotus.rightUp = slot(i, r - 1, c + 1);
            lotus.leftDown = slot(i, r + 1, c - 1);
            lotus.rightDown = slot(i, r + 1, c + 1);
        }
        // The upper half of the pond comes and goes; each level adds a row of it.
        objectPointer = lotusArr.length / 2;
        // Picks the middle of the bottom row: with 5 columns and 20 slots, 20 - 2 - 1 = 17 is row
        // 3, column 2, and an even column count picks the slot left of centre.
        frog = lotusArr.length - cols / 2 - 1;
        lotusArr[frog].show = true;
        thread.start();
    }

    // A hop off the pond's edge stays on slot i.
    private byte slot(int i, int r, int c)
    {
        // With 5 columns and 4 rows, slot 17 asking for row 4 gets 17 back, while asking for row
        // 2, column 2 gives 12.
        return (byte)(r < 0 || r >= rows || c < 0 || c >= cols ? i : r * cols + c);
    }

    boolean generate()
    {
        return random.nextInt(8) == 0;
    }

    void levelUp()
    {
        level++;
        // SPEED goes from 300 to 270, then 243, then 219; once it is below 10, SPEED / 10 is 0 and
        // it stops falling.
        objectPointer = Math.min(objectPointer + cols, lotusArr.length);
        SPEED -= SPEED / 10;
    }

    // The pad's diameter, 0 where the slot shows none.
    private int size(Lotus lotus)
    {
        if (lotus.show)
        {
            switch (lotus.state[lotus.index])
            {
                case Lotus.SMALL:  return Lotus.SIZE_SMALL;
                case Lotus.MEDIUM: return Lotus.SIZE_MEDIUM;
                case Lotus.BIG:    return Lotus.SIZE_BIG;
            }
        }
        return 0;
    }

    // A frog on a slot with no pad drowns and loses a life.
    private void checkFrog()
    {
        // Does not look at drowned itself; keyPressed and paint call it only while the frog is
        // alive.
        if (size(lotusArr[frog]) > 0)
            return;
        drowned = true;
        lives--;
        if (sound)
        {
            try
            {
                // Plays note 60 for 300 ms at full volume; failures are ignored so a phone without
                // tones plays on silently.
                Manager.playTone(60, 300, 100);
            }
            catch (Exception ex) { }
        }
    }

    protected void keyPressed(int keyCode)
    {
        Lotus lotus = lotusArr[frog];
        if (keyCode == KEY_STAR)
        {
            if (thread.suspendFlag)
                thread.myResume();
            else
                thread.mySuspend();
        }
        else if (keyCode == KEY_POUND)
            sound = !sound;
        else if (!drowned && !thread.suspendFlag)
        {
            // Other keys such as 5, and hops off the edge, leave frog where it is, but the pad
            // under it is still checked.
            switch (keyCode)
            {
                case KEY_NUM1: frog = lotus.leftUp;    break;
                case KEY_NUM2: frog = lotus.up;        break;
                case KEY_NUM3: frog = lotus.rightUp;   break;
                case KEY_NUM4: frog = lotus.left;      break;
                case KEY_NUM6: frog = lotus.right;     break;
                case KEY_NUM7: frog = lotus.leftDown;  break;
                case KEY_NUM8: frog = lotus.down;      break;
                case KEY_NUM9: frog = lotus.rightDown; break;
            }
            checkFrog();
        }
        repaint();
    }

    protected void paint(Graphics g)
    {
        // waterState 2 marks a tick's repaint: spent pads leave their slots, a drowned frog's
        // next life starts on a new pad, and the frog's pad is checked. Other repaints only draw.
        if (waterState == 2)
        {
            waterState = 1;
            for (int i = 0; i < lotusArr.length; i++)
            {
                // Pads whose path has reached NEW leave their slots before the frog is checked, so
                // a frog standing on such a pad drowns this tick.
                if (lotusArr[i].state[lotusArr[i].index] == Lotus.NEW)
                    lotusArr[i].show = false;
            }
            // A drowned frog keeps its drowned picture and ignores hops until this branch, which
            // gives its slot a fresh pad instead of checking it.
            if (drowned)
            {
                drowned = false;
                lotusArr[frog].show = true;
                lotusArr[frog].index = createdObjectIndex;
            }
            else
                checkFrog();
        }

        g.setColor(0x2060c0);
        g.fillRect(0, 0, Froggy.width, Froggy.height);
        g.setColor(0x30a030);
        for (int i = 0; i < lotusArr.length; i++)
        {
            int size = size(lotusArr[i]);
            g.fillArc(lotusArr[i].pos.x - size / 2, lotusArr[i].pos.y - size / 2, size, size, 0, 360);
        }
        Pos pos = lotusArr[frog].pos;
        g.drawImage(images[drowned ? 2 : 1], pos.x, pos.y, Graphics.HCENTER | Graphics.VCENTER);
        g.drawImage(images[0], 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0);
        g.drawString("Score " + Score.score + "  Lives " + lives + "  Level " + level, 2, 0, Graphics.TOP | Graphics.LEFT);
        if (thread.suspendFlag)
            g.drawImage(images[3], Froggy.width / 2, Froggy.height / 2, Graphics.HCENTER | Graphics.VCENTER);
    }
}
