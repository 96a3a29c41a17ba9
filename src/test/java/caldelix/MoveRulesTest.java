package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The falling pair neither moves nor turns into a block or past a wall. */
public class MoveRulesTest {

   @Test
   public void blocksAndWallsStopMovesAndTurns() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      Phone.stopFrames(midlet);
      // column 2 is full, in two colours that the pair doesn't have
      byte[][] board = (byte[][]) Phone.field(game, "board");
      byte[] others = Phone.otherColours(midlet);
      for (int row = 0; row < 10; row++)
         board[2][row] = others[row % 2];

      // The pair starts at x 3: the full column 2 stops 4, the first turn is made and the second
      // refused.
      int[] keys = {Canvas.KEY_NUM4, Canvas.KEY_NUM3, Canvas.KEY_NUM3, Canvas.KEY_NUM6,
            Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM6, Canvas.KEY_NUM1};
      // 6 moves the pair to x 6, where the wall stops both the next 6 and the turn with 1.
      int[] x = {3, 3, 3, 4, 5, 6, 6, 6};
      int[] rotation = {0, 1, 1, 1, 1, 1, 1, 1};
      for (int i = 0; i < keys.length; i++) {
         Phone.press(keys[i]);
         assertEquals("x after key " + i, x[i], Phone.number(game, "pieceX"));
         assertEquals("rotation after key " + i, rotation[i], Phone.number(game, "_rotation"));
      }
   }
}
