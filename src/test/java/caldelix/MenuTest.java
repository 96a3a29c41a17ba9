/*
 * Walks the menu forward and then back with every key that moves it, checking each entry drawn.
 * With no game, CONTINUE must be skipped, and the ends wrap around.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 2: moving through the menu, which skips CONTINUE while there is no game. */
public class MenuTest {

   @Test
   public void forwardAndBackWrapAroundAndSkipContinue() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      // The codes for the RIGHT and LEFT game actions must move the menu like 6 and 4.
      int right = midlet.canvas.getKeyCode(Canvas.RIGHT);
      int left = midlet.canvas.getKeyCode(Canvas.LEFT);
      // Soft key -7 moves forward and -6 back, so from SOUND ON the -7 gives VIBRATION ON. The
      // last 6 wraps from EXIT to NEW GAME.
      int[] forward = {Canvas.KEY_NUM6, right, -7, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6,
            Canvas.KEY_NUM6};
      String[] shown = {"INSTRUCTIONS", "SOUND ON", "VIBRATION ON", "ABOUT", "RECORDS", "EXIT",
            "NEW GAME"};
      for (int i = 0; i < forward.length; i++) {
         Phone.press(forward[i]);
         assertEquals(shown[i] + "\n", Phone.screen(midlet.canvas));
      }
      // Back from NEW GAME wraps to EXIT, past the disabled CONTINUE.
      int[] back = {Canvas.KEY_NUM4, left, -6};
      String[] shownBack = {"EXIT", "RECORDS", "ABOUT"};
      for (int i = 0; i < back.length; i++) {
         Phone.press(back[i]);
         assertEquals(shownBack[i] + "\n", Phone.screen(midlet.canvas));
      }
   }
}
