/*
 * Pauses a running game with soft key -6 and checks that the menu shows CONTINUE. Selecting it
 * brings back the game canvas, which draws "Press a key to resume" and holds the pair still until
 * a key is pressed, after which the pair falls again.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 7: a soft key pauses to the menu; CONTINUE returns, and the game goes on at the next key. */
public class PauseTest {

   @Test
   public void aSoftKeyPausesAndContinueResumesAtTheNextKey() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      Phone.press(-6);
      assertSame(midlet.canvas, Phone.current());
      assertEquals("CONTINUE\n", Phone.screen(midlet.canvas));

      Phone.press(Canvas.KEY_NUM5);
      assertSame(midlet.game, Phone.current());
      // Frames are stopped only after the return, so the 30 frames below are the only ones that
      // run.
      Phone.stopFrames(midlet);
      int y = Phone.number(midlet.game, "pieceY");
      assertTrue(Phone.frames(midlet, 30).contains("Press a key to resume"));
      // Thirty frames leave pieceY unchanged: the game waits for a key.
      assertEquals(y, Phone.number(midlet.game, "pieceY"));

      Phone.press(Canvas.KEY_NUM5);
      assertFalse(Phone.frames(midlet, 30).contains("Press a key to resume"));
      // The pair moves down again once the key ends the wait.
      assertTrue(Phone.number(midlet.game, "pieceY") > y);
   }
}
