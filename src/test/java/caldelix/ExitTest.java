/*
 * Steps back once from NEW GAME to EXIT and selects it, then checks that MicroEmulator's current
 * MIDlet is its Launcher, so the game MIDlet has ended.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import org.microemu.MIDletBridge;
import org.microemu.app.launcher.Launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 14: EXIT ends the MIDlet, and the emulator returns to its launcher. */
public class ExitTest {

   @Test
   public void exitEndsTheMidlet() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.press(Canvas.KEY_NUM4);
      assertEquals("EXIT\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertTrue(MIDletBridge.getCurrentMIDlet() instanceof Launcher);
   }
}
