package caldelix;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * How many cells a landing counts: each half of the pair with its touching cells of its colour.
 * 2 counts against the Pairs, 3 the Trios, 4 the Quads, 5 the Pents; 6 or more scores 25 a cell.
 */
public class MatchTest {

   @Test
   public void eachGroupSizeCountsAgainstItsGoal() throws Exception {
      CaldelixMIDlet midlet = Phone.startAtMenu();
      Phone.newGame(midlet);
      CaldelixCanvas game = midlet.game;
      Phone.stopFrames(midlet);
      game._redGoal = game._blueGoal = game._greenGoal = game._yellowGoal = 3;
      // Goals after each size: sizes 2 to 5 each take one from their own goal, and 6 takes from
      // none.
      int[][] goals = {{2, 3, 3, 3}, {2, 2, 3, 3}, {2, 2, 2, 3}, {2, 2, 2, 2}, {2, 2, 2, 2}};
      byte[][] board = (byte[][]) Phone.field(game, "board");
      for (int size = 2; size <= 6; size++) {
         // The pair lands on columns 3 and 4; alone, its left half and the block at column 2 make
         // 2.
         Phone.pairBesideTheLanding(midlet);
         byte left = (byte) Phone.number(game, "sd1");
         byte right = (byte) Phone.number(game, "sd2");
         byte other = Phone.otherColours(midlet)[0];
         if (size == 3 || size >= 5) {
            // the pair lands on row 8, its left half on a block of its colour and beside another
            board[2][9] = other;
            board[2][8] = left;
            board[3][9] = left;
         }
         // The pair rests on the bottom row: 2 cells of each colour, 2 + 2 = 4.
         if (size == 4)
            board[5][9] = right;
         // The left half counts 3, as for size 3, and the right half rests on its colour: 3 + 2 =
         // 5.
         if (size >= 5)
            board[4][9] = right;
         // The right half also has its colour beside it on row 8: 3 + 3 = 6.
         if (size == 6) {
            board[5][9] = other;
            board[5][8] = right;
         }
         Phone.frames(midlet, 160);
         assertArrayEquals("a group of " + size, goals[size - 2],
               new int[] {game._redGoal, game._blueGoal, game._greenGoal, game._yellowGoal});
      }
      // Only the group of 6 scores: 6 cells at 25 each, 150.
      assertEquals(6 * 25, game._totScore);
   }
}
