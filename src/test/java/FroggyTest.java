/*
 * Plays whole games through the emulator's display access: startPhone boots the MIDlet and waits
 * for the menu, choose and press act as soft keys and keypad, and waitFor and tick poll for a
 * screen or the next tick. Tests reach into FroggyCanvas's package fields to set up cases and to
 * read lives, level and the frog's slot. stopGame runs after each test and inside gameEnds, so no
 * game thread is left running.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Each test starts the real Froggy MIDlet in MicroEmulator with no screen and plays it through
 * the phone's commands and keys. The record store is a file under target/phone.
 */
public class FroggyTest
{
    Froggy midlet;
    DisplayAccess display;
    FroggyCanvas canvas;

    @Before
    public void startPhone() throws Exception
    {
        // Pointing user.home here puts the file record store under target/phone, so a saved top
        // score is still there when a test calls startPhone a second time.
        System.setProperty("user.home", "target/phone");
        // Loading through the system class loader lets the test and the game share one copy of
        // Score's static fields.
        Headless.main(new String[] { "--rms", "file", "--usesystemclassloader", "Froggy" });
        midlet = (Froggy) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        waitFor(Intro.class);
    }

    @After
    public void stopGame() throws Exception
    {
        if (canvas != null)
        {
            // Setting lives to 0 ends the game; myResume comes first so a paused thread can act on
            // it, and join waits for the thread to finish.
            canvas.lives = 0;
            canvas.thread.myResume();
            canvas.thread.join();
        }
    }

    // Waits until the phone shows a screen of this class.
    Displayable waitFor(Class<?> screen) throws Exception
    {
        // Polls every 50 ms for up to 100 tries, about 5 seconds, then fails and reports the
        // screen it found.
        for (int i = 0; i < 100 && !screen.isInstance(display.getCurrent()); i++)
            Thread.sleep(50);
        assertTrue("shows " + display.getCurrent(), screen.isInstance(display.getCurrent()));
        return display.getCurrent();
    }

    // Chooses a command on the current screen by its label, as the phone's soft keys do.
    void choose(String label)
    {
        Displayable current = display.getCurrent();
        for (Object ui : display.getCurrentUI().getCommandsUI())
        {
            if (((CommandUI) ui).getCommand().getLabel().equals(label))
            {
                display.commandAction(((CommandUI) ui).getCommand(), current);
                return;
            }
        }
        fail("no command " + label + " on " + current);
    }

    void press(int key) throws Exception
    {
        display.keyPressed(key);
        // The 200 ms pause gives the event queue time to deliver the key and repaint before the
        // test reads any fields.
        Thread.sleep(200);
    }

    void play() throws Exception
    {
        choose("Play");
        canvas = (FroggyCanvas) waitFor(FroggyCanvas.class);
    }

    // Ends the game at this score and waits for the form that the thread shows then.
    HighScore gameEnds(int score) throws Exception
    {
        Score.score = score;
        stopGame();
        // Cleared so that @After does not try to stop the finished game a second time.
        canvas = null;
        return (HighScore) waitFor(HighScore.class);
    }

    String topScoreAlert() throws Exception
    {
        choose("Top score");
        return ((Alert) waitFor(Alert.class)).getString();
    }

    // Waits for the thread's next tick.
    void tick() throws Exception
    {
        // Notices a tick by the score changing, so it loops for as long as the score stays put;
        // every test that calls it carries a timeout.
        int score = Score.score;
        while (Score.score == score)
            Thread.sleep(20);
    }

    @Test
    public void startShowsTheMenuWithItsImages()
    {
        for (int i = 0; i < 5; i++)
            assertNotNull(FroggyCanvas.images[i]);
        assertEquals("Froggy", display.getCurrent().getTitle());
    }

    @Test
    public void helpShowsTheKeysInTheLocaleLanguage() throws Exception
    {
        choose("Help");
        assertTrue(((Alert) waitFor(Alert.class)).getString().startsWith("Keys:\n1 ... move LeftUp"));
        choose("OK");
        waitFor(Intro.class);

        // The locale is set just before choosing Help and cleared right after, so that later tests
        // run in the default language.
        System.setProperty("microedition.locale", "de-DE");
        choose("Help");
        System.clearProperty("microedition.locale");
        assertTrue(((Alert) waitFor(Alert.class)).getString().contains("Taste 1/3 nach links oben"));
    }

    @Test
    public void topScoreShowsNameAndScore() throws Exception
    {
        assertEquals(Score.name + " : " + Score.highScore, topScoreAlert());
    }

