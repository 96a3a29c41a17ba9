/*
 * Starts under locale es-ES and checks that the menu and the level 1 goals screen use the Spanish
 * texts.
 */
package caldelix;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Job 15: the locale es-ES gives the Spanish texts. */
public class LanguageTest {

   @Test
   public void esESGivesTheSpanishTexts() throws Exception {
      CaldelixMIDlet midlet = Phone.start("es-ES");
      // The presplash and the intro, each ended by 5, as in Phone.startAtMenu.
      Phone.press(Canvas.KEY_NUM5);
      Phone.press(Canvas.KEY_NUM5);
      Phone.waitUntil("the main menu", () -> Phone.screen(midlet.canvas).equals("NUEVO JUEGO\n"));
      Phone.press(Canvas.KEY_NUM5);
      assertEquals("Nivel 1\nConsigue 5 Pairs\n", Phone.screen(midlet.canvas));
   }
}
