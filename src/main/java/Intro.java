/*
 * Builds the main menu form. It shows the intro image and a credits line, with Play, Top score,
 * Help and Exit commands. Play builds a new FroggyCanvas and passes this form as its parent, so
 * the game-over screens can return here. Top score and Help show alerts with no timeout. Exit
 * calls midlet.exit.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

public class Intro extends Form implements CommandListener 
{
    private Froggy midlet;
    private Command playCommand;
    private Command topCommand;
    private Command helpCommand;
    private Command exitCommand;
    
    public Intro(Froggy midlet)
    {
        super("Froggy");
        this.midlet = midlet;
        
        // Reads images[4], which Froggy.startApp fills in before it constructs this form.
        append(new ImageItem(null, FroggyCanvas.images[4], ImageItem.LAYOUT_CENTER, null));
        append(new StringItem(null, "(c)2001, Pondworks Ltd\nDeveloped by Lilypad Labs"));

        playCommand = new Command("Play", Command.SCREEN, 1);
        topCommand  = new Command("Top score", Command.SCREEN, 2);
        helpCommand = new Command("Help", Command.SCREEN, 3);
        exitCommand = new Command("Exit", Command.EXIT, 1);
        
        addCommand(playCommand);
        addCommand(topCommand);
        addCommand(helpCommand);
        addCommand(exitCommand);

        setCommandListener(this);
    }

    public void commandAction(Command cmd, Displayable d)
    {
        if (cmd.equals(playCommand)) 
        {
            // A new canvas is created on every Play, and this form is passed in as the parent.
            // HighScore later receives that parent through canvas.parent.
            FroggyCanvas canvas = new FroggyCanvas(midlet, this);
            midlet.display.setCurrent(canvas);
        }
    	else if ( cmd.equals(topCommand) ) 
        {
            // The name and high score are read at the moment of the command, so a score saved in
            // HighScore appears here on the next view.
            String bestScore = Score.name + " : " + Score.highScore;
            Alert alert = new Alert("Top score", bestScore, null, null);
            alert.setTimeout(Alert.FOREVER);
            // Passing this form as the next displayable brings the menu back once the user
            // dismisses the alert.
            midlet.display.setCurrent(alert, this);
        }
	    else if ( cmd.equals(helpCommand) ) 
        {
            StringBuffer buf = new StringBuffer();
            String locale = System.getProperty("microedition.locale");
            // The null check is needed because the locale property may be unset. In that case, and
            // for any locale not starting with "de", the English text is used.
            if ((locale != null) && locale.startsWith("de")) 
            {
                // The German sentences are joined with spaces, while the English lines end in
                // newlines. The two texts therefore lay out differently.
                buf.append("Versuchen Sie sich mit Ihrem Frosch solange wie möglich über Wasser zu halten. ");
                buf.append("Mit den folgenden Tasten können Sie auf die Blätter ausweichen: ");
                buf.append("Taste 1/3 nach links oben / nach rechts oben ");
                buf.append("Taste 2/8 nach oben / nach unten ");
                buf.append("Taste 4/6 nach links / nach rechts ");
                buf.append("Taste 7/9 nach links unten / nach rechts unten ");
                buf.append("Taste * Pause ");
                buf.append("Taste # Sound an/aus");
            } 
            else 
            {
                buf.append("Keys:\n"            );
                buf.append("1 ... move LeftUp\n"   );
                buf.append("2 ... move Up\n"       );
                buf.append("3 ... move RightUp\n"  );
                buf.append("4 ... move Left\n"     );
                buf.append("6 ... move Right\n"    );
                buf.append("7 ... move LeftDown\n" );
                buf.append("8 ... move Down\n"     );
                buf.append("9 ... move RightDown\n");
                buf.append("* ... Pause\n"         );
                buf.append("# ... sound on/off\n"  );
                buf.append("Try to stay above the water as long as you can.\n");
            }
            Alert alert = new Alert("Help", buf.toString(), null, null);
            alert.setTimeout(Alert.FOREVER);
            midlet.display.setCurrent(alert, this);
	    }
        else if ( cmd.equals(exitCommand) ) 
        {
            midlet.exit();
    	}
    }
}
