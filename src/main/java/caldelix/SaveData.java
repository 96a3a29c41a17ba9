/*
 * Stores flags, a five-entry name/score table and one saved game in a record store named
 * "Records6". A single static handle is shared by every method; most accesses open it, use it and
 * close it again, so it is normally closed between calls. initRecords fills an empty store with
 * sixteen records, and later writes only overwrite records by number. Callers mostly use the
 * non-throwing wrappers, which turn failures into defaults: false, "---", 0 or a zeroed array.
 */
package caldelix;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Record layout: records 1, 2 and 14 hold one-byte flags ('T' or 'F'); other records hold text,
 * with integers stored as decimal strings.
 */
class SaveData {
   
   /**
    * Record numbers. The name/score pairs count up from SLOT_THREE, and the saved level adds
    * LEVEL_SLOTS to these values.
    */
   public static final int SLOT_THREE    = 3;
   public static final int SLOT_FOUR     = 4;
   public static final int SLOT_FIVE     = 5;
   public static final int SLOT_SIX      = 6;
   // The saved level keeps records 13 to 16, after the five name/score pairs.
   private static final int LEVEL_SLOTS  = 10;
   
   /**
    * Offsets into FLAG_BYTES: 0 selects the 'T' byte and 1 selects the 'F' byte, so a one-byte
    * copy from either offset writes one flag.
    */
   private static final int INDEX_FIRST   = 0;
   private static final int INDEX_SECOND  = 1;   
      

   /**
    * Only the byte at offset 1 is ever used, as filler for records 3 to 16. It is the number 1,
    * not a digit character, so parsing it as an integer throws.
    */
   private static final byte[] RECORD_SEQUENCE = {0,  1,  2,  3,  4,  5,  6,  7,  8,  9, 10, 11, 12};
   private static final byte[] FLAG_BYTES = {  'T', 'F'};

   /**
    * Null means closed; each helper reopens the store when it finds null and sets it back to null
    * after closing.
    */
   private static RecordStore rms     = null;           
   
   
   public SaveData() {       
      } 
      
      
   /**
    * Seeds records only when the store is empty, so existing scores and saves survive restarts.
    * Records 13 to 16 keep their filler byte here, so loadValues returns zeros and readFlag(14)
    * returns false until saveLevel runs.
    */
   public static void initRecords() throws RecordStoreException {
      if (SaveData.rms == null)
      SaveData.rms = RecordStore.openRecordStore("Records6", true);	  
      if (SaveData.rms.getNumRecords() == 0) {

      SaveData.rms.addRecord( SaveData.FLAG_BYTES, SaveData.INDEX_FIRST, 1 ); // record one holds a flag
      SaveData.rms.addRecord( SaveData.FLAG_BYTES, SaveData.INDEX_FIRST, 1 ); // record two holds a flag

			// records 3 to 16

      for (int i=0; i<14;i++)
           SaveData.rms.addRecord(SaveData.RECORD_SEQUENCE, 1, 1);

      // Pair i uses records 3+2i and 4+2i; for example, i = 4 gives records 11 and 12.
      for (int i=0; i<5;i++) {
	   // Records 3 to 12 start as five empty name/score pairs
       SaveData.writeBytes(SaveData.SLOT_THREE + 2 * i ,"---".getBytes());
       SaveData.writeBytes(SaveData.SLOT_THREE + 2 * i + 1, SaveData.intToBytes(0));

       }


     }
   SaveData.rms.closeRecordStore();
   SaveData.rms=null;
   }			


   private static void openStore() throws RecordStoreException {
        if (SaveData.rms == null)
        SaveData.rms = RecordStore.openRecordStore("Records6", true);	
    }
    
    private static void closeStore() throws RecordStoreException {
        	if (SaveData.rms != null) {
				SaveData.rms.closeRecordStore();
				SaveData.rms=null;}
    }

/**
* Lee un registro de recordStore y devuelve un boolean.<br>
* No lanza ninguna excepcion
*/
   static boolean readFlagSafe( int index ) {
      boolean endValue = false;
      try {
         endValue = readFlag( index );
         } 
      catch( Exception e ) {}
      return endValue;
      } 
   /**
    * Swallows every failure, including an invalid record number, so a failed write leaves the
    * previous flag in place.
    */
   static void writeFlagSafe( int index, boolean flag ) {
      try {
         writeFlag( index, flag );
         } catch( Exception e ) {}
      }
      
   /**
    * Records 13, 15 and 16 hold the level, score and progress, and record 14 is set to the 'T'
    * flag.
    */
   static void saveLevel(int nivel, int score, int progreso){
      // The flag write catches its own failures and runs first, so record 14 becomes 'T' even if a
      // later number write fails.
      try {
          SaveData.writeFlagSafe(LEVEL_SLOTS + SLOT_FOUR, true);
          SaveData.writeBytes(LEVEL_SLOTS + SLOT_THREE, SaveData.intToBytes(nivel));
          SaveData.writeBytes(LEVEL_SLOTS + SLOT_FIVE,  SaveData.intToBytes(score));
          SaveData.writeBytes(LEVEL_SLOTS + SLOT_SIX,   SaveData.intToBytes(progreso)); 
      }
      catch (Exception e) {
      System.out.println("Ha habido algun error");
      }
   }     
   
