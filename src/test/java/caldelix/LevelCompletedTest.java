/*
 * Leaves one pair as the only goal of level 1 and lands a pair that makes it. It then checks LEVEL
 * COMPLETED with tone 2, the goals screen of level 2, and that level 2 starts with its goals set
 * and the score kept.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 5: the last goal met, LEVEL COMPLETED, then the next level's goals and the next level. */
public class LevelCompletedTest {

   @Test
   public void meetingEveryGoalCompletesTheLevelAndTheNextOneKeepsTheScore() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      // From here the test runs each frame itself, so the landing happens within the 160 frames it
      // counts.
      Phone.stopFrames(midlet);
      // Red counts the Pairs, so this single pair completes level 1, whose only goal is Pairs.
      game._redGoal = 1;
      // Leaves one block of the left half's colour in column 2, so the pair lands beside it and
      // makes a group of 2.
      Phone.pairBesideTheLanding(midlet);
      assertTrue(Phone.frames(midlet, 160).contains("LEVEL COMPLETED"));
      assertTrue(Phone.printedText().endsWith(Phone.tone(2)));
      int score = game._totClearedLines;

      Phone.press(Canvas.KEY_NUM5);
      Phone.frames(midlet, 20);
      assertEquals("Level 2\nGet 10 Pairs\nGet 1 Trios\n", Phone.screen(midlet.canvas));
      Phone.press(Canvas.KEY_NUM5);
      assertSame(game, Phone.current());
      assertEquals(1, game._levelNum);
      assertEquals(10, game._redGoal);
      assertEquals(1, game._blueGoal);
      // The score carries over unchanged from level 1 to level 2.
      assertEquals(score, game._totClearedLines);
   }
}
