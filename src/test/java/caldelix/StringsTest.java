package caldelix;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** Only the exact locale es-ES gives Spanish; an id past the table is refused with its bound. */
public class StringsTest {

   @Test
   public void otherLocalesGiveEnglish() {
      // Both a bare language and another Spanish region fall back to English.
      assertEquals("NEW GAME", new LocalizedStrings("es", null).getString(3));
      assertEquals("NEW GAME", new LocalizedStrings("es-MX", null).getString(3));
   }

   @Test
   public void anIdOutOfRangeIsRefused() {
      LocalizedStrings strings = new LocalizedStrings("en-US", null);
      // 46 is the last valid id.
      assertEquals("Save points?", strings.getString(46));
      // -1 and 47 sit just past each end; the message's max=47 is exclusive.
      for (int id : new int[] {-1, 47}) {
         try {
            strings.getString(id);
            fail("id " + id);
         } catch (IllegalArgumentException refused) {
            assertEquals("id=" + id + " is out of bounds. max=47", refused.getMessage());
         }
      }
   }
}
