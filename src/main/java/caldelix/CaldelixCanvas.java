/*
 * Runs a falling-pair colour puzzle on a 7-column by 10-row board and draws it with its score,
 * level and goal counters. paint() both advances the game and draws it: it applies gravity,
 * animates and removes matched cells, then counts down the drop timer, which leads to autoMove,
 * endTurn, cascadeFlag and spawnPiece. Key events are queued in currKey, and handle() applies one
 * key's move to the falling pair. The board, the current and next pair colours, and the
 * cooldown/_flashing pair are shared by these steps. startGame must run before any painting,
 * because it allocates the board and spawns the first pair.
 */
package caldelix;

import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A full-screen canvas that holds all of the game state. It runs on two helper threads that are
 * created with this canvas as their target.
 */
public class CaldelixCanvas extends FullCanvas implements Callback
{
	/**
	 * Sets the default state and loads four images. It then starts the repaint thread, starts
	 * level 0 through resetGame, builds the sprite sheets from the images and finally starts the
	 * key thread. If an image fails to load, the error is only printed and the image stays null.
	 */
	public CaldelixCanvas( CaldelixMIDlet midlet, LocalizedStrings texts, SoundPlayer sound )
	{
		frameCount = 0;
		freezeFrames = 0;
		needsRepaint = false;
		_datr = 0x55;
		_datg = 0x5e;
		_datb = 0x55;

		_pieceSlot = 4;
		_playMusic = true;
		_playSFX = true;
		_levelCompleted = false;
		_transition = false;
		_levelNum = 0;
		col1 = 0;
		col2 = 0;
		_dropFreq = 6;

		cascadeX = 0;
		cascadeY = 0;
		_sprayOffset = 0;
		_rand = new Random();
		_pauseKeyHeld = false;
		_pauseScreenShown = false;
		_gameOverPending = false;
		_pressKeyShown = false;
		// The key thread is created here but only started at the end of the constructor, after its
		// delay has been set.
		currKey = new UpdateThread( this );
		_hintOn = false;

		_midlet = midlet;
		_txt = texts;
		_sound = sound;
		
		Image eTiles1 = null;
		Image eTiles2 = null;
		Image frontal1 = null;
		Image esquinas = null;
		
		try
		{
			eTiles1 = Image.createImage("/caldelix/sprites_6x6.png");
			eTiles2 = Image.createImage("/caldelix/numeros2.png");
			frontal1 = Image.createImage(  "/caldelix/frontal3.png" );
			esquinas = Image.createImage("/caldelix/esquinas.png");
		}
		catch( Exception e )
		{
			System.out.println( "error al buscar la direccion del dibujo: " + e.getMessage() );
		}
		
		// The repaint thread gets the same period as the key thread. It starts running before the
		// board and the sprite sheets exist.
		GameLoop = new RepaintThread( this, UPDATE_FREQ_MS );
		GameThread = new Thread( GameLoop );
		GameThread.start();
		
		// resetGame clears and prefills the board and spawns the first pair, so the board must
		// exist before painting starts.
		resetGame();
		
		try
		{	
			//animacion en clips para colores
			eTiles = new SpriteSheet( eTiles1, 15, 0, 0, 8, TILE_W, TILE_H, "0", null );
			ePieza = new SpriteSheet( eTiles1, 4, 18, 6, 8, 7, 7, "0", null );
			eEsquinas = new SpriteSheet( esquinas, 4, 0, 0, 4, 20, 20, "0", null );
			// eNumeros is used with frame indexes 0 to 9, one frame per decimal digit, by
			// paintStats.
			eNumeros = new SpriteSheet( eTiles2, 10, 0, 0, 10, 4, 5, "0", null );
			eFrontal = new SpriteSheet( frontal1, 1, 0, 0, 1, 128, 128, "0", null );
		}
		catch ( Exception ex )
		{
			System.out.println( "error al crear movieclips" );
		}

		// The key thread's delay is set before start so that its first cycle already uses the
		// update period.
		currKey.setDelay( UPDATE_FREQ_MS );
		currKey.start();
	}

	private static final Font smallFont = Font.getFont( Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL );
	private static final byte TILE_W = 6;
	private static final byte TILE_H = 6;
	/**
	 * The board is indexed as board[column][row]. Row 0 is the top and row 9 is the bottom, and
	 * gravity moves cells toward higher rows.
	 */
	private static final byte COLS = 7;
	private static final byte ROWS = 10;
	
	private static final int STATE_IDLE = 0;
	private static final int STATE_MOVING = 1;
	private static final int STATE_LANDED = 2;
	private static final int STATE_CLEARING = 3;

	private int frameCount;
	private int freezeFrames;
	public boolean needsRepaint;
	public boolean pendingRestart;
	
	private final CaldelixMIDlet _midlet;
	public final SoundPlayer _sound;
	
	private final LocalizedStrings _txt;
	/**
	 * This size is read once while the canvas is being built. It is only used to centre the
	 * overlay messages, while the board and the fade use fixed 96x65 coordinates.
	 */
	private final int _CANVAS_WIDTH = getWidth();
	private final int _CANVAS_HEIGHT = getHeight();
	private byte _datr;
	private byte _datg;
	private byte _datb;

	RepaintThread			GameLoop;
	Thread 					GameThread;

	private static final byte UPDATE_FREQ_MS = 50;
	private static final byte FADE_OUT_FRAMES = 8;
	
