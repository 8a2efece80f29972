/*
 * Holds the current game's score and the top score with its holder's name in static fields, and
 * loads or saves the top pair in the record store named Froggy. The record holds the name written
 * by writeUTF followed by a 4-byte int, and getHighScore reads them back in that same order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import javax.microedition.rms.RecordStore;

/**
 * This game's score and the top score with its name; the top score is kept in the phone's
 * record store as one record, the name then the score.
 */
public class Score
{
    public static int score;
    public static int highScore;
    public static String name = "nobody";

    public static void getHighScore()
    {
        try
        {
            // Passing true creates the store when absent, so a first run finds no records and
            // keeps the default name and a zero top score.
            RecordStore store = RecordStore.openRecordStore("Froggy", true);
            if (store.getNumRecords() > 0)
            {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                name = in.readUTF();
                highScore = in.readInt();
            }
            store.closeRecordStore();
        }
        catch (Exception ex)
        {
            // On any failure the static fields keep whatever they held before.
            ex.printStackTrace();
        }
    }

    public static void postScore(int score, String name)
    {
        try
        {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeUTF(name);
            out.writeInt(score);
            byte[] record = bytes.toByteArray();

            RecordStore store = RecordStore.openRecordStore("Froggy", true);
            // Only record 1 is used: a fresh store's first addRecord gets ID 1, and every later
            // save overwrites it.
            if (store.getNumRecords() > 0)
                store.setRecord(1, record, 0, record.length);
            else
                store.addRecord(record, 0, record.length);
            store.closeRecordStore();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
