/*
 * Builds the form shown when a game ends. Flag 0 shows a congratulation, a name field, and save
 * and cancel commands. Flag 1 shows the stored top score beside the current score, with a continue
 * command. Any other flag gives empty text and no commands. Every command returns the display to
 * the Intro parent. Save first copies the name and score into Score and calls postScore.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public class HighScore extends Form implements CommandListener
{
    private Froggy midlet;		//Handle for the midlet
    private Intro parent;		//Handle for the parent
    private Command saveCommand = new Command("save", Command.SCREEN, 1);
    private Command cancelCommand = new Command("cancel", Command.SCREEN, 1);
    private Command continueCommand = new Command("continue", Command.BACK, 1);
    private TextField nameField;

    public HighScore(Froggy midlet, Intro parent, String title, int flag)
    {
        super(title);
    
        this.midlet = midlet;
        this.parent = parent;

        String scoreStr = "";
        if (flag == 1) 
            scoreStr = "Top score:\n" + Score.name + " ... " + Score.highScore + "\n\n" + "Your score: " + Score.score;

        if (flag == 0) 
            scoreStr = "Congratulations!\nScore: " + Score.score;

        append(new StringItem(null, scoreStr));

        if ( flag == 0 )
        {
            // The field holds at most 10 characters and starts as a single space, so a name left
            // unedited is saved as " ".
            nameField = new TextField("Name:", " ", 10, TextField.ANY);
            append(nameField);
            addCommand(saveCommand);
            addCommand(cancelCommand);
        }
        
        if (flag == 1) 
            addCommand(continueCommand);
            
        setCommandListener(this);
    }

    public void commandAction(Command cmd, Displayable d)
    {
        if (cmd == saveCommand)
        {
            // nameField is non-null here, because saveCommand is added only in the flag 0 branch
            // that creates the field.
            Score.name = nameField.getString();
            // highScore is updated in memory before postScore, so the Intro top-score alert shows
            // the new value right away.
            Score.highScore = Score.score;
            Score.postScore(Score.score, Score.name);
            midlet.display.setCurrent(parent);
        }

        if (cmd == cancelCommand)
        {
            midlet.display.setCurrent(parent);
        }

        if (cmd == continueCommand)
            midlet.display.setCurrent(parent);
    }
}