	/**
	 * Each level table has one entry per level and is indexed by gametype. The four colour tables
	 * give how many clears of 2, 3, 4 and 5 cells respectively the level needs. For example, entry
	 * 0 asks for five 2-cell clears and nothing else.
	 */
	public final byte	RED_AMOUNT[] = { 5, 10, 5, 10, 10, 5, 10, 5, 5, 10, 3, 3, 3, 5, 5, 10, 10, 10, 5, 5, 20, 15, 10, 10, 20, 10, 5, 20, 15, 10, 10, 20, 10, 10, 5, 10, 5, 5, 5, 0, 2, 0, 0, 0, 5, 0, 2, 0, 0, 0 };
	public final byte	BLUE_AMOUNT[] = { 0, 1, 1, 2, 2, 3, 3, 3, 5, 0, 0, 0, 1, 5, 10, 4, 3, 5, 5, 5, 0, 8, 3, 0, 3, 0, 0, 1, 2, 3, 4, 3, 5, 5, 5, 5, 3, 3, 3, 10, 10, 20, 5, 5, 5, 5, 5, 10, 5, 15 };
	public final byte	GREEN_AMOUNT[] = { 0, 0, 0, 0, 1, 2, 0, 3, 1, 4, 4, 4, 5, 0, 0, 0, 0, 2, 2, 5, 0, 8, 3, 0, 3, 0, 0, 5, 2, 3, 4, 3, 5, 5, 5, 3, 8, 3, 0, 5, 5, 0, 10, 2, 5, 5, 5, 10, 5, 15 };
	public final byte	YELLOW_AMOUNT[] = { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 1, 2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 3, 3, 3, 5, 0, 1, 2, 0, 0, 0, 0, 0, 5, 3, 1, 1, 5, 0, 5, 0, 0, 10, 0, 5, 5, 0, 10, 15 };
	/**
	 * When set for a level, a 2-cell clear made after the 2-cell goal has already reached zero
	 * raises the speed-up notice in paintStats.
	 */
	public final boolean	PAIR_PENALTY[] = { false, false, false, true, false, false, false, false, true, true, true, true, false, true, false, true, true, true, true, false, true, true, true, true, false, true, true, true, true, false, true, true, false, true, false, false, true, true, true, false, true, true, true, true, true, true, true, true, false, true };
	/**
	 * This is the number of painted frames the drop timer counts before the pair falls one row.
	 * With 10, the timer goes from 0 to 10 over ten frames, and the pair drops on the eleventh.
	 */
	private final byte DROP_FREQ[] = { 10, 10, 10, 10, 10, 9, 9, 9, 9, 8, 8, 8, 8, 8, 7, 7, 7, 7, 7, 6, 6, 6, 6, 6, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 4, 4, 4, 4, 4, 3, 9, 8, 5, 5, 2, 5, 5, 4, 3, 5 };
	/**
	 * This table selects how the board is prefilled. Value 0 leaves it empty and values 10 to 20
	 * pick a fixed pattern. Any other value gives the number of bottom rows to fill randomly, and
	 * RND_PCS gives how many random placements are made in each of those rows.
	 */
	private final byte RND_OPTS[] = { 0, 0, 20, 1, 11, 0, 12, 2, 2, 0, 3, 13, 14, 0, 0, 0, 2, 3, 4, 12, 4, 0, 0, 0, 18, 0, 10, 1, 16, 2, 2, 14, 10, 15, 2, 17, 0, 13, 0, 17, 17, 0, 19, 3, 0, 3, 3, 5, 16, 20 };
	private final byte RND_PCS[] = { 0, 0, 0, 5, 0, 0, 0, 3, 3, 0, 3, 0, 0, 0, 0, 0, 2, 3, 4, 0, 2, 0, 0, 0, 0, 0, 0, 7, 0, 7, 6, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, 3, 0, 5, 7, 7, 0, 0 };

	/**
	 * Cell values 1 to 7 are colours. Values 8 to 11 mark a matched cell that is flashing before
	 * it is removed. paint draws every cell with sprite frame (value - 1).
	 */
	private static final byte CELL_EMPTY  = 0;

	private static final byte CELL_BLUE   = 1;
	private static final byte CELL_GREEN  = 2;
	private static final byte CELL_RED    = 3;
	private static final byte CELL_YELLOW = 4;
	private static final byte CELL_PURPLE = 5;
	private static final byte CELL_CYAN   = 6;
	private static final byte CELL_ORANGE = 7;
	
	/**
	 * This count is not used by the random rolls, which use the literal 7 for the seven colour
	 * values.
	 */
	private static final byte COLOR_COUNT = 7;
	
	private byte[][] board;
	private byte _pieceSlot;
	
	private boolean _isPlaying;
	private boolean _playMusic;
	private boolean _playSFX;
	private boolean _levelCompleted;
	private boolean _transition;		// Para cerrar y abrir el juego
	private boolean _transitionOut;		// Para cerrar y abrir el juego
	/**
	 * _flashing means a matched cell was seen or created during the current frame. cooldown is
	 * true only when the previous frame had no flashing cells, and spawnPiece needs it to be true.
	 */
	private boolean _flashing;
	private boolean cooldown;
	/**
	 * Set when a spawn had to wait for flashing to finish. autoMove then retries the spawn on each
	 * drop tick.
	 */
	private boolean _waitingForPiece;
	/**
	 * Set from the moment a pair is written into the board until the next pair spawns. While it is
	 * set, paint does not draw a falling pair.
	 */
	private boolean _pieceLocked;
	public int _chainLink;
	public int _levelComboMax;
	/**
	 * _levelLineCleared counts the cells marked as matched since the last pair was locked,
	 * including cells matched later by falling blocks. calctotScore reads it and resets it.
	 */
	public int _lineClearValue;
	public int _levelLineCleared;
	public int _totScore;
	/**
	 * _totClearedLines is the number that paintStats shows as the score.
	 */
	public int _totClearedLines;
	public int _bonusValue;
	public int _redGoal;
	public int _blueGoal;
	public int _greenGoal;
	public int _yellowGoal;
	public int _levelNum;
	public int _progressFade;
	
	/**
	 * sd1 and sd2 are the colours of the falling pair. col1 and col2 are the next pair shown in
	 * the preview, and col1 == 0 means no preview has been rolled yet.
	 */
	private byte sd1, sd2;
	private byte col1, col2;
	/**
	 * _rotation gives where sd2 sits relative to the pivot cell (pieceX, pieceY), which holds sd1.
	 * The values are 0 for right, 1 for below, 2 for left and 3 for above.
	 */
	private byte _rotation;
	private byte pieceX, pieceY;
	private byte _dropTmr;
	private byte _dropFreq;
	/**
	 * Holds one pending gravity step. A newer queued step overwrites an older one, and paint
	 * treats (0,0) as meaning nothing is queued.
	 */
	private byte cascadeX, cascadeY;
	private boolean _lvlCompleted;
	private boolean _pairPenalty;
	private boolean _showPenalty;
	public SpriteSheet	eNumeros;
	public SpriteSheet	eTiles;
	public SpriteSheet	ePieza;
	
	private SpriteSheet	eFrontal;
	public SpriteSheet	eEsquinas;
	
	private short _sprayOffset;
	private Random _rand;
	private boolean _pauseKeyHeld;
	public boolean _pauseScreenShown;
	private boolean _gameOverPending;
	public boolean _pressKeyShown;
	/**
	 * The key queue that keyPressed and keyReleased feed. Its holding flag is set while the pause
	 * screen is up.
	 */
	UpdateThread	currKey;
	private boolean _hintOn;

