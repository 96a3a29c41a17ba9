/*
 * Drives a full-screen menu canvas through a set of boolean mode flags that input and drawing
 * share. keyPressed moves from the splash to the intro, then dismisses the stats or message
 * screens. Otherwise it sends the right, left and select keys to navigateDown, navigateUp and
 * selectItem, which change the flags, the selected index, the help page or the name cursor. paint
 * checks the same flags in a fixed order and draws only the first matching screen. A RepaintThread
 * started in the constructor keeps requesting repaints, and each paint moves the credits. SaveData
 * holds the sound and vibration flags and the five-slot ranking that saveScore rewrites after name
 * entry.
 */
package caldelix;

import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Menu canvas for the splash, intro, main menu, help, controls, credits, rankings, level stats and
 * name entry; the boolean flags select which screen paint() and keyPressed() act on.
 */
class GameScreen extends FullCanvas {
   private final CaldelixMIDlet caldelixMIDlet;
   private final LocalizedStrings texts;
   /**
    * When true, paint and both navigate methods set enabled[0] (resume) each time they run;
    * otherwise they clear it.
    */
   public boolean hasGame = false;
   public boolean isPaused = false;
   /**
    * Index into labels and enabled of the one menu item on screen; it starts at 1 because slot 0
    * begins disabled.
    */
   public int selected = 1;
   /**
    * Current help page; page p shows wrapped lines p*5 to p*5+4.
    */
   private int pageIndex = 0;
   /**
    * Menu captions, indexed like the cases 0 to 7 of the switch in selectItem.
    */
   private String[] labels = new String[8];
   /**
    * Items set to false are skipped by the wrap-around search in navigateDown and navigateUp, so
    * at least one must stay true for that search to end.
    */
   public boolean[] enabled = new boolean[8];
   private SpriteSheet overlay;
   private boolean showingIntro = false;
   /**
    * Splash and intro are the first two states; paint returns early for both, and only key 5
    * leaves the splash.
    */
   private boolean showingSplash = true;
   /**
    * When true, paint draws the logo behind the menu; screens that draw their own content set it
    * false.
    */
   public boolean needsRedraw = true;
   private boolean confirming = false;
   private int counter = 0;
   private boolean showingHelp = false;
   /**
    * Set by paint once a help page (or the message) runs past the last wrapped line; navigateDown
    * reads it to leave help for the controls screen.
    */
   private boolean pageEnd = false;
   private boolean showingCredits = false;
   private boolean showingRankings = false;
   private boolean showingControls = false;
   public boolean showingStats = false;
   /**
    * awaitingName shows a prompt; from there navigateDown switches to enteringName, the character
    * grid.
    */
   public boolean awaitingName = false;
   public boolean showingMessage = false;
   public boolean enteringName = false;
   /**
    * Level whose briefing drawStats shows; it also decides whether dismissing the stats screen
    * calls showNewGame(0) or showGame.
    */
   public int level = 0;
   boolean sfxOn = false;
   boolean vibrationOn = false;
   /**
    * Baseline of the first credits line; selectItem sets it to 20 and each credits paint lowers it
    * by one.
    */
   private int creditsY = 0;
   RepaintThread repaintThread;
   Thread thread;
   java.util.Timer timer = new java.util.Timer();
   /**
    * Characters of the name-entry grid, 36 in all and laid out nine per row, which gives four
    * rows; cursor indexes this string.
    */
   String alphabet = "abcdefghijklmn\u00f1opqrstuvwxyz123456789";
   /**
    * Always between 0 and alphabet.length()-1, which is 35.
    */
   private int cursor = 0;
   /**
    * Name being typed; selectItem caps it at five characters.
    */
   private String nameText = "";

