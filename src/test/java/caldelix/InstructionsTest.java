/*
 * Opens INSTRUCTIONS and checks that 4 pages back. It then collects every help page of five lines
 * or fewer until the controls screen appears, and checks that the pages rebuild English string 34
 * word for word. A last 6 leaves for the menu.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 10: the help text in pages of five lines, then the controls, then back to the menu. */
public class InstructionsTest {

   @Test
   public void helpPagesThenTheControlsThenTheMenu() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      // From NEW GAME, 6 skips the disabled CONTINUE and lands on INSTRUCTIONS.
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM5);
      String first = Phone.screen(midlet.canvas);
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM4);
      assertEquals("4 goes back a page", first, Phone.screen(midlet.canvas));

      String controls = "Move Right 6\nMove Left 4\nTurn Right 3\nTurn Left 1\nFall Piece 8\n";
      StringBuilder help = new StringBuilder();
      // Capped at 20 pages, so a screen that never reaches the controls fails instead of looping
      // forever.
      for (int pages = 0; pages < 20 && !Phone.screen(midlet.canvas).equals(controls); pages++) {
         String page = Phone.screen(midlet.canvas);
         assertTrue(page, page.split("\n").length <= 5);
         help.append(page);
         Phone.press(Canvas.KEY_NUM6);
      }
      // Trimming and turning newlines into spaces means the pages can neither drop nor repeat a
      // word of the text.
      assertEquals(new LocalizedStrings("en-US", null).getString(34),
            help.toString().trim().replace('\n', ' '));
      assertEquals(controls, Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM6);
      assertEquals("INSTRUCTIONS\n", Phone.screen(midlet.canvas));
   }
}
