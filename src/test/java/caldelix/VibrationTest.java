/*
 * Turns vibration off from the menu, starts the game again, and checks that the setting survived
 * and that reaching save points plays a tone with no startVibra line.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 12: VIBRATION toggles flag 1 of the record store, kept across starts; no vibration while OFF. */
public class VibrationTest {

   @Test
   public void vibrationOffIsKeptAcrossStartsAndGameOverDoesNotVibrate() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      // Three presses of 6 reach the VIBRATION entry.
      for (int i = 0; i < 3; i++)
         Phone.press(Canvas.KEY_NUM6);
      assertEquals("VIBRATION ON\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertEquals("VIBRATION OFF\n", Phone.screen(midlet.canvas));
      assertFalse(SaveData.readFlag(1));

      CaldelixMIDlet again = Phone.exitAndStartAgain(midlet);
      for (int i = 0; i < 3; i++)
         Phone.press(Canvas.KEY_NUM6);
      assertEquals("VIBRATION OFF\n", Phone.screen(again.canvas));
      // Three presses of 4 step back to where the menu started.
      for (int i = 0; i < 3; i++)
         Phone.press(Canvas.KEY_NUM4);
      // The output length here marks where to look, so only lines printed afterwards are searched
      // for startVibra.
      int printed = Phone.printedText().length();
      Phone.toSavePoints(again);
      assertTrue(Phone.printedText().endsWith(Phone.tone(0)));
      assertFalse(Phone.printedText().substring(printed).contains("startVibra"));
   }
}