 /**
  * Fills the eight menu captions from the string table and starts the repaint thread. It then runs
  * SaveData.initRecords and ignores any exception that call throws.
  */
 GameScreen(CaldelixMIDlet midlet, LocalizedStrings strings) {
 super();
    caldelixMIDlet = midlet;
    texts = strings;

    labels[0] = texts.getString(1);
    enabled[0] = false; // no resume

    labels[1] = texts.getString(3);
    enabled[1] = true;

    labels[2] = texts.getString(2);
    enabled[2] = true;

    labels[3] = texts.getString(7);
    enabled[3] = true;

    labels[4] = texts.getString(9);
    enabled[4] = true;

    labels[5] = texts.getString(0);
    enabled[5] = true;

    labels[6] = texts.getString(17);
    enabled[6] = true;

    labels[7] = texts.getString(45);
    enabled[7] = true;

 // The thread starts with a 150 ms delay; paused is set before start.
 repaintThread = new RepaintThread(this, 150);
 repaintThread.paused = true;
 thread = new Thread(repaintThread);
 thread.start();
    
    try{
    	SaveData.initRecords();
    } catch(Exception e){}
 }

 public void keyPressed(int keyCode) {

   // Only key 5 leaves the splash; it switches to the intro and arms the four-second timer that
   // calls hideSplash.
   if ( showingSplash ){
   	
   	
   	if( Canvas.KEY_NUM5==keyCode   ){
   	showingSplash= false;
   	showingIntro = true;
   	startHideTimer();
   	}
   	
     
   }else 
   if (showingIntro)
   {
   	
	   // Any key during the intro ends the four-second wait early.
	   hideSplash();
	   
   } else	   
  if (showingStats)
  {
      // Leaving the stats screen starts level 0 as a new game and continues any other level with
      // showGame.
      showingStats = false;
      if (level==0)
         caldelixMIDlet.showNewGame(0);
      else
         caldelixMIDlet.showGame();
  } 
   else
   if (showingMessage)
   {
      showingMessage = false;
      needsRedraw=true;
      
   } 
  else
  {
   // The raw key code goes to navigateDown, so during name entry it can treat -7 as save rather
   // than as a cursor move.
   if (Canvas.RIGHT==this.getGameAction(keyCode) ||  Canvas.KEY_NUM6==keyCode || keyCode==-7)
   navigateDown(keyCode);

   // The raw key code goes to navigateUp, so during name entry -6 deletes a character instead of
   // moving the cursor.
   if (Canvas.LEFT==this.getGameAction(keyCode) || Canvas.KEY_NUM4==keyCode  || keyCode==-6 )
   navigateUp(keyCode);

   

   // Key 5, fire and key code -5 either run the selected menu action or add the character under
   // the name cursor.
   if (Canvas.KEY_NUM5==keyCode ||
        Canvas.FIRE==this.getGameAction(keyCode) || keyCode==-5  ){

    selectItem(); 
	
   }
   
   // rows of the name-entry grid hold 9 characters
   if ((Canvas.KEY_NUM8==keyCode||Canvas.DOWN == this.getGameAction(keyCode)) && enteringName && cursor<alphabet.length()-9 )
   cursor += 9;

   // These row moves run after the navigate calls and act only while enteringName is set. Up needs
   // cursor above 8 (not the first row). Down needs cursor below 27, so 26 goes to 35 and the
   // cursor never leaves the 36 characters.
   if ((Canvas.KEY_NUM2==keyCode||Canvas.UP == this.getGameAction(keyCode)) && enteringName && cursor>8)
   cursor -= 9;
 
  }
   
  // Every key ends with a repaint, so any flag change made above is drawn at once.
  repaint(); 
  
 }// END KEYPRESSED METHOD


 /**
  * On the help, controls and name screens it turns the page, leaves the screen or moves the name
  * cursor. On the menu it steps selected forward to the next enabled item, wrapping from 7 to 0.
  * On the credits and rankings screens no inner branch matches, so the key changes nothing.
  */
 private void navigateDown(int key)
 {
  int step=1;
  int index = selected;

  // Slot 0 counts as enabled only while a game exists, so the wrap-around cannot land on resume
  // without one.
  if (hasGame) enabled[0]=true;  else enabled[0]=false;
  if (showingHelp || showingCredits || showingControls ||
      showingRankings || enteringName || awaitingName    )
  {
   if (showingHelp )
   {
     // Help pages go forward until paint() has set pageEnd; after that, the next press goes to the
     // controls screen.
     if (pageEnd == false) {pageIndex++;}  else {
     showingControls = true;
     showingHelp = false;
     pageEnd = false;
    }
   }
   else if (showingControls)
   {
   showingControls = false;
   needsRedraw=true;
   pageIndex = 0;
   }
   else
   if (awaitingName)
   {
   // Right on the name prompt opens the character grid.
   needsRedraw=false;
   awaitingName=false;
   enteringName=true;
   }
   else
   if (enteringName)
   {
    // Any key but -7 moves the cursor one step right and wraps from the last character (35) to 0.
    // Key -7 stores the ranking and returns to the menu.
    if (key != -7)
    {
     if (cursor <alphabet.length()-step)
     {
      cursor += step;
     }
     else 
     {
      cursor = 0;
     }
    }
    else{
    saveScore();
    enteringName = false;
    needsRedraw = true;
    }
   }
    
  } 
  else
  do
  {
  // Example: selected 7 and hasGame false, so index wraps to 0, which is disabled, then stops at
  // 1.
  index++;
  if (index==8) index = 0;
  } while ( ! enabled[index] );
  
  selected = index;

}

