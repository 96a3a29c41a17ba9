/*
 * Drives a fresh start in the en-US locale through Phone: the canvas stays blank until key 5
 * leaves the presplash, then the intro runs on its own until the menu appears.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 1: the presplash, the intro, then the main menu. */
public class StartTest {

   @Test
   public void presplashThenIntroThenMenuWithNewGameSelected() throws Exception {
      CaldelixMIDlet midlet = Phone.start("en-US");
      assertSame(midlet.canvas, Phone.current());
      assertEquals("", Phone.screen(midlet.canvas));

      Phone.press(Canvas.KEY_NUM6);
      assertEquals("only 5 leaves the presplash", "", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      long intro = System.currentTimeMillis();
      // the intro ends by itself after 4 s
      Phone.waitUntil("the menu", () -> Phone.screen(midlet.canvas).contains("NEW GAME"));
      // The 3500 ms bound leaves slack under the intro's 4 s, so timer jitter does not fail the
      // test.
      assertTrue(System.currentTimeMillis() - intro > 3500);

      assertEquals("NEW GAME\n", Phone.screen(midlet.canvas));
      // Entry 0 is disabled and the cursor sits on entry 1, shown as NEW GAME.
      assertEquals(1, midlet.canvas.selected);
      assertFalse(midlet.canvas.enabled[0]);
   }
}
