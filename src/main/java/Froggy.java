/*
 * Serves as the application's entry point. On first start it loads five images into the static
 * FroggyCanvas.images array, reads the stored high score, and shows the Intro menu. Later resumes
 * return early.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class Froggy extends MIDlet 
{
    public Display display;
    
    public static int width;
    public static int height;
    public static int fontHeight;
    
    public Froggy() {}

    public void destroyApp(boolean unconditional) 
    {
    }

    public void exit()
    {
        destroyApp(false);
        notifyDestroyed();
    }
 
    private void loadImages()
    {
        try
        {
           // An exception from any load skips the images after it. The exception is printed and
           // startup still goes on.
           FroggyCanvas.images[0] = Image.createImage("/Status.png");                
           FroggyCanvas.images[1] = Image.createImage("/Froggy.png");
           FroggyCanvas.images[2] = Image.createImage("/DeadFroggy.png");
           FroggyCanvas.images[3] = Image.createImage("/Paused.png");
           FroggyCanvas.images[4] = Image.createImage("/froggy_intro.png");
        }
        catch (Exception ex) 
        {
           ex.printStackTrace();
        }   
    }   
    
    public void pauseApp() {}

    public void startApp() 
    {
        // A resume after pauseApp keeps the screen that was showing.
        if (display != null)
            return;
        // Must run before Intro is built, since the Intro constructor reads images[4].
        loadImages();
 		Score.getHighScore();
        Intro intro = new Intro(this);
        display = Display.getDisplay(this);
        display.setCurrent(intro);
    } 
}
