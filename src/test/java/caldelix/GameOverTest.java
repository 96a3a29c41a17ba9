/*
 * Plays a game into GAME OVER, checks the vibration line and tone 0, then enters a name on the
 * grid and saves it with the score. A second GAME OVER is left with 4, and the store must keep the
 * first save only.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 8: GAME OVER, then the name of the player is saved with the score, or saving is skipped. */
public class GameOverTest {

   @Test
   public void gameOverVibratesAndOffersToSaveTheScoreUnderAName() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.toSavePoints(midlet);
      assertTrue(Phone.printedText().contains("DeviceControl.startVibra(100, 300)\n"));
      assertTrue(Phone.printedText().endsWith(Phone.tone(0)));
      // The score is read before saving so it can be compared with what the store holds
      // afterwards.
      int score = midlet.game._totClearedLines;
      Phone.press(Canvas.KEY_NUM6);
      // The grid's characters come through drawChar, which adds no newline, so they run together
      // before the "nombre: " line.
      assertEquals("abcdefghijklmn\u00f1opqrstuvwxyz123456789nombre: \n", Phone.screen(midlet.canvas));
      // Three 5s pick three letters and the final -6 deletes the last one, leaving two.
      int[] keys = {Canvas.KEY_NUM6, Canvas.KEY_NUM8, Canvas.KEY_NUM5, Canvas.KEY_NUM2,
            Canvas.KEY_NUM4, Canvas.KEY_NUM5, Canvas.KEY_NUM5, -6};
      for (int key : keys)
         Phone.press(key);
      assertTrue(Phone.screen(midlet.canvas).endsWith("nombre: ka\n"));
      Phone.press(-7);
      assertEquals("NEW GAME\n", Phone.screen(midlet.canvas));
      assertEquals("ka", SaveData.readString(3));
      assertEquals(score, SaveData.readInt(4));

      // 4 on "Save points?" goes back to the menu without saving
      Phone.toSavePoints(midlet);
      Phone.press(Canvas.KEY_NUM4);
      assertEquals("NEW GAME\n", Phone.screen(midlet.canvas));
      assertEquals("ka", SaveData.readString(3));
      // Record 5 still holds "---", so the skipped save wrote no further entry.
      assertEquals("---", SaveData.readString(5));
   }
}
