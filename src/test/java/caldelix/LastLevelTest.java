package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertFalse;

/** Job 6: completing level 50 ends the game with the congratulations text. */
public class LastLevelTest {

   @Test
   public void completingTheLastLevelShowsTheCongratulationsThenTheMenu() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      // the player is on the 50th level and has met its goals
      midlet.canvas.level = 49;
      // Levels count from 0, so 49 is the 50th; the menu canvas and the game each hold the level.
      game._levelNum = 49;
      game._redGoal = game._blueGoal = game._greenGoal = game._yellowGoal = 0;
      Phone.waitUntil("LEVEL COMPLETED", () -> (Boolean) Phone.field(game, "_levelCompleted"));

      Phone.press(Canvas.KEY_NUM5);
      Phone.waitUntil("the congratulations",
            () -> Phone.screen(midlet.canvas).startsWith("Congratulations!!!\n"));
      Phone.press(Canvas.KEY_NUM5);
      Phone.waitUntil("the menu", () -> Phone.screen(midlet.canvas).equals("NEW GAME\n"));
      // enabled[0] is the CONTINUE entry.
      assertFalse("the game has ended: no CONTINUE", midlet.canvas.enabled[0]);
      // INSTRUCTIONS: 6 goes on to the second help page
      Phone.press(Canvas.KEY_NUM6);
      Phone.press(Canvas.KEY_NUM5);
      Phone.press(Canvas.KEY_NUM6);
      assertFalse(Phone.screen(midlet.canvas).startsWith("Move Right 6"));
      // These three presses of 4 must end on NEW GAME, where toSavePoints starts its new game.
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM4);
      Phone.press(Canvas.KEY_NUM4);

      // a new game that ends in GAME OVER offers to save the points
      Phone.toSavePoints(midlet);
   }
}
