/*
 * Opens the About screen from the main menu and checks that the credits begin with the JAD's
 * MIDlet-Name. It then waits, with no key pressed, for that first line to scroll away, and checks
 * that 4 returns to the ABOUT entry.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 13: the credits, headed by the MIDlet-Name of the JAD, scroll up; 4 returns to the menu. */
public class AboutTest {

   @Test
   public void theCreditsScrollUpThen4ReturnsToTheMenu() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      // From NEW GAME, each 4 steps back one entry: EXIT, then RECORDS, then ABOUT.
      for (int i = 0; i < 3; i++)
         Phone.press(Canvas.KEY_NUM4);
      assertEquals("ABOUT\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertTrue(Phone.screen(midlet.canvas).startsWith("Caldelix\n \nNorthwind Labs\n"));
      // Polled rather than pressed, because the credits move without any key; this fails after the
      // 15 s limit in waitUntil.
      Phone.waitUntil("the name to scroll off the top",
            () -> Phone.screen(midlet.canvas).startsWith(" \nNorthwind Labs\n"));
      Phone.press(Canvas.KEY_NUM4);
      assertEquals("ABOUT\n", Phone.screen(midlet.canvas));
   }
}