 /**
  * Mirrors navigateDown for left, key 4 and code -6. It steps help pages back, returns from
  * controls to help and closes rankings, credits or the name prompt. During name entry it moves
  * the cursor left. On the menu it steps selected back to the previous enabled item, wrapping from
  * 0 to 7.
  */
 private void navigateUp(int key)
 {
  int step=1;
  int index = selected;

  if (hasGame) enabled[0]=true;  else enabled[0]=false;
  if (showingHelp || showingCredits || showingControls ||
      showingRankings || enteringName || awaitingName    )
  {
   if (showingHelp )
   {
    // Going back from page 0 leaves help for the menu.
    if ( pageIndex > 0)  { 
    pageIndex--; 
    pageEnd = false; 
    } else  { 
    pageIndex=0; 
    pageEnd = false;
    showingHelp = false;
    needsRedraw=true;
    }
   }
   else if (showingControls)
   {
    showingControls = false;
    showingHelp = true;
    needsRedraw=false;
   }
   // This is a separate if, not an else-if, so after help or controls has been handled the
   // rankings, credits and name branches are still tested.
   if (showingRankings)
   {
    showingRankings = false;
    needsRedraw=true;
   }
    else if (showingCredits)
   {
    showingCredits = false;
       // Closing credits sets the repaint thread's paused flag.
       repaintThread.paused = true;
    needsRedraw=true;
   }
   else
   if (awaitingName)
   {
    needsRedraw=true;
    awaitingName=false;     
   }
   else
   if (enteringName)
   {
    // Keys other than -6 move the cursor left and wrap from 0 to the last character.
    if (key != -6)
    {
     if (cursor >0)
     {
      cursor -= step;
     }
     else   
     {
      cursor = alphabet.length()-1;
     }
    }
    else{
    // the left soft key deletes the last character
    if( nameText.length() > 0)
    nameText = nameText.substring(0, nameText.length()-1);
    }
   }    
    
  } 
  else
  do
  {
  // Example: selected 1 and hasGame false, so index 0 is skipped and the search wraps to 7.
  index--;
  if (index==-1) index = 7;
  } while ( ! enabled[index] );
  
  selected = index;

  
}


