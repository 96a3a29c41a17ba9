/*
 * Plays short tone sequences and vibration through the Nokia sound and device-control APIs. Each
 * is gated by a flag stored in SaveData: flag 2 for sound and flag 1 for vibration. playTone picks
 * one of four built-in tone arrays by index and hands it to playSound. playSound releases the
 * previous Sound before it creates, initialises and starts a new one, so at most one Sound is held
 * at a time.
 */
package caldelix;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DeviceControl;

class SoundPlayer {

  private volatile boolean enabled = true;
  private Sound mySound = null;
  private volatile int WBITS = 0;
  
  SoundPlayer() {
 
    
  
  }
  
 /**
  * Builds all four arrays on every call and returns the one at n, which must be 0 to 3; any other
  * value throws ArrayIndexOutOfBoundsException.
  */
 public byte[] getToneData(int n)
 {
 byte toneData[][] = new byte[4][];
    toneData[0] = new byte[] {(byte)0x2,(byte)0x4a,(byte)0x3a,(byte)0x40,(byte)0x4,(byte)0x0,
    (byte)0x11,(byte)0xc,(byte)0x82,(byte)0xd4,(byte)0x31,(byte)0x3,(byte)0x51,(byte)0x35,
    (byte)0x3,(byte)0x10,(byte)0x2c,(byte)0xd0,(byte)0x0};
    toneData[1] = new byte[] {(byte)0x2,(byte)0x4a,(byte)0x3a,(byte)0x40,(byte)0x4,(byte)0x0,
    (byte)0x9,(byte)0x1c,(byte)0xb2,(byte)0x34,(byte)0x2d,(byte)0x0,(byte)0x0};
    toneData[2] = new byte[] {(byte)0x2,(byte)0x4a,(byte)0x3a,(byte)0x40,(byte)0x4,(byte)0x0,
    (byte)0x37,(byte)0x1c,(byte)0x82,(byte)0x8c,(byte)0x36,(byte)0xc4,(byte)0x91,(byte)0x62,
    (byte)0xc,(byte)0xb1,(byte)0x24,(byte)0x58,(byte)0x83,(byte)0x6c,(byte)0x32,(byte)0xc4,
    (byte)0x91,(byte)0x61,(byte)0x18,(byte)0x11,(byte)0x81,(byte)0x18,(byte)0x11,(byte)0x81,
    (byte)0x18,(byte)0x14,(byte)0x62,(byte)0xd,(byte)0xb1,(byte)0x24,(byte)0x58,(byte)0x83,
    (byte)0x2c,(byte)0x0};
    toneData[3] = new byte[] {(byte)0x2,(byte)0x4a,(byte)0x3a,(byte)0x40,(byte)0x4,(byte)0x0,
    (byte)0x27,(byte)0x1c,(byte)0xb2,(byte)0x6c,(byte)0x28,(byte)0xc2,(byte)0xac,(byte)0x20,
    (byte)0xc2,(byte)0x71,(byte)0x29,(byte)0x12,(byte)0xb0,(byte)0x29,(byte)0x2,(byte)0x70,
    (byte)0x27,(byte)0x12,(byte)0xb1,(byte)0x2e,(byte)0xc2,(byte)0x70,(byte)0x2b,(byte)0x2,
    (byte)0xf0,(byte)0x2b,(byte)0x2,(byte)0x70,(byte)0x0};
 return toneData[n];
 }
  
  
  void playSound(int type, byte[] toneData) {
    if (!SaveData.readFlagSafe(2)) 
    {return;}
    // always played as a tone sequence, whatever type is passed
    if (mySound != null) mySound.release();
    mySound = new Sound(toneData, Sound.FORMAT_TONE);
    mySound.setGain(128);
    mySound.init(toneData, Sound.FORMAT_TONE);
    mySound.play(1);
  }

  /**
   * GameScreen calls this with index 3 when a new game is chosen.
   */
  void playTone(int index)
  {
  playSound(Sound.FORMAT_TONE, getToneData(index));
  }
   
   void vibrate(){
   
   // Vibration runs only when flag 1 is set; startVibra(100, 300) asks for 300 ms at level 100,
   // and any exception it throws is ignored.
   if (!SaveData.readFlagSafe(1)) 
   return;
   try { 
   
   DeviceControl.startVibra(100, 300);
   
   }catch(Exception e) {}
   
   }

}