   /**
    * Position 0 to 4 selects a pair; for example, position 2 writes the name to record 7 and the
    * score to record 8. A null name or a store failure is only printed.
    */
   static void saveRecord(int position, int score, String nombre){
      try {
          SaveData.writeBytes(SLOT_THREE + 2 * position,  nombre.getBytes());
          SaveData.writeBytes(SLOT_THREE + 2 * position + 1, SaveData.intToBytes(score));   
      }
      catch (Exception e) {
      System.out.println("Ha habido algun error al guardar record");
      }
   }   
   
   /**
    * Returns level, score and progress in that order. The first read that throws stops the
    * sequence, leaving that entry and the ones after it at 0.
    */
   static int[] loadValues(){
      int[] values = new int[3];
      try {
          values[0] = bytesToInt(SaveData.readBytes(LEVEL_SLOTS + SLOT_THREE));
          values[1] = bytesToInt(SaveData.readBytes(LEVEL_SLOTS + SLOT_FIVE));
          values[2] = bytesToInt(SaveData.readBytes(LEVEL_SLOTS + SLOT_SIX));
      }
      catch (Exception e) {}
      return values;
   }  
   
   /**
    * Decodes with the platform default encoding, matching the getBytes calls used when writing.
    */
   static String readString(int record) {
   String toReturn = "---";
      try {
          toReturn =  new String(SaveData.readBytes(record));
      }
      catch (Exception e) {}   
      return toReturn; 
   }
   
   static int readInt(int record) {
   int toreturn = 0;   
      try {
          toreturn = (bytesToInt(SaveData.readBytes(record)));
      }
      catch (Exception e) {}   
      return toreturn;
   }   
      
/**
 * Writes the flag (boolean) setting for the slot identified by this preference. 
   Throws an IllegalArgumentException when an unknown RecordStore slot index is specified.
*/
   
   private static void writeFlag(int index, boolean flag ) throws RecordStoreException {
      SaveData.openStore();
      // Only flag records 1, 2 and 14 are accepted; the check runs after the store opens, so the
      // handle stays open when it throws.
      if ((index != 1) && (index != 2) && (index != LEVEL_SLOTS + SLOT_FOUR)) {
         throw new IllegalArgumentException("Settings.set - invalid id: " + index );
         }
      if (flag)
         SaveData.rms.setRecord(index, SaveData.FLAG_BYTES, SaveData.INDEX_FIRST, 1 );
      else
         SaveData.rms.setRecord(index, SaveData.FLAG_BYTES, SaveData.INDEX_SECOND, 1);
      SaveData.closeStore();

      }
      
   /**
    * Overwrites an existing record, so the record number must already exist; records are numbered
    * from 1.
    */
   private static void writeBytes(int index, byte[] bytes ) throws RecordStoreException {
      SaveData.openStore();
      SaveData.rms.setRecord( index, bytes, 0, bytes.length );
      SaveData.closeStore();
  	  
      }           
       

    public static int getRecordCount() throws RecordStoreException {
    	int numberOfRecords = 0;
    	if (SaveData.rms == null)
    		SaveData.rms = RecordStore.openRecordStore("Records6", true);	    	 
    	numberOfRecords = SaveData.rms.getNumRecords();
    	SaveData.closeStore();    		 
    	return numberOfRecords;
   	}
	   
   /**
    * Returns true only for a one-byte record holding 'T'; any other content reads as false. Unlike
    * writeFlag, it closes the store before throwing.
    */
   public static boolean readFlag( int index ) throws RecordStoreException {
	  SaveData.openStore();
      boolean endValue = false;
      if ((index != 1) && (index != 2) && (index != LEVEL_SLOTS + SLOT_FOUR)) {
         SaveData.closeStore();
         throw new IllegalArgumentException("Settings.get - invalid id: " + index);
         }
      byte[] value = SaveData.rms.getRecord( index );
      if ((value != null) && (value.length == 1))
         endValue = (value[0] == SaveData.FLAG_BYTES[0]);
      SaveData.closeStore(); 
      return endValue;
      }

   /**
    * An empty record comes back from getRecord as null, and the bytes "123" are returned in its
    * place.
    */
   public static byte[] readBytes( int index ) throws RecordStoreException {
	  byte[] endValue = {'1','2','3'};
	  SaveData.openStore();
      byte[] value =  SaveData.rms.getRecord(index);
      if ((value != null) && (value.length >= 1))
         endValue = value;
      SaveData.closeStore();
	  return endValue;
	  }
	  
   private static byte[] intToBytes(int i) {
           return String.valueOf(i).getBytes();
       }
  
   /**
    * Throws NumberFormatException for non-digit content such as the filler byte; callers catch it.
    */
   private static int bytesToInt(byte[] b) {
           return Integer.parseInt(new String(b));
       }
   
}