 /**
  * During name entry it appends the character under the cursor; on the other overlay screens it
  * does nothing. On the menu it runs the action of the selected slot.
  */
 private void selectItem()
 { 
  if (showingHelp || showingCredits || showingControls ||
      showingRankings || enteringName || awaitingName    )
  {
   if (enteringName)
   {   
     // Names hold at most five characters; once full, the last one is replaced, e.g. "abcde" plus
     // 'x' gives "abcdx".
     if (nameText.length()<5 )
      nameText+= alphabet.charAt(cursor);
     else
    {
      nameText = 
      nameText.substring(0, nameText.length()-1);
      nameText+= alphabet.charAt(cursor); 
    }
   } else
    return;
  } 
 else 
 switch(selected){
  case 0: caldelixMIDlet.showGame(); needsRedraw=false; break;
  // A new game resets the level to 0 here and in the game, plays tone 3 and shows the level-1
  // stats screen. Dismissing that screen calls showNewGame(0).
  case 1: level=0;
  caldelixMIDlet.game._levelNum=0;
  showingStats=true;
  needsRedraw=false;
  caldelixMIDlet.game._sound.playTone(3);
  break;
  case 2: showingHelp=true;
  
          pageIndex = 0;
          pageEnd = false;
          needsRedraw=false;
  break;
  // Flag 2 is the sound setting that SoundPlayer.playSound checks; this inverts it, and sfxOn
  // keeps the value from before the toggle.
  case 3: sfxOn = SaveData.readFlagSafe(2);
  if(sfxOn) SaveData.writeFlagSafe(2, false);
  else SaveData.writeFlagSafe(2, true);
  
    
  break;
  // Flag 1 is the vibration setting that SoundPlayer.vibrate checks; it is toggled the same way.
  case 4: vibrationOn = SaveData.readFlagSafe(1);   
  if(vibrationOn) SaveData.writeFlagSafe(1, false);
  else  SaveData.writeFlagSafe(1, true);
   
  
  break;
  // Credits restart at baseline 20, and the repaint delay drops to 100 ms while paint scrolls
  // them.
  case 5:showingCredits=true;
 creditsY = 20;
       repaintThread.paused = false;
       repaintThread.delay = 100;
     needsRedraw=false;
  
  break;
  case 6:
         showingRankings = true;
  needsRedraw=false;
  break;
  case 7:caldelixMIDlet.quit();break;
  }
 }

 /**
  * Returns string 5 for true and string 4 for false; paint appends it to the sound and vibration
  * captions.
  */
 String yesNoText(boolean b)  {
  return (b ? texts.getString(5)
  : texts.getString(4));
 }

 /**
  * Draws the pre-level briefing on a blue background with four corner frames. It shows the level
  * number as level+1, then one line for each nonzero colour amount in the game's per-level tables,
  * and a line when PAIR_PENALTY is set. Each text is wrapped and drawn centred at fixed baselines
  * 10, 35, 45, 55, 65 and 85, whether or not the earlier lines appear.
  */
 private void drawStats(Graphics g) {
   Vector lines;
   int i;
   String text = null;
   int yOffset = 0;
   
   int w = getWidth();


   
   g.setColor(0x0000AA);
   g.fillRect(0,0,getWidth(),getHeight());   

   caldelixMIDlet.game.eEsquinas.drawFrame(g, 2, 0, 0, 0);
   caldelixMIDlet.game.eEsquinas.drawFrame(g, 3, 76, 0, 0);

   caldelixMIDlet.game.eEsquinas.drawFrame(g, 0, 0, 45, 0);
   caldelixMIDlet.game.eEsquinas.drawFrame(g, 1, 76, 45, 0);  
   
   g.setColor(0xFFFFFF);

   text = texts.getString(10) + " " + (level+1);
   lines = wrapText(text);
   for (i=0;i<9;i++)
     if (i<lines.size())
     g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+10,Graphics.BOTTOM|
     Graphics.HCENTER);

