/*
 * Turns SOUND off, checks flag 2, restarts the MIDlet on the same store and checks that the menu
 * still shows SOUND OFF. Starting a new game then prints no Sound line.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 11: SOUND toggles flag 2 of the record store, kept across starts; tones play only while ON. */
public class SoundTest {

   @Test
   public void soundOffIsKeptAcrossStartsAndSilencesTheTones() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      // From NEW GAME, 6 reaches INSTRUCTIONS and then SOUND ON.
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM6);
      assertEquals("SOUND ON\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertEquals("SOUND OFF\n", Phone.screen(midlet.canvas));
      assertFalse(SaveData.readFlag(2));

      // The MIDlet is restarted by the same emulator on the same store, so only the saved flag can
      // keep the setting.
      midlet = Phone.exitAndStartAgain(midlet);
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM6);
      assertEquals("SOUND OFF\n", Phone.screen(midlet.canvas));
      // Only the output printed from here on is checked for tones.
      int printed = Phone.printedText().length();
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM4);
      // The goals screen plays tone 3 when sound is on, as NewGameTest shows, so no Sound line
      // here means the tones are silenced.
      Phone.press(Canvas.KEY_NUM5);
      assertEquals("Level 1\nGet 5 Pairs\n", Phone.screen(midlet.canvas));
      assertFalse("no tone", Phone.printedText().substring(printed).contains("Sound"));
   }
}
