/*
 * Checks the record-store settings calls. The safe calls on a record that is not a flag change
 * nothing and read false, the strict read throws, and flag 14 and flag 1 still read afterwards.
 */
package caldelix;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The settings flags are records 1, 2 and 14 of the store; any other id is refused. */
public class SettingsTest {

   @Test
   public void onlyFlags1And2And14AreWrittenOrRead() throws Exception {
      Phone.start("en-US");
      // A refused write leaves record 3 holding "---", and the safe read gives false instead of
      // throwing.
      SaveData.writeFlagSafe(3, false);
      assertEquals("---", SaveData.readString(3));
      assertFalse(SaveData.readFlagSafe(3));
      try {
         SaveData.readFlag(5);
         fail("flag 5 read");
      } catch (IllegalArgumentException refused) {
         // The strict read names the refused id in its IllegalArgumentException message.
         assertEquals("Settings.get - invalid id: 5", refused.getMessage());
      }
      SaveData.writeFlagSafe(14, true);
      assertTrue(SaveData.readFlag(14));
      assertTrue("the store still works after a refusal", SaveData.readFlag(1));
   }
}