   // level indexes every table directly, so it must be a valid index into each of them.
   if (caldelixMIDlet.game.RED_AMOUNT[level]>0)
   {
   text = texts.getString(13) + " " +
   caldelixMIDlet.game.RED_AMOUNT[level]+" Pairs";
   lines = wrapText(text);
   for (i=0;i<9;i++)
     if (i<lines.size())
     g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+35,Graphics.BOTTOM|
     Graphics.HCENTER);
   }


   if (caldelixMIDlet.game.BLUE_AMOUNT[level]>0)
   {
   text = texts.getString(13) +" "+ 
   caldelixMIDlet.game.BLUE_AMOUNT[level] +" Trios";
   lines = wrapText(text);
   for (i=0;i<9;i++)
    if (i<lines.size())
      g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+45,Graphics.BOTTOM|
     Graphics.HCENTER);
   }


   if (caldelixMIDlet.game.GREEN_AMOUNT[level]>0)
   {
   text = texts.getString(13) + " " +  
   caldelixMIDlet.game.GREEN_AMOUNT[level] + " Quads";
   lines = wrapText(text);
   for (i=0;i<9;i++)
    if (i<lines.size())
      g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+55,Graphics.BOTTOM|
     Graphics.HCENTER);
   }


   if (caldelixMIDlet.game.YELLOW_AMOUNT[level]>0)
   {
   text = texts.getString(13) + " " +  
   caldelixMIDlet.game.YELLOW_AMOUNT[level]+" Pents";
   lines = wrapText(text);
   for (i=0;i<9;i++)
     if (i<lines.size())
      g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+65,Graphics.BOTTOM|
     Graphics.HCENTER);
   }


   if (caldelixMIDlet.game.PAIR_PENALTY[level])
   {
   text = texts.getString(14);
   lines = wrapText(text);
   for (i=0;i<9;i++)
     if (i<lines.size())
      g.drawString((String)lines.elementAt(i),w/2,(i*10)+yOffset+85,Graphics.BOTTOM|
     Graphics.HCENTER);
   }
   
   
   return;

 }
 
 
 /**
  * Draws the screen picked by the flags in this order: splash, intro, message, name prompt, name
  * grid, stats, help, controls, credits, rankings, and last the menu item. Splash and intro return
  * before the font and background are set.
  */
 public void paint(Graphics g) {
  int i;
  Vector lines;
  String text = null;
  int w = getWidth();
  int h = getHeight();   
  DirectUtils.getDirectGraphics(g);

  
   if(showingSplash)
   {
    drawPresplash(g);
    return;
   }
   else   if (showingIntro)
   {
   drawLogo(g);
   return;
   }
   
     g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.setColor(0x0000AA);
   g.fillRect(0,0,w,h);   
   g.setColor(0x000000);
    
     // The logo goes under the rest of the screen only while needsRedraw is set.
     if (needsRedraw)
      drawLogo(g);
   g.setColor(0xFFFFFF);
   if (showingMessage){
   text =texts.getString(33);
   lines = wrapText(text);
   // The message shows at most eight wrapped lines, 10 pixels apart, from baseline 55.
   for (i=0;i<8;i++)
      if(i<lines.size())
      g.drawString((String)lines.elementAt(i),w/2,(i*10)+35+20,Graphics.BOTTOM|
     Graphics.HCENTER);   
      else
     {
     pageEnd = true;
     }
    caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
    caldelixMIDlet.game.ePieza.drawFrame(g,1,w-8,h-8,0); 
    return;
   }   
   if(awaitingName)
   {
   
   // Showing the name prompt sets the repaint thread's paused flag.
   repaintThread.paused = true;
    g.setColor(0xFFFFFF);
   g.drawString(texts.getString(46),w/2,h/2+15,Graphics.BOTTOM|Graphics.HCENTER);
       
   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
   caldelixMIDlet.game.ePieza.drawFrame(g,1,w-8,h-8,0);  
   return;
   }
   if(enteringName)
   {
      g.setColor(0xFFFFFF);
      for (i=0;i<alphabet.length();i++)
      {
         // Character i sits in column i%9 and row i/9; e.g. index 14 is drawn at x 55, y 13.
         g.drawChar(alphabet.charAt(i), 5+(i%9)*10, 3+(i/9)*10, Graphics.TOP|Graphics.LEFT);
      }      
     // The cursor box starts one pixel up and left of its character; for index 14 that is x 54, y
     // 12.
     g.drawRect(4 + (cursor%9)*10, 2+(cursor/9)*10, 8, 8);
     // Drawing after this point in the call is clipped to 96 by 65 pixels.
     g.setClip(0,0,96,65);
     g.drawString("nombre: "+nameText,3,45,Graphics.TOP|Graphics.LEFT);
       
   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
   caldelixMIDlet.game.ePieza.drawFrame(g,1,w-8,h-8,0);   
   return;
   }
  if (showingStats) 
  {   
    drawStats(g);
  }
  else 
  if (showingHelp) 
  {
   text = texts.getString(34);
   lines = wrapText(text);
   for (i=0;i<5;i++)
    if (i+pageIndex*5<lines.size())
   g.drawString((String)lines.elementAt(i+(pageIndex*5)),w/2,(i*10)+12,Graphics.BOTTOM|
     Graphics.HCENTER);
    else{
    pageEnd=true;
    }   

   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
   caldelixMIDlet.game.ePieza.drawFrame(g,1,w-8,h-8,0);  
   
  
  }
   else
   if(showingControls)
   {
     // Each control caption is followed by the digit key it names.
     String[] stg = new String[5];
     stg[0]= texts.getString(19) + " 6"; 
     stg[1]= texts.getString(20) + " 4"; 
     stg[2]= texts.getString(22) + " 3"; 
     stg[3]= texts.getString(23) + " 1"; 
     stg[4]= texts.getString(21) + " 8"; 
  
   for (i=0;i<5;i++)
   g.drawString(stg[i],w/2,(i*10)+12,Graphics.BOTTOM|
   Graphics.HCENTER);   
   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
   caldelixMIDlet.game.ePieza.drawFrame(g,1,w-8,h-8,0);  
   }
   else
   if(showingCredits)
   {
   
   String[] stg = new String[14]; 
   stg[0] = this.caldelixMIDlet.getAppProperty("MIDlet-Name");
   stg[1] = " ";
   stg[2] = "Northwind Labs";
   stg[3]= "Example Partners";
   stg[4]= " "; 
   stg[5]= texts.getString(37);
   stg[6]= texts.getString(38);
   stg[7]= " "; 
   stg[8]= texts.getString(39);
   stg[9]= texts.getString(40);
   stg[10]="Northwind Labs";
   stg[11]="Example Works";
   stg[12]= " "; 
   stg[13]= "www.northwind.example";
  
   // scrolls one pixel up on each repaint
   for (i=0;i<14;i++)
   if(creditsY+i*10>10)
   g.drawString(stg[i],w/2,creditsY+(i*10),Graphics.BOTTOM|
   Graphics.HCENTER); 
   
   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0); 
// Only lines with a baseline below y 10 are drawn. Starting from 20, after 140 paints creditsY is
// -120, no line is drawn, and that stays so until credits are reopened.
creditsY--;
  
   } 
   else 
   if(showingRankings)
   {
   
    g.setColor(0xFFFFFF);
   g.drawString("RANKING",w/2,10,Graphics.BOTTOM|
    Graphics.HCENTER); 
   String[] stg = new String[5];
   
  // Slot i keeps its name in record 3+2i and its score in record 4+2i, so the five slots use
  // records 3 to 12.
  for(i=0;i<5;i++)
    stg[i] = SaveData.readString((i*2)+3);
    
  for(i=0;i<5;i++)
    stg[i]+="...."+
    Integer.toString(SaveData.readInt((i*2)+3+1));
    
   for (i=0;i<5;i++)
   g.drawString(stg[i],w/2,20+i*10,Graphics.BOTTOM|
   Graphics.HCENTER);   
   caldelixMIDlet.game.ePieza.drawFrame(g,0,0,h-8,0);    
   }
   else
   { 
   g.setColor(0xFFFFFF);
   
   if (hasGame) enabled[0]=true;  else enabled[0]=false;
   
   // Only the selected item is shown, centred, with Yes/No text added for the sound (3) and
   // vibration (4) items.
   String s = labels[selected];
  
   if (selected==3)
   {
    String yesNo = yesNoText(SaveData.readFlagSafe(2));
    s += " "+yesNo;
    
    }
    
    if (selected==4)
   {
    String yesNo = yesNoText(SaveData.readFlagSafe(1));
    s += " "+yesNo;
    
    }    
   
   // The arrow frames are placed from an estimated 5 pixels per character. E.g. with width 96,
   // height 65 and a 10-character caption, the frames sit at x 7 and x 81, at y 40.
   if (enabled[selected]){
   caldelixMIDlet.game.ePieza.drawFrame(g,2,
    (w>>1)-((s.length()*5)>>1) - 8*2 ,(h>>1)+8,0);
   caldelixMIDlet.game.ePieza.drawFrame(g,3,
    (w>>1)+((s.length()*5)>>1) + 8,(h>>1)+8,0);
    
   g.drawString(s,w>>1,(h>>1)+8+7,Graphics.BOTTOM|Graphics.HCENTER); }
  }
 }


  /**
   * Inserts the current score (_totClearedLines) and name into the 5-slot ranking and shifts lower entries
   * down by one slot.
   */
  private void saveScore()
  {
  
  // index stays -1 until a stored score strictly below the current one is found, so a tie is
  // placed under the existing entry.
  int index = -1;
  byte i;
  
  // first ranking slot whose score is below the current one
  for (i=0;i<5;i++)
  if (SaveData.readInt((3+i*2)+1) 
        < caldelixMIDlet.game._totClearedLines)
   {  
  index = i;
  break;
  }
  // a score below all five ranks nowhere
  if (index == -1) return;
  // The entry being displaced is read before saveRecord overwrites its slot, then carried down.
  // Example: scores 50, 40, 30, 20, 10 and a new 35 give index 2; 30 moves to slot 3, 20 to slot
  // 4, and 10 drops out.
  String name = SaveData.readString((3+index*2));
  int score = SaveData.readInt((3+index*2)+1);
  SaveData.saveRecord(index,
  caldelixMIDlet.game._totClearedLines,nameText);      
  
  // Each slot below is read before it is overwritten; the entry in the last slot drops out.
  for(i=(byte)(index+1);i<5;i++)
  {
  String nextName = SaveData.readString(3+i*2);
  int nextScore = SaveData.readInt((3+i*2)+1);
  SaveData.saveRecord(i,score,name);
  name = nextName;
  score = nextScore;
  }  
  }

  /**
   * Splits s into lines of at most 18 characters. It scans back from pos+18 to the nearest space
   * and drops that space; the final piece is taken whole. Example: a space at index 15 gives a
   * first line of characters 0 to 14, and the next line starts at 16. Every stretch of text longer
   * than 18 characters needs a space within its first 19 characters.
   */
  private Vector wrapText(String s) {
   Vector lines=new Vector();
   int tot=s.length();
   int lineWidth=18;
   int pos=0;
   int i;
   String  line;
   
   while(pos<tot){
     if((pos+lineWidth)<s.length())
       {
	 // break at the last space within the line width
	 for(i=pos+lineWidth;
	     (' '!=s.charAt(i));
	     --i);
	 
	 line=s.substring(pos,i);
	 pos=i+1;
       }
     else
       {
	 line=s.substring(pos,s.length());
	 pos=s.length();
       }
     lines.addElement(line);
   }
   return lines;
 }


