/**
 * Runs the game loop for a FroggyCanvas. Each pass blocks while suspendFlag is set; mySuspend sets
 * it, and myResume clears it and calls notify under this monitor. A pass then clamps a negative
 * Score.score to 0, refills hidden lotus slots through canvas.generate, adds one to the score, and
 * repaints synchronously. It advances each active lotus index, stopping at the last entry of its
 * state, calls levelUp every 80000 ms, and sleeps whatever remains of canvas.SPEED. When lives
 * reach 0, a score above highScore opens HighScore with flag 0 ("Top score"). Any other score
 * opens it with flag 1 ("Game over").
 */
public class FroggyThread extends Thread
{
    private final FroggyCanvas canvas;
    boolean suspendFlag;

    public FroggyThread(FroggyCanvas canvas)
    {
        this.canvas = canvas;
    }

    public synchronized void myResume()
    {
        suspendFlag = false;
        this.notify();
    }

    public void mySuspend()
    {
        suspendFlag = true;
    }

    public void run()
    {
        if (canvas.lives > 0)
        {
            while(true)
            {
            	synchronized(this)
            	{
                    while (suspendFlag)
                    {
                        try
                        {
                            wait();
                        }
                        catch (InterruptedException ex) { }
                    }                
                }
 
                if (Score.score < 0) 
                    Score.score = 0;

                for(int i = 0; i < canvas.lotusArr.length; i++)
                {
                    if (!canvas.lotusArr[i].show) 
                    {
                        canvas.lotusArr[i].show = canvas.generate(); 
                        canvas.lotusArr[i].index = canvas.createdObjectIndex;
                    }
                }

                Score.score++;
                long begin = System.currentTimeMillis();

                canvas.waterState = 2;
                canvas.repaint();
                canvas.serviceRepaints();
                for(int i = 0; i < canvas.objectPointer; i++)
                {
                    canvas.lotusArr[i].index++;
                    if (canvas.lotusArr[i].index >= canvas.lotusArr[i].state.length) 
                        canvas.lotusArr[i].index = (byte)(canvas.lotusArr[i].state.length - 1);
                }
            
                if (System.currentTimeMillis() - canvas.levelUpMark >= 80000L)
                {
                    canvas.levelUp();
                    canvas.levelUpMark = System.currentTimeMillis();
                }

                long interval = System.currentTimeMillis() - begin;
                try
                {
                    if (interval < canvas.SPEED) 
                        Thread.sleep(canvas.SPEED - interval);
                }
                catch(Exception ex) 
                {
                    ex.printStackTrace();
                }

                if (canvas.lives > 0)
                    continue;
    
                if (canvas.lives <= 0)
                {
                    if (Score.score > Score.highScore)
                    {
                        HighScore score = new HighScore(canvas.midlet, canvas.parent, "Top score", 0);
                        canvas.midlet.display.setCurrent(score);
                        return;
                    }
                    break;
                }            
                return;
            }
        } 
        else 
        {
            if (canvas.lives > 0) 
                return;    
            
            if (Score.score > Score.highScore)
            {
                HighScore score = new HighScore(canvas.midlet, canvas.parent, "Top score", 0);
                canvas.midlet.display.setCurrent(score);
                return;
            }
        }
        HighScore score = new HighScore(canvas.midlet, canvas.parent, "Game over", 1);
        canvas.midlet.display.setCurrent(score);
        return;
    }
}