	/**
	 * Starts a level from the tables using gametype as the index, so gametype must be 0 to 49. The
	 * level number and the score are left unchanged here.
	 */
	public void startGame( int gametype )
	{
		board = new byte[COLS][ROWS];
		int gameboardSize = ROWS * COLS;
		// A byte counter is enough here because the board has 70 cells.
		for(byte cell = 0; cell < gameboardSize; cell++)
			board[cell % COLS][cell / COLS] = CELL_EMPTY;
		// Setting col1 to 0 makes the first spawnPiece roll both the current pair and the preview
		// pair.
		sd1 = sd2 = col1 = col2 = 0;
		_dropTmr = 0;
		_isPlaying = true;
		_dropFreq = DROP_FREQ[ gametype ];
		_chainLink = 0;
		_levelComboMax = 0;
		_lineClearValue = 0;
		_levelLineCleared = 0;
		_totScore = 0;
		_bonusValue = 0;
		_redGoal = RED_AMOUNT[ gametype ];
		_blueGoal = BLUE_AMOUNT[ gametype ];
		_greenGoal = GREEN_AMOUNT[ gametype ];
		_yellowGoal = YELLOW_AMOUNT[ gametype ];
		GameLoop.paused = false;
		_levelCompleted = false;
		_pairPenalty = PAIR_PENALTY[ gametype ];
		_showPenalty = false;
		_flashing = false;
		// cooldown starts true so that the first spawn below is not deferred.
		cooldown = true;
		_waitingForPiece = false;
		_pieceLocked = false;
		// prefill the board according to level
		switch( RND_OPTS[ gametype ] )
		{
			case 0:
				break;
			case 10:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 11; _indexRnd++)
				{
					// Shifting right by one makes the random int non-negative, so % 7 + 1 always
					// gives a colour from 1 to 7.
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][4]= color;
						break;
						case 1:
							board[6][4]= color;
						break;
						case 2:
							board[1][5]= color;
						break;
						case 3:
							board[5][5]= color;
						break;
						case 4:
							board[4][6]= color;
						break;
						case 5:
							board[2][6]= color;
						break;
						case 6:
							board[5][7]= color;
						break;
						case 7:
							board[1][7]= color;
						break;
						case 8:
							board[0][8]= color;
						break;
						case 9:
							board[6][8]= color;
						break;
						case 10:
							board[3][9]= color;
						break;
					}
				}
			}
			break;
			
			// Seven cells shaped like a V: the outer four cells of the bottom row, two cells in
			// row 8 and the centre of row 7.
			case 11:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 7; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][9]= color;
						break;
						case 1:
							board[6][9]= color;
						break;
						case 2:
							board[1][9]= color;
						break;
						case 3:
							board[5][9]= color;
						break;
						case 4:
							board[4][8]= color;
						break;
						case 5:
							board[2][8]= color;
						break;
						case 6:
							board[3][7]= color;
						break;
					}
				}
			}
			break;
			
			// Two walls of six cells each, in columns 0 and 6 from row 4 down to the bottom.
			case 12:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 12; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][4]= color;
						break;
						case 1:
							board[6][4]= color;
						break;
						case 2:
							board[0][5]= color;
						break;
						case 3:
							board[6][5]= color;
						break;
						case 4:
							board[0][6]= color;
						break;
						case 5:
							board[6][6]= color;
						break;
						case 6:
							board[0][7]= color;
						break;
						case 7:
							board[6][7]= color;
						break;
						case 8:
							board[0][8]= color;
						break;
						case 9:
							board[6][8]= color;
						break;
						case 10:
							board[0][9]= color;
						break;
						case 11:
							board[6][9]= color;
						break;
					}
				}
			}
			break;
			// A pyramid: all 7 cells of row 9, columns 1 to 5 of row 8, columns 2 to 4 of row 7
			// and the centre of row 6.
			case 13:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 16; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][9]= color;
						break;
						case 1:
							board[1][9]= color;
						break;
						case 2:
							board[2][9]= color;
						break;
						case 3:
							board[3][9]= color;
						break;
						case 4:
							board[4][9]= color;
						break;
						case 5:
							board[5][9]= color;
						break;
						case 6:
							board[6][9]= color;
						break;
						case 7:
							board[1][8]= color;
						break;
						case 8:
							board[2][8]= color;
						break;
						case 9:
							board[3][8]= color;
						break;
						case 10:
							board[4][8]= color;
						break;
						case 11:
							board[5][8]= color;
						break;
						case 12:
							board[2][7]= color;
						break;
						
						case 13:
							board[3][7]= color;
						break;
						case 14:
							board[4][7]= color;
						break;
						case 15:
							board[3][6]= color;
						break;
					}
				}
			}
			break;
			
			case 14:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 13; _indexRnd++)
					{
						color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
						column = (byte)((_rand.nextInt() >>> 1) % 7);
						switch( _indexRnd )
						{
							case 0:
								board[1][9]= color;
							break;
							case 1:
								board[3][9]= color;
							break;
							case 2:
								board[5][9]= color;
							break;
							case 3:
								board[6][8]= color;
							break;
							case 4:
								board[4][8]= color;
							break;
							case 5:
								board[2][8]= color;
							break;
							case 6:
								board[0][8]= color;
							break;
							case 7:
								board[5][7]= color;
							break;
							case 8:
								board[3][7]= color;
							break;
							case 9:
								board[1][7]= color;
							break;
							case 10:
								board[4][6]= color;
							break;
							case 11:
								board[2][6]= color;
							break;
							case 12:
								board[3][5]= color;
							break;
						}
					}
			}
			break;
			
			case 15:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 16; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						
						case 0:
							board[0][9]= color;
						break;
						case 1:
							board[6][9]= color;
						break;
						case 2:
							board[1][8]= color;
						break;
						case 3:
							board[2][8]= color;
						break;
						case 4:
							board[5][8]= color;
						break;
						case 5:
							board[4][8]= color;
						break;
						case 6:
							board[0][7]= color;
						break;
						case 7:
							board[6][7]= color;
						break;
						case 8:
							board[3][7]= color;
						break;
						case 9:
							board[2][6]= color;
						break;
						case 10:
							board[4][6]= color;
						break;
						case 11:
							board[0][5]= color;
						break;
						case 12:
							board[6][5]= color;
						break;
						case 13:
							board[3][5]= color;
						break;
						case 14:
							board[0][3]= color;
						break;
						case 15:
							board[6][3]= color;
						break;
					}
				}
			}
			break;
			case 16:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 9; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][9]= color;
						break;
						case 1:
							board[2][9]= color;
						break;
						case 2:
							board[6][9]= color;
						break;
						case 3:
							board[4][9]= color;
						break;
						case 4:
							board[5][8]= color;
						break;
						case 5:
							board[1][8]= color;
						break;
						case 6:
							board[6][7]= color;
						break;
						case 7:
							board[0][7]= color;
						break;
						case 8:
							board[3][5]= color;
						break;
					}
				}
			}
			break;
			// A 3x3 grid of separated cells at columns 1, 3 and 5 and rows 4, 6 and 8. The cells
			// in rows 4 and 6 float over empty cells until settleBoard drops them.
			case 17:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 9; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[5][8]= color;
						break;
						case 1:
							board[3][8]= color;
						break;
						case 2:
							board[1][8]= color;
						break;
						case 3:
							board[5][6]= color;
						break;
						case 4:
							board[3][6]= color;
						break;
						case 5:
							board[1][6]= color;
						break;
						case 6:
							board[5][4]= color;
						break;
						case 7:
							board[3][4]= color;
						break;
						case 8:
							board[1][4]= color;
						break;
					}
				}
			}
			break;
			case 18:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 13; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][9]= color;
						break;
						case 1:
							board[2][9]= color;
						break;
						case 2:
							board[6][9]= color;
						break;
						case 3:
							board[5][9]= color;
						break;
						case 4:
							board[6][8]= color;
						break;
						case 5:
							board[4][8]= color;
						break;
						case 6:
							board[2][8]= color;
						break;
						case 7:
							board[0][8]= color;
						break;
						case 8:
							board[6][7]= color;
						break;
						case 9:
							board[3][7]= color;
						break;
						case 10:
							board[2][7]= color;
						break;
						case 11:
							board[0][7]= color;
						break;
						case 12:
							board[0][5]= color;
						break;
					}
				}
			}
			break;
			case 19:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 16; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[0][5]= color;
						break;
						case 1:
							board[0][4]= color;
						break;
						case 2:
							board[0][3]= color;
						break;
						case 3:
							board[0][2]= color;
						break;
						case 4:
							board[0][9]= color;
						break;
						case 5:
							board[1][9]= color;
						break;
						case 6:
							board[1][7]= color;
						break;
						case 7:
							board[1][8]= color;
						break;
						case 8:
							board[4][4]= color;
						break;
						case 9:
							board[6][4]= color;
						break;
						case 10:
							board[5][4]= color;
						break;
						case 11:
							board[5][5]= color;
						break;
						case 12:
							board[3][7]= color;
						break;
						case 13:
							board[4][7]= color;
						break;
						case 14:
							board[4][8]= color;
						break;
						case 15:
							board[5][8]= color;
						break;
					}
				}
			}
			break;
			case 20:
			{
				byte color, column;
				for (byte _indexRnd = 0; _indexRnd < 18; _indexRnd++)
				{
					color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);
					column = (byte)((_rand.nextInt() >>> 1) % 7);
					switch( _indexRnd )
					{
						case 0:
							board[6][9]= color;
						break;
						case 1:
							board[5][9]= color;
						break;
						case 2:
							board[2][9]= color;
						break;
						case 3:
							board[1][9]= color;
						break;
						case 4:
							board[0][9]= color;
						break;
						case 5:
							board[5][8]= color;
						break;
						case 6:
							board[2][8]= color;
						break;
						case 7:
							board[0][8]= color;
						break;
						case 8:
							board[5][7]= color;
						break;
						case 9:
							board[2][7]= color;
						break;
						case 10:
							board[1][7]= color;
						break;
						case 11:
							board[0][7]= color;
						break;
						case 12:
							board[6][6]= color;
						break;
						case 13:
							board[5][6]= color;
						break;
						case 14:
							board[4][6]= color;
						break;
						case 15:
							board[0][6]= color;
						break;
						case 16:
							board[0][5]= color;
						break;
						case 17:
							board[5][5]= color;
						break;
					}
				}
			}
			break;
			default:
				// _indexRnd counts rows up from the bottom. For level 3 (options 1, pieces 5),
				// five random colours go to random columns of row 9, and a repeated column
				// overwrites the earlier cell, so one to five cells end up filled.
				for (byte _indexRnd = 0; _indexRnd < RND_OPTS[ gametype ]; _indexRnd++)
				{
					for (byte _columnRnd = 0; _columnRnd < RND_PCS[ gametype ]; _columnRnd++)
						{
							byte color = (byte)((_rand.nextInt() >>> 1) % 7 + 1);			
							byte column = (byte)((_rand.nextInt() >>> 1) % 7);
							board[column][ROWS - _indexRnd - 1] = color;
						}
				}
			break;
		}
		// Starts the opening fade, which runs from a fully covered screen toward zero.
		startTransition( false );
		spawnPiece();
	}

	/**
	 * Makes the preview pair current and rolls a new preview, but only when no cell flashed on the
	 * last frame. Otherwise it marks the spawn as waiting. calctotScore runs first, so the cells
	 * matched during the turn that just ended are counted before the next pair appears.
	 */
	private void spawnPiece()
	{
		if( cooldown )
		{
			calctotScore();
			if( col1 == 0 )
			{
				sd1 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				sd2 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				// The two colours of a pair are always different. The offset 1 to 6 wraps modulo
				// 7, so for example equal colours 5 and 5 with an offset of 4 give 9, which wraps
				// to 2.
				if( sd1 == sd2 )
				{
					sd2 += (byte) ((_rand.nextInt()>>> 1) % 6 + 1);
					if( sd2 > 7)
						sd2 -= 7;
				}
				col1 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				col2 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				if( col1 == col2 )
				{
					col2 += (byte) ((_rand.nextInt()>>> 1) % 6 + 1);
					if( col2 > 7)
						col2 -= 7;
				}
			}
			else
			{
				sd1 = col1;
				sd2 = col2;
				col1 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				col2 = (byte) ((_rand.nextInt() >>> 1) % 7 + 1);
				if( col1 == col2 )
				{
					col2 += (byte) ((_rand.nextInt()>>> 1) % 6 + 1);
					if( col2 > 7)
						col2 -= 7;
				}
			}
			// Every pair spawns horizontally, covering columns 3 and 4 of the top row.
			pieceX = 3;
			pieceY = 0;
			_rotation = 0;
			_dropTmr = 0;
			// Spawn collision check
			if( board[pieceX][pieceY] != 0 || board[pieceX + 1][pieceY] != 0 )
			{
				// If either spawn cell is occupied, the game is over. GameLoop.paused is the flag
				// that paint, keyPressed and drawTransition read as game over.
				GameLoop.paused = true;
				_sound.vibrate();		// Nivel perdido - vibrar
				_sound.playTone( 0 );		// Nivel perdido
				repaint();					
			}
			_waitingForPiece = false;
			_pieceLocked = false;
		}
		else
		{
			_waitingForPiece = true;
		}
	}

	/**
	 * Runs one gravity step on every cell, from the top row down. A block that moves down is
	 * visited again in the next row, so a lone block falls all the way in one call. A block
	 * sitting on another block only starts moving on a later call, so stacked blocks come down
	 * over several frames.
	 */
	private void settleBoard()
	{
		for (byte iy=0;iy<ROWS;iy++)
		{
			for (byte ix=0;ix<COLS;ix++)
			{
				applyGravity(ix,iy);
			}	
		}
	}

	/**
	 * Only one step can be pending at a time, so a second call before paint applies the first one
	 * replaces it.
	 */
	private void queueCascade(byte isx, byte isy)
	{
		cascadeX= isx;
		cascadeY= isy;
	}
	
	/**
	 * Moves the cell at (isx, isy) down one row when the cell below exists and is empty. It then
	 * checks the moved cell for matches and queues the cell above it to fall next. Each one-row
	 * move is checked for matches, so a falling block is matched at every row it passes through,
	 * not only where it stops.
	 */
	private void applyGravity(byte isx, byte isy)
	{
		//verificar para que las piezas bajen hasta que colisionen
		if (isy + 1< ROWS && board[isx][isy + 1] == 0)
		{
			board[isx][isy+1]= board[isx][isy];
			board[isx][isy]=0;
			cascadeFlag(isx, (byte)(isy+1));	
			if (isy > 0)
			{
				queueCascade(isx, (byte)(isy-1));
			}
		}
	}

	/**
	 * Turns the number of cells matched during the turn into progress on the goals. Exactly 2, 3,
	 * 4 or 5 cells lower the matching goal by one if it is still above zero. Over 5 cells adds 25
	 * per cell to _totScore, and a size whose goal is already zero changes no goal. Every cell
	 * also adds 12 to the shown score.
	 */
	private void calctotScore()
	{
		//Agregar y limpiar los valores de nivel
		if( _levelLineCleared == 2 )
		{
			// When red is already zero on a level with PAIR_PENALTY set, a pair instead raises the
			// speed-up notice in paintStats.
			if( _redGoal > 0 )
				_redGoal--;
			else if (_pairPenalty)
				_showPenalty = true;
		}
		else if( _levelLineCleared == 3 && _blueGoal > 0)
				_blueGoal--;
			else if( _levelLineCleared == 4 && _greenGoal > 0 )
				_greenGoal--;
			else if( _levelLineCleared == 5 && _yellowGoal > 0 )
				_yellowGoal--;
			else if( _levelLineCleared>5)
		{
			// For example, a turn that marked 6 cells adds 150 here.
			_totScore += _levelLineCleared * 25;
		}
		// For a single locked pair matching one neighbour, the shown score rises by 1 when the
		// pair locks, 10 in cascadeFlag and 24 here, 35 in all.
		_totClearedLines += _levelLineCleared * 12;
		// All four goals at zero complete the level. This is also checked on the first spawn of a
		// level, so a level whose table entries are all zero completes at once.
		if( _redGoal == 0 && _blueGoal == 0 && _greenGoal == 0 && _yellowGoal == 0 )
		{
			_levelCompleted = true;
			pendingRestart = ( _levelNum == RED_AMOUNT.length - 1 );	// the last level ends the game
			_sound.playTone( 2 );				// Nivel Completado.
		}
		_levelLineCleared = 0;
	}
	
	/**
	 * Writes both cells of the pair into the board at their current rotation and checks each one
	 * for matches. It then asks for the next pair, which is deferred if the checks started a
	 * flash.
	 */
	private void endTurn()
	{
		_pieceLocked = true;
		// The match count is reset before the new cells are checked, so only matches from this
		// turn onward are counted.
		_levelLineCleared = 0;
		// Clearing the fast-drop key stops a held drop from carrying over to the next pair.
		currKey.clearPending( KEY_NUM8 );
		_totClearedLines++;
		switch (_rotation)
		{
			case 0:
				board[pieceX][pieceY]= sd1;
				board[pieceX+1][pieceY]= sd2;
				cascadeFlag(pieceX, pieceY);
				cascadeFlag((byte)(pieceX+1), pieceY);
			break;
			case 1:
				board[pieceX][pieceY]= sd1;
				board[pieceX][pieceY+1]= sd2;
				cascadeFlag(pieceX, pieceY);
				cascadeFlag(pieceX, (byte)(pieceY+1));
			break;
			case 2:
				board[pieceX][pieceY]= sd1;
				board[pieceX-1][pieceY]= sd2;
				cascadeFlag(pieceX, pieceY);
				cascadeFlag((byte)(pieceX-1), pieceY);
			break;
			case 3:
				board[pieceX][pieceY]= sd1;
				board[pieceX][pieceY-1]= sd2;
				cascadeFlag(pieceX, pieceY);
				cascadeFlag(pieceX, (byte)(pieceY-1));
			break;
		}
		spawnPiece();
	}

	/**
	 * Called on each drop tick. It retries a deferred spawn, moves the pair down one row, or locks
	 * it if the row below is out of range or blocked. Only the cells under the lowest part of the
	 * pair are tested. With rotation 1 the lower cell is at pieceY+1, which is why the edge test
	 * uses pieceY + 2.
	 */
	private void autoMove()
	{
		if( _waitingForPiece )
		{
			spawnPiece();
		}
		else
		{
			_dropTmr = 0;
			if( _rotation == 1 && pieceY + 2 < ROWS || _rotation != 1 && pieceY + 1 < ROWS )
			{
				if( _rotation == 0 )
				{
					//si no hay nada debajo de ambas celdas
					if( (board[pieceX][pieceY + 1] == 0 && board[pieceX+1][pieceY + 1] == 0))
						pieceY++;
					else
						endTurn();
				}
				else if( _rotation == 1 )
				{
					if( ( board[pieceX][pieceY + 2] == 0 ))
						pieceY++;
					else
						endTurn();
				}
				else if( _rotation == 2 )
				{
					if( (board[pieceX][pieceY + 1] == 0 && board[pieceX-1][pieceY + 1] == 0))
						pieceY++;
					else
						endTurn();
				}
				else if( _rotation == 3 )
				{
					if( ( board[pieceX][pieceY + 1] == 0))
						pieceY++;
					else
						endTurn();
				}
			}
			else
			{
				endTurn();
			}
		}
	}

	// Metodo de Combos por linea
	private void cascadeFlag(byte checkX, byte checkY)
	{
		boolean isOpen = false;
		if( board[checkX][checkY] != CELL_EMPTY  )
		{
			if( checkY + 1 < ROWS )
			{
				if (board[checkX][checkY] == board[checkX][checkY+1])
				{
					//bloque parecido abajo
					board[checkX][checkY+1] = 8;
					_levelLineCleared++;	// Sumatoria de lineas
					isOpen = true;
				}
			}
			if( checkY - 1 > -1 )
			{
				if (board[checkX][checkY] == board[checkX][checkY-1])
				{
					//bloque parecido arriba
					board[checkX][checkY-1] = 8;
					_levelLineCleared++;	// Sumatoria de lineas
					isOpen = true;
				}
			}
			if( checkX + 1 < COLS )
			{
				if (board[checkX][checkY] == board[checkX+1][checkY])
				{
					//bloque parecido derecha
					board[checkX+1][checkY] = 8;
					_levelLineCleared++;	// Sumatoria de lineas
					isOpen = true;
				}
			}
			if( checkX - 1 > -1 )
			{
				if (board[checkX][checkY] == board[checkX-1][checkY])
				{
					//bloque parecido izquierda
					board[checkX-1][checkY] = 8;
					_levelLineCleared++;	// Sumatoria de lineas
					isOpen = true;
				}
			}
			
			if( isOpen )
			{
				_sound.playTone( 1 );
				_flashing = true;
				// Clearing cooldown makes the spawnPiece call that follows defer until the
				// flashing has finished.
				cooldown = false;
				board[checkX][checkY] = 8;
				_levelLineCleared++;	// Sumatoria de lineas
				_totClearedLines += 10;
			}
		}
	}
	
	// **************************************************************************
	// ************** Metodos para inicializar y actualiar ***********************
	// **************************************************************************

	public void resetGame()
	{
		startGame( 0 );	
	}
	
	/**
	 * Clears the score and the end-of-level flags, then lifts the key hold so that keys take
	 * effect again, before starting the given level.
	 */
	public void restartLevel(int gametype)
	{
		_totClearedLines = 0;
		pendingRestart = false;
		_pauseScreenShown = false;
		_gameOverPending = false;
		_levelCompleted = false;
		currKey.holding = false;
		startGame( gametype );
	}
	
	// Registrar las teclas hasta que se suelten.
	public void keyPressed( int keyCode )
	{
		if( _gameOverPending )
			_midlet.showCanvas( _gameOverPending, false );
		// soft keys pause the game and leave the canvas
		else if( keyCode != -6 && keyCode != -7 && keyCode != -5 )
		{
			if( _pauseScreenShown )
			{
				_pauseScreenShown = false;
				currKey.holding = false;
			}
			if( _hintOn )
			{
				_hintOn = false;
			}
			if( GameLoop.paused )
			{
				currKey.clearPending( keyCode );
				if( !_transition )
					startTransition( true );
				repaint();
			}			
			else if( _levelCompleted )
			{
				currKey.clearPending( keyCode );
				if( !_transition )
					startTransition( true );
				repaint();
			}
			else
				currKey.setPending( keyCode );		// Else, add keyCode to pending keys
		}
		else
		{
			requestExit();
		}
	}

	protected void keyRepeated( int keyCode )
	{
	}

	/**
	 * Releasing a key removes it from the queue. This is what ends a held fast drop, since handle
	 * never clears that key itself.
	 */
	protected void keyReleased( int keyCode )
	{
		currKey.clearPending( keyCode );
	}

	// Returns true when the move for the given key is blocked
	private boolean isBlocked(int keyCode)
	{
		boolean	result = true;
		switch (keyCode)
		{
			case KEY_NUM1:
				if( _rotation == 2 && pieceY < 9 && board[pieceX][pieceY + 1] == 0 )
					result = false;
				if( _rotation == 3 && pieceX > 0 && board[pieceX - 1][pieceY] == 0 )
					result = false;
				if( _rotation == 0 && pieceY > 0 && board[pieceX][pieceY - 1] == 0 )
					result = false;
				if( _rotation == 1 && pieceX < 6 && board[pieceX + 1][pieceY] == 0 )
					result = false;
			break;
			
			case KEY_NUM3:
				if( _rotation == 0 && pieceY < 9 && board[pieceX][pieceY + 1] == 0 )
					result = false;
				if( _rotation == 1 && pieceX > 0 && board[pieceX - 1][pieceY] == 0 )
					result = false;
				if( _rotation == 2 && pieceY > 0 && board[pieceX][pieceY - 1] == 0 )
					result = false;
				if( _rotation == 3 && pieceX < 6 && board[pieceX + 1][pieceY] == 0 )
					result = false;
			break;

			case KEY_NUM4:
				if( _rotation == 0 && pieceX > 0 && board[pieceX - 1][pieceY] == 0 )
					result = false;
				if( _rotation == 1 && pieceX > 0 && board[pieceX - 1][pieceY] == 0 && board[pieceX - 1][pieceY + 1] == 0 )
					result = false;
				// When the pair lies to the left (rotation 2), its left cell is at pieceX-1, so
				// moving left needs pieceX > 1 and column pieceX-2 to be empty. For example,
				// pieceX = 1 is blocked because the pair already touches column 0.
				if( _rotation == 2 && pieceX > 1 && board[pieceX - 2][pieceY] == 0 )
					result = false;
				if( _rotation == 3 && pieceX > 0 && board[pieceX - 1][pieceY] == 0 && board[pieceX - 1][pieceY - 1] == 0 )
					result = false;
			break;
			
			case KEY_NUM6:
				if( _rotation == 0 && pieceX < 5 && board[pieceX + 2][pieceY] == 0 )
					result = false;
				if( _rotation == 1 && pieceX < 6 && board[pieceX + 1][pieceY] == 0 && board[pieceX + 1][pieceY + 1] == 0 )
					result = false;
				if( _rotation == 2 && pieceX < 6 && board[pieceX + 1][pieceY] == 0 )
					result = false;
				if( _rotation == 3 && pieceX < 6 && board[pieceX + 1][pieceY] == 0 && board[pieceX + 1][pieceY - 1] == 0 )
					result = false;
			break;
			
			case KEY_NUM8:
				result = false;
			break;
		}
		return ( result ) ;
	}

	/**
	 * Applies one queued key if isBlocked allows it. Rotations and sideways moves clear their key,
	 * so each press acts once. The drop key is not cleared, so it keeps acting while it is held.
	 */
	public void handle( int playerInput )
	{
		if( !isBlocked( playerInput ) )
		{
			switch( playerInput )
			{
				case KEY_NUM0:
					_levelCompleted = true;
				break;
				case KEY_NUM1:
					_rotation--;
					// Masking with 0x3 wraps the rotation, so 0 minus 1 becomes 3 and 3 plus 1
					// becomes 0.
					_rotation &= 0x3;
					currKey.clearPending( playerInput );
				break;
				case KEY_NUM3:
					_rotation++;
					_rotation &= 0x3;
					currKey.clearPending( playerInput );
				break;
				case KEY_NUM4:
					pieceX--;
					currKey.clearPending( playerInput );
				break;
				case KEY_NUM6:
					pieceX++;
					currKey.clearPending( playerInput );
				break;
				case KEY_NUM8:
					// Pushing the timer up to at least _dropFreq makes the next paint call
					// autoMove. For example, a timer of 3 with a rate of 10 becomes 13.
					_dropTmr += _dropFreq;
				break;
			}
		}
		repaint();
	}	

	/**
	 * True starts a closing fade, whose blue borders grow from 0 to 16 steps. False starts an
	 * opening fade, which shrinks from 16 to 0.
	 */
	public void startTransition( boolean fadeIn )
	{
		if( fadeIn )
		{
			// Start from transparent
			_progressFade = 0;
		}
		else
		{
			// Start from opaque
			_progressFade = 16;
		}

		_transition = true;
		_transitionOut = fadeIn;
	}

	/**
	 * Draws four blue bands, each _progressFade * 4 pixels thick, inward from the edges of the
	 * 96x65 area, then moves the fade one step. It runs once per paint. At 16 steps, each band is
	 * 64 pixels thick.
	 */
	private void drawTransition( Graphics g)
	{
		//Dibujar desde las esquinas
		g.setColor( 0x0000aa );
		g.fillRect( 0, 0, 96, _progressFade * 4 );
		g.fillRect( 0, 65 - (_progressFade * 4), 96, 65 );
		g.fillRect( 0, 0, _progressFade * 4, 65 );
		g.fillRect( 96 - (_progressFade * 4), 0, 96, 65 );

		// Increment or decrement progress
		if( _transitionOut )
		{
			if( _progressFade < 16 )
			{
				++_progressFade;
			}
			else
			{
				// When the closing fade completes, game over is stored as _gameOverPending before
				// the canvas is left. A completed level leaves with the level-complete flag
				// instead.
				_transition = false;
				if( GameLoop.paused )
				{
					_gameOverPending = true;
					_midlet.showCanvas( _gameOverPending, false );
				}
				else if( _levelCompleted )
					_midlet.showCanvas( _gameOverPending, true );
			}
		}
		else
		{
			if( _progressFade > 0 )
			{
				--_progressFade;
			}
			else
			{
				_transition = false;
			}
		}
	}

	/**
	 * Shows the pause message and holds the key queue, then hands control to the midlet.
	 */
	void requestExit()
	{
			if( !_pauseScreenShown )
			{
				_pauseScreenShown = true;
				currKey.holding = true;			// Keys pressed will return without action until un-holding
			}
			
			_midlet.showCanvas( _gameOverPending, false );
	}
			
	/**
	 * Advances the game by one frame and draws it. The order matters: gravity and settling come
	 * before the board is drawn, and the flash scan comes before the cooldown decision. The drop
	 * tick runs last, so a pair that locks in this frame appears in the board on the next frame.
	 */
	public void paint( Graphics g )
	{
		g.setColor( 0x000000 );
		g.fillRect( 0, 0, 96, 65 );

		// Apply a pending gravity step
		if( cascadeX != 0 || cascadeY != 0 )
		{
			applyGravity( cascadeX, cascadeY );
			queueCascade( (byte)0, (byte)0 );
		}
		// Every block over an empty cell falls, until it rests
		settleBoard();
		//dibujar prox pieza
		eTiles.drawFrame( g, col1 - 1 , 48, 5, _sprayOffset);
		eTiles.drawFrame( g, col2 - 1 , 54, 5, _sprayOffset);
		int off_y = 3;
		int off_x = 2;
		// Pintar la pieza que esta cayendo
		if( !_pieceLocked )
		{
			switch( _rotation )
			{
				case 0:
					eTiles.drawFrame( g, sd1 - 1, pieceX * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
					eTiles.drawFrame( g, sd2 - 1, (pieceX + 1) * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
				break;
				case 1:
					eTiles.drawFrame( g, sd1 - 1, pieceX * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
					eTiles.drawFrame( g, sd2 - 1, pieceX * TILE_W + off_x, (pieceY + 1) * TILE_H + off_y, _sprayOffset );
				break;
				case 2:
					eTiles.drawFrame( g, sd1 - 1, pieceX * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
					eTiles.drawFrame( g, sd2 - 1, (pieceX - 1) * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
				break;
				case 3:
					eTiles.drawFrame( g, sd1 - 1, pieceX * TILE_W + off_x, pieceY * TILE_H + off_y, _sprayOffset );
					eTiles.drawFrame( g, sd2 - 1, pieceX * TILE_W + off_x, (pieceY - 1) * TILE_H + off_y, _sprayOffset );
				break;
			}
		}
		// A flashing value from 8 to 10 is raised by one and drawn. A value of 11 is emptied, so a
		// cell marked 8 shows for three frames and is removed on the fourth. Each removal then
		// runs one gravity step on the cell above and on the cells to the left and right.
		for( byte inc_y = 0; inc_y < ROWS; inc_y++ )
		{
			for(byte inc_x = 0; inc_x < COLS; inc_x++)
			{
				// cells above 7 are flashing before being removed
				if( board[inc_x][inc_y] > 7 )
				{
					_flashing = true;
					if( board[inc_x][inc_y] < 11 )
					{
						board[inc_x][inc_y]++;
					}
					else
					{
						board[inc_x][inc_y] = CELL_EMPTY;
						if (inc_y > 0 )
						{
							applyGravity(inc_x,(byte)(inc_y-1));
						}
						if (inc_x > 0)
						{
							applyGravity((byte)(inc_x-1),inc_y);
						}
						if(inc_x<6)
						{
							applyGravity((byte)(inc_x+1),inc_y);
						}
					}
				}
				
				if (board[inc_x][inc_y] != 0)
				{	
					eTiles.drawFrame( g, board[inc_x][inc_y] - 1, inc_x * TILE_W + off_x, inc_y * TILE_H + off_y, _sprayOffset );
				}
			}
		}
		
		// This frame's animation scan decides whether a new piece may spawn. _flashing is
		// cleared here, so it means "cells were flashing this frame".
		if( _flashing )
		{
			cooldown = false;
		}
		else
		{
			cooldown = true;
		}
		_flashing = false;	

		// The pair does not fall while the game is over, while the level-complete or pause message
		// is up, or during a fade. The timer keeps counting in those states, so it is ready to
		// tick once they end.
		if( _dropTmr < _dropFreq )
		{
			_dropTmr++;
		}
		else if( !GameLoop.paused && !_levelCompleted && !_transition && !_pauseScreenShown )
		{
			autoMove();
		}

		// paintStats draws its background frame after the board, so that frame lies on top of the
		// board.
		paintStats( g );
	}

	/**
	 * Left-pads a number to five digits. It appends the value to "0000" and keeps the last five
	 * characters, so 35 becomes "00035". Values of 100000 or more keep only their last five
	 * digits, so 123456 becomes "23456".
	 */
	public String _score( int val )
	{
		StringBuffer _t = new StringBuffer( "0000" );
		String ret = new String();
		_t.append( val );
		ret = _t.toString();
		return ret.substring( ret.length() - 5 );
	}
	
	/**
	 * Draws the counters as digit sprites, then the fade, then at most one overlay message. The
	 * priority is game over, then level complete, then pause, then the speed-up notice. Each
	 * message is drawn in black one pixel off, then in white on top.
	 */
	private void paintStats( Graphics g )
	{
		g.setFont( smallFont );
		DirectUtils.getDirectGraphics( g );
		// Background
		eFrontal.drawFrame( g, 0, 0, 0, _sprayOffset );

		//Draw score
		for( int i = 0; i < 5; i++ )
		{
			byte _digit = (byte) Character.digit( _score( _totClearedLines ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _digit, 52 + i * 5, 59, _sprayOffset );
		}
		
		//Draw level
		for( int i = 3; i < 5; i++ )
		{
			// Only the last two digits are shown, so levels 0 to 49 appear as 01 to 50.
			byte _digit = (byte) Character.digit( _score( _levelNum + 1 ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _digit, 64 + i * 4, 4, _sprayOffset );
		}
				
		// Draw Goals
		for( int i = 3; i < 5; i++ )
		{
			byte _yellow = (byte) Character.digit( _score( _yellowGoal ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _yellow, 38 + i * 4, 49, _sprayOffset );
			byte _green = (byte) Character.digit( _score( _greenGoal ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _green, 38 + i * 4, 39, _sprayOffset );
			byte _blue = (byte) Character.digit( _score( _blueGoal ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _blue, 38 + i * 4, 28, _sprayOffset );
			byte _red = (byte) Character.digit( _score( _redGoal ).charAt( i ), 10 );
			eNumeros.drawFrame( g, _red, 38 + i * 4, 17, _sprayOffset );
		}
			
		//Draw Fade
		if( _transition )
			drawTransition( g );

		if( GameLoop.paused )
		{
			g.setColor( 0x000000 );
			g.drawString( "GAME OVER", ( _CANVAS_WIDTH >> 1 ) + 1, ( _CANVAS_HEIGHT >> 1 ) - 1, Graphics.BOTTOM | Graphics.HCENTER );
			g.setColor( 0xffffff );
			g.drawString( "GAME OVER", ( _CANVAS_WIDTH >> 1 ), ( _CANVAS_HEIGHT >> 1 ), Graphics.BOTTOM | Graphics.HCENTER );
		}
		// Level completed
		else if( _levelCompleted )
		{
			g.setColor( 0x000000 );
			g.drawString( _txt.getString( 18 ), ( _CANVAS_WIDTH >> 1 ) + 1, ( _CANVAS_HEIGHT >> 1 ) - 1, Graphics.BOTTOM | Graphics.HCENTER );
			g.setColor( 0xffffff );
			g.drawString( _txt.getString( 18 ), ( _CANVAS_WIDTH >> 1 ), ( _CANVAS_HEIGHT >> 1 ), Graphics.BOTTOM | Graphics.HCENTER );
		}
		// Pause Screen on
		else if( _pauseScreenShown )
		{
			g.setColor( 0x000000 );
			g.drawString( _txt.getString( 12 ), ( _CANVAS_WIDTH >> 1 ) + 1, ( _CANVAS_HEIGHT >> 1 ) - 1, Graphics.BOTTOM | Graphics.HCENTER );
			g.setColor( 0xffffff );
			g.drawString( _txt.getString( 12 ), ( _CANVAS_WIDTH >> 1 ), ( _CANVAS_HEIGHT >> 1 ), Graphics.BOTTOM | Graphics.HCENTER );
		}
		else if( _showPenalty )
		{
			// The notice is shown for a single frame. That frame has a one-in-two chance of
			// lowering the drop rate by one, down to no less than 0. At 0, the timer check never
			// holds the pair back, so it falls on every frame.
			int tmp = ( ( _rand.nextInt() >>> 1 ) % 2 );
			g.setColor( 0x000000 );
			g.drawString( _txt.getString( 27 ), ( _CANVAS_WIDTH >> 1 ) + 1, ( _CANVAS_HEIGHT >> 1 ) - 1, Graphics.BOTTOM | Graphics.HCENTER );
			g.setColor( 0xffffff );
			g.drawString( _txt.getString( 27 ), ( _CANVAS_WIDTH >> 1 ), ( _CANVAS_HEIGHT >> 1 ), Graphics.BOTTOM | Graphics.HCENTER );
			// Randomly speed up the drop rate
			if ( tmp == 1 )
				_dropFreq--;
			if( _dropFreq < 0 )
				_dropFreq = 0;
			_showPenalty = false;
		}
	}
}