//SPLASH

  void startHideTimer()
  {
   // Any earlier timer is cancelled and replaced, so only one hide task is pending.
   if (timer != null) timer.cancel();
   timer = new java.util.Timer();

   TimerTask hideTask = new TimerTask() {
   public void run() {
     if (timer != null)
       hideSplash();
   }
   };

    // After four seconds the intro ends by itself unless a key ended it first.
    int delay = 4000;
    timer.schedule(hideTask, delay);
  }

  /**
   * Ends the intro: it cancels the timer so any pending hide task is dropped, clears showingIntro
   * and repaints. It is called from keyPressed or from the timer's thread.
   */
  final void hideSplash() {
   timer.cancel();
   showingIntro = false;
   repaint();
  }

 /**
  * Fills a 128 by 128 blue square from the origin, then draws the logo image centred on the
  * canvas.
  */
 private void drawLogo(Graphics g) {
    int w;
    int h;
    Image imCaldelix=null;
   
 

    g.setColor(0x0000AA);
   g.fillRect(0,0,128,128);
    
    
    try {
    // The image is loaded again on every call; if loading throws IOException, imCaldelix stays null
    // when it is passed to drawImage.
    imCaldelix = Image.createImage("/caldelix/bitrix_3510i.png");
    }
    catch (IOException ioe){}
    w = (getWidth()>>1);
    h = (getHeight()>>1);
   
    g.drawImage(imCaldelix,w,h,
        Graphics.HCENTER|
	Graphics.VCENTER);    
    

    return;
  }



  /**
   * Draws the pre-splash image centred on the canvas, reloading it on each paint, without filling
   * a background first.
   */
  private void drawPresplash(Graphics g) {
    int w;
    int h;
    Image imCaldelix=null;
    
    
    try {
    imCaldelix = Image.createImage("/caldelix/PREsplash.png");
    }
    catch (IOException ioe){}
    w = getWidth()/2;
    h = getHeight()/2;
   
    g.drawImage(imCaldelix,w,h,
        Graphics.HCENTER|
	Graphics.VCENTER);    
    

    return;
  }

  
}
