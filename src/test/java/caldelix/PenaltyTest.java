/*
 * Completes level 3 with one pair, checks that the level 4 goals warn that extra pairs are
 * penalized, then makes a pair with the Pairs already met and expects PENALTY among the drawn
 * texts.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** On a level with extra pairs, a pair made once the Pairs are met shows PENALTY. */
public class PenaltyTest {

   @Test
   public void anExtraPairOnLevel4ShowsThePenalty() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      // the player completes level 3
      midlet.canvas.level = 2;
      game._levelNum = 2;
      Phone.stopFrames(midlet);
      // Only one Pairs goal remains, so the next landing completes level 3.
      game._redGoal = 1;
      game._blueGoal = game._greenGoal = game._yellowGoal = 0;
      Phone.pairBesideTheLanding(midlet);
      assertTrue(Phone.frames(midlet, 160).contains("LEVEL COMPLETED"));
      Phone.press(Canvas.KEY_NUM5);
      Phone.frames(midlet, 20);
      assertEquals("Level 4\nGet 10 Pairs\nGet 2 Trios\nEXTRA PAIRS WILL\nPENALTY YOU\n",
            Phone.screen(midlet.canvas));

      Phone.press(Canvas.KEY_NUM5);
      // The Pairs are met, so the pair made next is an extra one.
      game._redGoal = 0;
      Phone.pairBesideTheLanding(midlet);
      String texts = Phone.frames(midlet, 160);
      assertTrue(texts, texts.contains("PENALTY"));
   }
}