    @Test
    public void exitDestroysTheMidlet()
    {
        choose("Exit");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test(timeout = 10000)
    public void playStartsAGameWhosePadsComeAndGo() throws Exception
    {
        // Starting at 50 shows that play resets the score, which the canvas constructor sets to 0.
        Score.score = 50;
        play();
        assertTrue(Score.score < 50);
        assertEquals(3, canvas.lives);
        assertEquals(1, canvas.level);
        assertTrue(canvas.lotusArr[canvas.frog].show);
        // The phone pauses the MIDlet and resumes it, as on a call; the game stays.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Thread.sleep(200);
        assertSame(canvas, display.getCurrent());

        // A 20 ms tick makes slot 0, in the top row among the pads that come and go, run through
        // its path quickly.
        canvas.SPEED = 20;
        Lotus moving = canvas.lotusArr[0];
        boolean grew = false;
        // Waits until slot 0 has shown a big pad and afterwards gone, one whole life of a pad.
        while (!grew || moving.show)
        {
            grew |= moving.show && moving.state[moving.index] == Lotus.BIG;
            Thread.sleep(5);
        }
        assertEquals(canvas.createdObjectIndex, canvas.lotusArr[canvas.frog].index);
    }

    @Test(timeout = 10000)
    public void everyEightySecondsTheLevelRisesAndTheGameGetsHarder() throws Exception
    {
        play();
        int speed = canvas.SPEED;
        int moving = canvas.objectPointer;
        // Moving the mark 80 s back makes a level due; two ticks make sure one whole tick ran
        // after the change.
        canvas.levelUpMark -= 80000;
        tick();
        tick();
        assertEquals(2, canvas.level);
        assertTrue(canvas.SPEED < speed);
        assertTrue(canvas.objectPointer > moving);
        // A further tick with the level still at 2 shows it does not rise twice for the same 80 s.
        tick();
        assertEquals(2, canvas.level);
    }

    @Test
    public void numberKeysHopToTheNeighbourTheHelpNames() throws Exception
    {
        play();
        // Slot 0's down neighbour is slot cols, given at least two rows, so this reads the column
        // count.
        int cols = canvas.lotusArr[0].down;
        // Showing pads on the bottom three rows means none of the hops below lands in water.
        for (int i = canvas.lotusArr.length - 3 * cols; i < canvas.lotusArr.length; i++)
            canvas.lotusArr[i].show = true;
        int start = canvas.frog;
        press(Canvas.KEY_NUM8);
        assertEquals(start, canvas.frog);
        press(Canvas.KEY_NUM2);
        int centre = start - cols;
        assertEquals(centre, canvas.frog);

        int[] keys = { Canvas.KEY_NUM1, Canvas.KEY_NUM2, Canvas.KEY_NUM3, Canvas.KEY_NUM4 };
        int[] back = { Canvas.KEY_NUM9, Canvas.KEY_NUM8, Canvas.KEY_NUM7, Canvas.KEY_NUM6 };
        // Gives each key's hop as an index offset, paired with the opposite key that brings the
        // frog back: key 1 moves -cols - 1, one row up and one column left, and 9 undoes it.
        int[] moves = { -cols - 1, -cols, -cols + 1, -1 };
        for (int k = 0; k < keys.length; k++)
        {
            press(keys[k]);
            assertEquals(centre + moves[k], canvas.frog);
            press(back[k]);
            assertEquals(centre, canvas.frog);
        }
        assertEquals(3, canvas.lives);
    }

    @Test(timeout = 10000)
    public void aFrogWithNoPadDrownsAndTheNextLifeStartsOnAPad() throws Exception
    {
        play();
        // Moves the frog's pad to path step 15; the test expects the pad to be gone and a life
        // lost within two ticks.
        canvas.lotusArr[canvas.frog].index = 15;
        tick();
        tick();
        assertEquals(2, canvas.lives);

        // Prepares the slot to the frog's left the same way, then hops onto it with 4, so this
        // drowning comes from keyPressed.
        Lotus water = canvas.lotusArr[canvas.frog - 1];
        water.show = true;
        water.index = 15;
        tick();
        press(Canvas.KEY_NUM4);
        assertEquals(1, canvas.lives);
        assertTrue(canvas.drowned);
        tick();
        tick();
        assertFalse(canvas.drowned);
        // After revival the slot holds a fresh pad at createdObjectIndex, expected to be small,
        // and no life is lost on it.
        assertEquals(Lotus.SMALL, water.state[water.index]);
        assertEquals(1, canvas.lives);
    }

    @Test(timeout = 10000)
    public void starPausesTheGameAndResumesIt() throws Exception
    {
        play();
        press(Canvas.KEY_STAR);
        assertTrue(canvas.thread.suspendFlag);
        int score = Score.score;
        // Three tick lengths with no change in score show that no tick ran while the game was
        // paused.
        Thread.sleep(3 * canvas.SPEED);
        assertEquals(score, Score.score);
        press(Canvas.KEY_STAR);
        tick();
    }

    @Test
    public void poundSwitchesTheSound() throws Exception
    {
        play();
        assertTrue(canvas.sound);
        press(Canvas.KEY_POUND);
        assertFalse(canvas.sound);
        press(Canvas.KEY_POUND);
        assertTrue(canvas.sound);
    }

    @Test
    public void aNewTopScoreIsSavedAndKeptAcrossRestarts() throws Exception
    {
        play();
        HighScore form = gameEnds(Score.highScore + 10);
        assertEquals("Top score", form.getTitle());
        ((TextField) form.get(1)).setString("Frog");
        choose("save");
        waitFor(Intro.class);
        int top = Score.score;
        assertEquals("Frog : " + top, topScoreAlert());

        // Zeroing the static and booting again means the alert can show Frog's score only if it
        // was read back from the record store.
        Score.highScore = 0;
        startPhone();
        assertEquals("Frog : " + top, topScoreAlert());
    }

    @Test
    public void cancelKeepsTheOldTopScore() throws Exception
    {
        String old = topScoreAlert();
        choose("OK");
        waitFor(Intro.class);
        play();
        gameEnds(Score.highScore + 10);
        choose("cancel");
        waitFor(Intro.class);
        assertEquals(old, topScoreAlert());

        Score.highScore = 0;
        startPhone();
        assertEquals(old, topScoreAlert());
    }

    @Test
    public void gameOverShowsBothScoresThenTheMenu() throws Exception
    {
        play();
        // A top score no game here reaches makes 5 an ordinary result, so the Game over form
        // appears instead of the name form.
        Score.highScore = 1000000;
        HighScore form = gameEnds(5);
        assertEquals("Game over", form.getTitle());
        assertTrue(((StringItem) form.get(0)).getText().startsWith("Top score:\n" + Score.name + " ... 1000000\n\nYour score: "));
        choose("continue");
        waitFor(Intro.class);
    }
}
