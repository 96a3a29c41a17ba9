package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 12: VIBRATION toggles flag 1 of the record store, kept across starts; no vibration while OFF. */
public class VibrationTest {

   @Test
   public void vibrationOffIsKeptAcrossStartsAndGameOverDoesNotVibrate() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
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
      for (int i = 0; i < 3; i++)
         Phone.press(Canvas.KEY_NUM4);
      int printed = Phone.printedText().length();
      Phone.newGame(again);
      Phone.fillToTheTop(again);
      String tone0 = "Sound.init(" + new SoundPlayer().getToneData(0).length + " bytes, format 1)\n";
      Phone.waitUntil("tone 0", () -> Phone.printedText().endsWith(tone0 + "Sound.play(1)\n"));
      assertFalse(Phone.printedText().substring(printed).contains("startVibra"));
   }
}
