package caldelix;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts CaldelixMIDlet in MicroEmulator, headless in the test's JVM, and works it as a player. */
final class Phone {
   /** What the game and the stand-ins write to standard output (the tone and vibration lines). */
   static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

   /**
    * Installs the copy to printed before the emulator starts, so every line the game prints is
    * caught.
    */
   static CaldelixMIDlet start(String locale) throws Exception {
      final PrintStream console = System.out;
      System.setOut(new PrintStream(new OutputStream() {
         public void write(int b) {
            // Synchronized with printedText, because the game's threads write while the test
            // reads.
            synchronized (printed) { printed.write(b); }
            console.write(b);
         }
      }, true));
      System.setProperty("microedition.locale", locale);
      // A 96 x 65 screen; the system class loader lets the test cast to CaldelixMIDlet and read
      // its fields.
      Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "96", "65",
            "caldelix.CaldelixMIDlet", "--propertiesjad", "caldelix.jad"});
      // Polled, since the first screen may not be current yet when main returns.
      waitUntil("the MIDlet shows its first screen", () -> current() != null);
      return (CaldelixMIDlet) MIDletBridge.getCurrentMIDlet();
   }

   /** The presplash, 5 for the intro and a key to end it: the main menu shows. */
   static CaldelixMIDlet startAtMenu() throws Exception {
      CaldelixMIDlet midlet = start("en-US");
      press(Canvas.KEY_NUM5);
      press(Canvas.KEY_NUM5);
      waitUntil("the main menu", () -> screen(midlet.canvas).contains("NEW GAME"));
      stopMenuFrames(midlet);
      return midlet;
   }

   /** EXIT from the menu, then the MIDlet started again by the same emulator, on the same store. */
   static CaldelixMIDlet exitAndStartAgain(CaldelixMIDlet midlet) throws Exception {
      while (midlet.canvas.selected != 7)
         press(Canvas.KEY_NUM4);
      // Index 7 is EXIT. initMIDlet(true) starts the MIDlet again in the same emulator, so the
      // record store is kept.
      press(Canvas.KEY_NUM5);
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
      CaldelixMIDlet again = (CaldelixMIDlet) MIDletBridge.getCurrentMIDlet();
      press(Canvas.KEY_NUM5);
      press(Canvas.KEY_NUM5);
      waitUntil("the main menu", () -> screen(again.canvas).contains("NEW GAME"));
      stopMenuFrames(again);
      return again;
   }

   /**
    * Stops the menu screen's own repaints, every 150 ms: painting the settings or the ranking
    * reads the record store through one shared handle, which the test's own paints and store
    * calls would use at the same time. Each key still repaints the screen.
    */
   private static void stopMenuFrames(CaldelixMIDlet midlet) throws Exception {
      // Integer.MAX_VALUE ms is a delay that never ends within a test.
      midlet.canvas.repaintThread.delay = Integer.MAX_VALUE;
      // The sleep lets a repaint already under way finish before the test paints.
      Thread.sleep(200);
   }

   static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   static Displayable current() {
      return display().getCurrent();
   }

   /** NEW GAME, then a key on the goals of level 1: the level starts on the game canvas. */
   static void newGame(CaldelixMIDlet midlet) throws Exception {
      press(Canvas.KEY_NUM5);
      waitUntil("the goals of level 1", () -> screen(midlet.canvas).contains("Level 1"));
      press(Canvas.KEY_NUM5);
      waitUntil("the game canvas", () -> current() == midlet.game);
   }

   /** Two colours that neither the falling pair nor the next one has. */
   static byte[] otherColours(CaldelixMIDlet midlet) throws Exception {
      CaldelixCanvas game = midlet.game;
      String pairs = "" + number(game, "sd1") + number(game, "sd2") + number(game, "col1")
            + number(game, "col2");
      byte[] free = new byte[2];
      // Colours are matched as single digits, so this works only for colours 1 to 9.
      for (byte colour = 1, n = 0; n < 2; colour++)
         if (pairs.indexOf('0' + colour) < 0) free[n++] = colour;
      return free;
   }

   /**
    * Stacks columns 3 and 4 up to the second row, in colours that the pairs don't have, while the
    * first pair waits at the top: it lands on the stack, and the next pair has no room.
    */
   static void fillToTheTop(CaldelixMIDlet midlet) throws Exception {
      CaldelixCanvas game = midlet.game;
      byte[][] board = (byte[][]) field(game, "board");
      byte[] free = otherColours(midlet);
      // Row 0 stays empty for the waiting pair, and alternating colours keep any group from
      // forming and clearing.
      for (int row = 1; row < 10; row++) {
         board[3][row] = free[row % 2];
         board[4][row] = free[1 - row % 2];
      }
      // The loop's paused flag is how GAME OVER shows here.
      waitUntil("GAME OVER", () -> game.GameLoop.paused);
   }

   /** A new game that ends in GAME OVER; a key fades to "Save points?". */
   static void toSavePoints(CaldelixMIDlet midlet) throws Exception {
      newGame(midlet);
      fillToTheTop(midlet);
      press(Canvas.KEY_NUM5);
      waitUntil("Save points?", () -> screen(midlet.canvas).equals("Save points?\n"));
   }

   /** The lines that the Sound stand-in writes when the game plays tone n. */
   static String tone(int n) {
      // Tones are told apart only by the length of their data.
      return "Sound.init(" + new SoundPlayer().getToneData(n).length + " bytes, format 1)\nSound.play(1)\n";
   }

   /** Stops the game loop's own frames: from here the test runs each frame itself. */
   static void stopFrames(CaldelixMIDlet midlet) throws Exception {
      midlet.game.GameLoop.delay = Integer.MAX_VALUE;
      Thread.sleep(200);
   }

   /** Runs frames of the game once its loop is stopped; returns the texts that they draw. */
   static String frames(CaldelixMIDlet midlet, int count) {
      // Each paint runs a frame, so the game moves on once per call.
      String texts = "";
      for (int i = 0; i < count; i++)
         texts += drawn(midlet.game::paint);
      return texts;
   }

   /** Empties the board, then puts a block of the falling pair's left colour beside its landing. */
   static void pairBesideTheLanding(CaldelixMIDlet midlet) throws Exception {
      byte[][] board = (byte[][]) field(midlet.game, "board");
      for (byte[] column : board)
         java.util.Arrays.fill(column, (byte) 0);
      // Row 9 is the bottom and column 2 is just left of the pair's columns, 3 and 4.
      board[2][9] = (byte) number(midlet.game, "sd1");
   }

   /** Presses a key for 100 ms, as a player does, and gives the game time to handle it. */
   static void press(int key) throws Exception {
      display().keyPressed(key);
      // Both sleeps let the game's threads deal with the key before the next one.
      Thread.sleep(100);
      display().keyReleased(key);
      Thread.sleep(100);
   }

   /** A field of the game that the player sees drawn, such as the board or the falling pair. */
   static Object field(Object owner, String name) throws Exception {
      // getDeclaredField finds only fields declared by the owner's own class, not by its
      // superclasses.
      Field field = owner.getClass().getDeclaredField(name);
      field.setAccessible(true);
      return field.get(owner);
   }

   static int number(Object owner, String name) throws Exception {
      return ((Number) field(owner, name)).intValue();
   }

   static String printedText() {
      synchronized (printed) { return printed.toString(); }
   }

   /** The texts that the game screen draws, in order, one line each. */
   static String screen(GameScreen canvas) {
      return drawn(canvas::paint);
   }

   private static String drawn(Consumer<Graphics> paint) {
      final StringBuilder texts = new StringBuilder();
      paint.accept(new Graphics() {
         // Each drawString adds a line; drawChar adds no newline, so characters drawn one at a
         // time run together, as in the name grid.
         public void drawString(String text, int x, int y, int anchor) {
            texts.append(text).append('\n');
         }
         public void drawChar(char c, int x, int y, int anchor) {
            texts.append(c);
         }
         public void setColor(int rgb) {}
         public void setFont(Font font) {}
         public void setClip(int x, int y, int width, int height) {}
         public void fillRect(int x, int y, int width, int height) {}
         public void drawRect(int x, int y, int width, int height) {}
         public void drawImage(Image image, int x, int y, int anchor) {}
      });
      return texts.toString();
   }

   static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
      // Gives up after 15 s, checking every 20 ms; fail ends the wait by throwing.
      long end = System.currentTimeMillis() + 15000;
      while (!condition.call()) {
         if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
         Thread.sleep(20);
      }
   }
}
