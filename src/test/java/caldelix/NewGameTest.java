package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 3: NEW GAME shows the goals of level 1 with tone 3, and a key starts the level. */
public class NewGameTest {

   @Test
   public void newGameShowsTheGoalsOfLevel1ThenStartsIt() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.press(Canvas.KEY_NUM5);
      assertEquals("Level 1\nGet 5 Pairs\n", Phone.screen(midlet.canvas));
      // Tone 3 plays as the goals show.
      assertTrue(Phone.printedText().endsWith(Phone.tone(3)));

      Phone.press(Canvas.KEY_NUM5);
      assertSame(midlet.game, Phone.current());
      // Level 1 is _levelNum 0, and its 5 Pairs are held in _redGoal.
      assertEquals(0, midlet.game._levelNum);
      assertEquals(5, midlet.game._redGoal);
      // A new game starts with no score.
      assertEquals(0, midlet.game._totClearedLines);
   }
}
