package caldelix;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import static org.junit.Assert.fail;

/** Starts CaldelixMIDlet in MicroEmulator, headless in the test's JVM, and works it as a player. */
final class Phone {
   /** What the game and the stand-ins write to standard output (the tone and vibration lines). */
   static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

   static CaldelixMIDlet start(String locale) throws Exception {
      final PrintStream console = System.out;
      System.setOut(new PrintStream(new OutputStream() {
         public void write(int b) {
            synchronized (printed) { printed.write(b); }
            console.write(b);
         }
      }, true));
      System.setProperty("microedition.locale", locale);
      Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "96", "65", "caldelix.CaldelixMIDlet",
            "--propertiesjad", "caldelix.jad"});
      waitUntil("the MIDlet shows its first screen", () -> current() != null);
      return (CaldelixMIDlet) MIDletBridge.getCurrentMIDlet();
   }

   /** The presplash, 5 for the intro and a key to end it: the main menu shows. */
   static CaldelixMIDlet startAtMenu() throws Exception {
      CaldelixMIDlet midlet = start("en-US");
      press(Canvas.KEY_NUM5);
      press(Canvas.KEY_NUM5);
      waitUntil("the main menu", () -> screen(midlet.canvas).contains("NEW GAME"));
      return midlet;
   }

   static DisplayAccess display() {
      return MIDletBridge.getMIDletAccess().getDisplayAccess();
   }

   static Displayable current() {
      return display().getCurrent();
   }

   /** Presses and releases a key, and waits until the screen has handled it. */
   static void press(int key) throws Exception {
      display().keyPressed(key);
      display().keyReleased(key);
      Thread.sleep(200);
   }

   static String printedText() {
      synchronized (printed) { return printed.toString(); }
   }

   /** The texts that the game screen draws, in order, one line each. */
   static String screen(GameScreen canvas) {
      final StringBuilder texts = new StringBuilder();
      canvas.paint(new Graphics() {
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
      long end = System.currentTimeMillis() + 15000;
      while (!condition.call()) {
         if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
         Thread.sleep(20);
      }
   }
}
