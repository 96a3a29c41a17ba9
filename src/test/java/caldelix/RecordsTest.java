package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 9: the ranking of five, best first; a saved score goes in above the first lower one. */
public class RecordsTest {

   private static final String RANKING =
         "RANKING\nana....50\na....45\nbea....40\ncris....30\ndani....20\n";

   @Test
   public void aSavedScoreMovesTheLowerEntriesDownAndOneBelowAllFiveChangesNothing() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      String[] names = {"ana", "bea", "cris", "dani", "eva"};
      // Ranks 0 to 4 with scores 50, 40, 30, 20 and 10.
      for (int i = 0; i < 5; i++)
         SaveData.saveRecord(i, 50 - 10 * i, names[i]);

      // 45 goes in above 40 under "a", and eva's 10 drops off the five.
      gameOverAndSaveAs(midlet, 45);
      // back from NEW GAME, past the disabled CONTINUE and EXIT, to RECORDS
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM4);
      assertEquals("RECORDS\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertEquals(RANKING, Phone.screen(midlet.canvas));

      // 4 leaves the ranking, and two presses of 6 go from RECORDS past EXIT to NEW GAME.
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM6);
      assertEquals("NEW GAME\n", Phone.screen(midlet.canvas));
      // 5 is below all five scores, so the ranking is unchanged; saving must also leave the
      // settings flags as they were.
      gameOverAndSaveAs(midlet, 5);
      assertTrue("vibration on", SaveData.readFlagSafe(1));
      assertTrue("sound on", SaveData.readFlagSafe(2));
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM5);
      assertEquals(RANKING, Phone.screen(midlet.canvas));

      // a saved level keeps records of its own
      SaveData.saveLevel(7, 120, 3);
      // Saving a level must not touch the ranking, and loadValues gives back the three values in
      // order.
      assertEquals(RANKING, Phone.screen(midlet.canvas));
      assertArrayEquals(new int[] {7, 120, 3}, SaveData.loadValues());
   }

   /** A new game that ends in GAME OVER with the given score, saved under the name "a". */
   private static void gameOverAndSaveAs(CaldelixMIDlet midlet, int score) throws Exception {
      Phone.toSavePoints(midlet);
      // Set after GAME OVER but before saving, so this is the score that gets saved.
      midlet.game._totClearedLines = score;
      // 6 opens the grid, 5 picks 'a', the letter the cursor starts on, and -7 saves.
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM5);
      Phone.press(-7);
   }
}
