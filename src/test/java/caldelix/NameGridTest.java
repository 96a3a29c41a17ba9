package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The name grid: the cursor wraps and stops at the top and bottom rows; five letters at most. */
public class NameGridTest {

   @Test
   public void theCursorWrapsAndANameHoldsFiveLettersAtMost() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.toSavePoints(midlet);
      // 6 answers yes to "Save points?" and opens the name grid.
      Phone.press(Canvas.KEY_NUM6);
      // deleting from an empty name, back from the first letter to the last, up to 'z' and down to '9',
      // down from the bottom row, forward again, up from the top row, down past the bottom row,
      // then a sixth letter that replaces the fifth
      int[] keys = {-6, Canvas.KEY_NUM4, Canvas.KEY_NUM2, Canvas.KEY_NUM8, Canvas.KEY_NUM8,
            Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM5,
            Canvas.KEY_NUM2, Canvas.KEY_NUM5, Canvas.KEY_NUM8, Canvas.KEY_NUM8, Canvas.KEY_NUM8,
            Canvas.KEY_NUM8, Canvas.KEY_NUM5, Canvas.KEY_NUM5, Canvas.KEY_NUM6, Canvas.KEY_NUM5};
      for (int key : keys)
         Phone.press(key);
      String screen = Phone.screen(midlet.canvas);
      // Six letters were picked, but only five are kept, the last one being the replacement.
      assertTrue(screen, screen.endsWith("nombre: 9aa12\n"));
      Phone.press(-6);
      assertTrue(Phone.screen(midlet.canvas).endsWith("nombre: 9aa1\n"));
   }
}
