package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 4: the pair falls, moves, turns and lands; a group flashes and clears, the blocks above fall. */
public class PlayTest {

   @Test
   public void thePairFallsMovesTurnsAndLandsAndAGroupClears() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      assertEquals(0, game._totClearedLines);
      Phone.stopFrames(midlet);

      // a row every _dropFreq + 1 frames
      int dropFreq = Phone.number(game, "_dropFreq");
      int y = Phone.number(game, "pieceY");
      // Runs up to 40 frames until the first drop, which lines the test up with the drop counter.
      for (int i = 0; i < 40 && Phone.number(game, "pieceY") == y; i++)
         Phone.frames(midlet, 1);
      assertEquals(y + 1, Phone.number(game, "pieceY"));
      // _dropFreq more frames give no drop and one more does: with _dropFreq 5, a row every 6
      // frames.
      Phone.frames(midlet, dropFreq);
      assertEquals(y + 1, Phone.number(game, "pieceY"));
      Phone.frames(midlet, 1);
      assertEquals(y + 2, Phone.number(game, "pieceY"));

      // The pair starts at x 3.
      Phone.press(Canvas.KEY_NUM4);
      assertEquals(2, Phone.number(game, "pieceX"));
      Phone.press(Canvas.KEY_NUM6);
      assertEquals(3, Phone.number(game, "pieceX"));
      Phone.press(Canvas.KEY_NUM3);
      assertEquals(1, Phone.number(game, "_rotation"));
      Phone.press(Canvas.KEY_NUM1);
      assertEquals(0, Phone.number(game, "_rotation"));

      // Column 2 holds, from the bottom up, the colour of the pair's left half and two others.
      byte[][] board = (byte[][]) Phone.field(game, "board");
      byte left = (byte) Phone.number(game, "sd1");
      byte right = (byte) Phone.number(game, "sd2");
      byte[] others = Phone.otherColours(midlet);
      // Row 9 is the bottom row.
      board[2][9] = left;
      board[2][8] = others[0];
      board[2][7] = others[1];

      // 8 drops the pair without the game loop's frames; it lands on the bottom row
      Phone.display().keyPressed(Canvas.KEY_NUM8);
      // 8 stays held while this waits; a cell value of 8 or more marks a flashing cell.
      Phone.waitUntil("the pair to land and the two cells of the left colour to flash",
            () -> board[4][9] == right && board[2][9] >= 8 && board[3][9] >= 8);
      Phone.display().keyReleased(Canvas.KEY_NUM8);

      // Ten frames clear the group and let the blocks above settle.
      Phone.frames(midlet, 10);
      assertEquals(0, board[3][9]);
      assertEquals(others[0], board[2][9]);
      assertEquals("the blocks above the pair fall until they rest", others[1], board[2][8]);
      assertEquals(0, board[2][7]);

      Phone.frames(midlet, 2 * dropFreq);
      // The 5 Pairs of level 1, less one.
      assertEquals("a group of 2 counts against the Pairs", 4, game._redGoal);
      // 1 for the landed pair, 10 for the match and 12 for each of its two cells
      assertEquals(35, game._totClearedLines);
   }
}
