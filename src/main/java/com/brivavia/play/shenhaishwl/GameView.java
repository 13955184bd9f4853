/*
 * Runs a match-three game on an Android View, using an 8 by 8 grid of block types 1 to 8 where 0
 * marks an empty cell. run posts itself every delay milliseconds, and on each tick logic advances
 * the drop (isDown), the pause after a clear (isClear), the swap (isExchange) and the swap-back
 * (isReExchange), after which onDraw paints body with the slide offsets held in tempMove. Touch
 * and D-pad input move a cursor and swap a selected cell with its neighbour, and all input is
 * ignored while any slide is running. A swap that forms no run of three is swapped back. A swap
 * that forms a run clears those cells, adds score, hands the cells to bomb and drops the columns
 * above, repeating until nothing matches.
 */
package com.brivavia.play.shenhaishwl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public class GameView extends View implements Runnable
{
	static final int ST_PLAYING = 2;
	
	// ** game core members **
	public static int SCREEN_W = 320, SCREEN_H = 455;
	/**
	 * gameState is static, so every GameView instance shares it.
	 */
	static int gameState = ST_PLAYING;
	Paint paint = new Paint();
	/**
	 * Milliseconds between ticks; run reposts itself with this delay, so 50 gives about 20 ticks a
	 * second.
	 */
	private int delay = 50;
	//game logic initialize
	final int caseWidth = 40;//block width
	final int BODY_W = 8;
	final int BODY_H = 8;
	Random random = new Random();
	/**
	 * Pixels a slide advances per frame. A slide is reset when moveFrame reaches moveFrameMax 3,
	 * so it shows offsets 0, 15 and 30 of the 40-pixel cell and then snaps into place.
	 */
	final int moveSpeed = 15;
	/**
	 * Ticks that the cleared cells stay blank before the first drop step.
	 */
	final int clearFrameMax = 3;
	final int moveFrameMax = 3;
	final int cursorW = 36;
	final int clearW = 30;
	boolean isClear;
	boolean isDown = true;// the board fills by falling from the start
	boolean isExchange;
	boolean isReExchange;
	private int levelIndex = 1;
	/**
	 * Twenty entries, indexed by levelIndex - 1; getLevelIndex keeps that index between 1 and 20.
	 */
	public String[] levelName = new String[] { "初学者", "宝石爱好者", "宝石爱好者★", "宝石匠学徒", "宝石匠学徒★", "宝石工匠", "宝石工匠★", "珠宝鉴定专家", "珠宝鉴定专家★", "财务专员", "财务专员★", "珠宝世家", "珠宝世家★", "\t国政大臣", "国政大臣★", "宝石之子", "宝石之子★", "宝石之王", "宝石之王★", "神之手" };
	
	final int blockCount = 8;
	/**
	 * One bitmap per block type; a cell value v is drawn with block[v - 1].
	 */
	private Bitmap[] block = new Bitmap[blockCount];
	private Bitmap bg;
	private Bitmap bmTop;
	private Bitmap cursor1, cursor2;
	private Bitmap imgNum01;
	private Bitmap imgScore;
	
	int moveFrame;
	int clearFrame;
	int scoreSpace;
	
	Context context;
	
	int beginDrawX;
	int beginDrawY;
	
	boolean isSelected;
	/**
	 * Cursor cell. It stays at -1,-1 until the first touch or key press, which leaves it off the
	 * board.
	 */
	int currentX = -1, currentY = -1;
	/**
	 * Anchor of the selection; a swap exchanges this cell with the cell the cursor steps to.
	 */
	int selectedX, selectedY;
	
	/**
	 * Cell values indexed [column][row], with row 0 at the top.
	 */
	int[][] body = new int[BODY_W][BODY_H];
	/**
	 * Where each cell's block slides in from, laid out like a numeric keypad: 1 up-left, 2 above,
	 * 3 up-right, 4 left, 6 right, 7 down-left, 8 below, 9 down-right. Any other value draws the
	 * block in place.
	 */
	int[][] tempMove = new int[BODY_W][BODY_H];
	/**
	 * A value of 1 marks a cell in a matched run; paintPlaying leaves marked cells blank until
	 * checkClear zeroes them.
	 */
	int[][] clear = new int[BODY_W][BODY_H];
	Bomb bomb;
	
	////////////////////////////////////////////////////////////////////////////
	
	public GameView(Context context, int width, int height)
	{
		super(context);
		this.context = context;
		
		this.setFocusable(true);//获得焦点
		paint.setColor(Color.GRAY);
		paint.setTextSize(22f);
		
		// Centres the board. With a 320 by 455 screen and 8 cells of 40 pixels, x is 0 and y is
		// (455 - 320) >> 1 = 67.
		beginDrawX = (SCREEN_W - caseWidth * BODY_W) >> 1;
		beginDrawY = (SCREEN_H - caseWidth * BODY_H) >> 1;
		
		// Runs before Bomb is built, so the block array handed to it already holds the bitmaps.
		loadImages();
		
		bomb = new Bomb(block, SCREEN_W, SCREEN_H);
	}
	
	/**
	 * Renders the Drawable into a new w by h ARGB bitmap by setting its bounds to the full size.
	 */
	public Bitmap createImage(Drawable d, int w, int h)
	{
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		d.setBounds(0, 0, w, h);
		d.draw(canvas);
		return bmp;
	}
	
	public void loadImages()
	{
		Resources r = this.getResources();
		cursor1 = BitmapFactory.decodeResource(r, R.drawable.cursor1);
		
		bg = BitmapFactory.decodeResource(r, R.drawable.bg);
		bmTop = BitmapFactory.decodeResource(r, R.drawable.bmtop);
		cursor2 = BitmapFactory.decodeResource(r, R.drawable.cursor2);
		
		imgNum01 = BitmapFactory.decodeResource(r, R.drawable.imgnum01);
		
		imgScore = BitmapFactory.decodeResource(r, R.drawable.icon);
		
		scoreSpace = imgScore.getWidth();
		
		//create block
		block[0] = BitmapFactory.decodeResource(r, R.drawable.block0);
		block[1] = BitmapFactory.decodeResource(r, R.drawable.block1);
		block[2] = BitmapFactory.decodeResource(r, R.drawable.block2);
		block[3] = BitmapFactory.decodeResource(r, R.drawable.block3);
		block[4] = BitmapFactory.decodeResource(r, R.drawable.block4);
		block[5] = BitmapFactory.decodeResource(r, R.drawable.block5);
		block[6] = BitmapFactory.decodeResource(r, R.drawable.block6);
		block[7] = BitmapFactory.decodeResource(r, R.drawable.block7);
	}
	
	//////////////////////////////// 游戏逻辑 ////////////////////////////////
	//切换游戏状态
	public void toState(int state)
	{
		// onDraw paints only ST_PLAYING and draws nothing for any other state.
		gameState = state;
	}
	
	//游戏逻辑判断
	int gameScore;
	/**
	 * Score as shown on screen; it catches up with gameScore over several ticks.
	 */
	int iDisScore;
	public void logic()
	{
		bomb.move();
		if (iDisScore < gameScore)
		{
			// Each tick closes half the gap plus one and never overshoots: going from 0 to 30, the
			// display shows 16, 24, 28, then 30.
			iDisScore += ((gameScore - iDisScore) / 2) + 1;
		}
		if (isClear)
		{
			clearFrame++;
			if (clearFrame >= clearFrameMax)
			{
				clearFrame = 0;
				isClear = false;
				// The first drop step starts the falling phase, which the isDown branch then
				// continues.
				isDown = doDown();
			}
		}
		// One counter serves the drop, the swap and the swap-back slides.
		if (isDown || isExchange || isReExchange)
			moveFrame++;
		// Each step moves every column that has a gap down by one cell. Once no gap is left, the
		// full board is checked again, so cascades cycle through clear, drop and check until
		// nothing matches.
		if (isDown && moveFrame >= moveFrameMax)
		{
			moveFrame = 0;
			isDown = doDown();
			if (!isDown)
			{
				isClear = checkClear();
			}
		}
		if (isExchange && moveFrame >= moveFrameMax)
		{
			moveFrame = 0;
			isExchange = false;
			// Clears the slide codes so the swapped cells are drawn in place.
			tempMove = new int[BODY_W][BODY_H];//init
			isClear = checkClear();
			if (!isClear)
			{
				// Swaps the same two cells back. Cursor and anchor are unchanged, so doExchange
				// sets the same codes and the blocks slide home.
				isReExchange = true;
				doExchange();
			}
		}
		if (isReExchange && moveFrame >= moveFrameMax)
		{
			tempMove = new int[BODY_W][BODY_H];
			moveFrame = 0;
			isReExchange = false;
		}
	}
	
	protected void onDraw(Canvas canvas)
	{
		
		switch (gameState)
		{
			case ST_PLAYING:
				paintPlaying(canvas);
				break;
		}
	}
	
	private void paintPlaying(Canvas c)
	{
		c.drawColor(Color.WHITE);
		// Limits all drawing to the logical screen size.
		c.clipRect(0, 0, SCREEN_W, SCREEN_H);
		c.drawBitmap(bmTop, 0, 0, paint);
		// The same strip is drawn at the top and flush with the bottom edge.
		c.drawBitmap(bmTop, 0, SCREEN_H - bmTop.getHeight(), paint);
		// 绘制背景;
		c.drawBitmap(bg, beginDrawX, beginDrawY, paint);
		// Positions are relative to the board origin. A sliding cell starts one cell away in its
		// tempMove direction and moves moveSpeed pixels per frame toward its own place.
		for (int i = 0; i < tempMove.length; i++)
		{
			for (int j = 0; j < tempMove[i].length; j++)
			{
				switch (tempMove[i][j])
				{
					case 1://x to left & y to up
						paintBlock(c, body[i][j], (i - 1) * caseWidth + moveFrame * moveSpeed, (j - 1) * caseWidth + moveFrame * moveSpeed);
						break;
					case 2://y to up
						paintBlock(c, body[i][j], i * caseWidth, (j - 1) * caseWidth + moveFrame * moveSpeed);
						break;
					case 3://x to right & y to up
						paintBlock(c, body[i][j], (i + 1) * caseWidth - moveFrame * moveSpeed, (j - 1) * caseWidth + moveFrame * moveSpeed);
						break;
					case 4://x to left
						paintBlock(c, body[i][j], (i - 1) * caseWidth + moveFrame * moveSpeed, caseWidth * j);
						break;
					case 6://x to right
						paintBlock(c, body[i][j], (i + 1) * caseWidth - moveFrame * moveSpeed, caseWidth * j);
						break;
					case 7://x to left  & y to down
						paintBlock(c, body[i][j], (i - 1) * caseWidth + moveFrame * moveSpeed, (j + 1) * caseWidth - moveFrame * moveSpeed);
						break;
					case 8://y to down
						paintBlock(c, body[i][j], i * caseWidth, (j + 1) * caseWidth - moveFrame * moveSpeed);
						break;
					case 9://x to right & y to down
						paintBlock(c, body[i][j], (i + 1) * caseWidth - moveFrame * moveSpeed, (j + 1) * caseWidth - moveFrame * moveSpeed);
						break;
					// Cells marked in clear stay blank during the pause after a match.
					default:
						if (clear[i][j] == 0)
							paintBlock(c, body[i][j], i * caseWidth, j * caseWidth);
						break;
				}
			}
		}
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(22f);
		c.drawText(levelName[levelIndex - 1], 160, 26, paint);
		paint.setColor(Color.GRAY);
		paint.setTextSize(22f);
		// Score digits start at x 12, 20 pixels apart and 35 pixels tall.
		paintNumber(c, iDisScore, 12, 0, 20, 35);
		
		// 绘制指针
		Bitmap cursor = (isSelected ? cursor1 : cursor2);
		// While the cursor is at -1,-1 it is drawn one cell up and to the left of the board.
		c.drawBitmap(cursor, beginDrawX + currentX * caseWidth, beginDrawY + currentY * caseWidth, paint);
		
		bomb.paint(c, paint);
	}
	
	//moving down
	private boolean doDown()
	{
		// Set to true once a gap is found, so the result means the board still had holes.
		boolean isFull = false;
		for (int i = 0; i < body.length; i++)
		{
			// The bottom-up scan finds the lowest gap in each column first.
			for (int j = body[i].length - 1; j >= 0; j--)
			{
				// Clears old codes for the cells below the gap. Cells at or above the gap get code
				// 2 below, so a full column ends this call with every code at 0.
				tempMove[i][j] = 0;
				if (body[i][j] == 0)
				{
					isFull = true;
					// Shifts the gap cell and everything above it down one place, marking each to
					// slide in from above. The top cell gets a random type from 1 to 8, since
					// nextInt() % 8 lies in -7..7.
					for (int k = j; k >= 0; k--)
					{
						tempMove[i][k] = 2;
						if (k == 0)
							body[i][k] = Math.abs(random.nextInt() % blockCount) + 1;
						else
							body[i][k] = body[i][k - 1];
					}
					// Only one gap per column is filled per step; the next step finds the next
					// one.
					break;
				}
			}
		}
		return isFull;
	}
	//block exchange
	private void doExchange()
	{
		// The two codes in each pair add up to 10, so each block starts from the other's cell. For
		// example, moveRight leaves the cursor one cell right of the anchor, so the cursor cell
		// gets 4 (in from the left) and the anchor gets 6.
		if (currentX - selectedX == -1)
		{//right
			if (currentY - selectedY == -1)
			{//down
				tempMove[currentX][currentY] = 9;
				tempMove[selectedX][selectedY] = 1;
			}
			else if (currentY - selectedY == 0)
			{//normal
				tempMove[currentX][currentY] = 6;
				tempMove[selectedX][selectedY] = 4;
			}
			else if (currentY - selectedY == 1)
			{//up
				tempMove[currentX][currentY] = 3;
				tempMove[selectedX][selectedY] = 7;
			}
		}
		else if (currentX - selectedX == 0)
		{//normal
			if (currentY - selectedY == -1)
			{//down
				tempMove[currentX][currentY] = 8;
				tempMove[selectedX][selectedY] = 2;
			}
			else if (currentY - selectedY == 1)
			{//up
				tempMove[currentX][currentY] = 2;
				tempMove[selectedX][selectedY] = 8;
			}
		}
		else if (currentX - selectedX == 1)
		{//left
			if (currentY - selectedY == -1)
			{//down
				tempMove[currentX][currentY] = 7;
				tempMove[selectedX][selectedY] = 3;
			}
			else if (currentY - selectedY == 0)
			{//normal
				tempMove[currentX][currentY] = 4;
				tempMove[selectedX][selectedY] = 6;
			}
			else if (currentY - selectedY == 1)
			{//up
				tempMove[currentX][currentY] = 1;
				tempMove[selectedX][selectedY] = 9;
			}
		}
		
		// Values are swapped after the codes are set, so each new value slides in from its old
		// cell.
		int temp = body[selectedX][selectedY];
		body[selectedX][selectedY] = body[currentX][currentY];
		body[currentX][currentY] = temp;
	}
	
	private boolean checkClear()
	{
		boolean clearBlock = false;
		//check match
		for (int i = 0; i < body.length; i++)
		{
			for (int j = 0; j < body[i].length; j++)
			{
				// A cell whose two neighbours along a column or row hold the same value marks all
				// three. Longer runs are covered by overlapping triples, and a cross marks both
				// lines.
				if ((j > 0) && (j < body[i].length - 1))
				{
					if ((body[i][j] == body[i][j - 1]) && (body[i][j] == body[i][j + 1]))
					{
						clear[i][j + 1] = clear[i][j - 1] = clear[i][j] = 1;
					}
				}
				if ((i > 0) && (i < body.length - 1))
				{
					if ((body[i][j] == body[i - 1][j]) && (body[i][j] == body[i + 1][j]))
					{
						clear[i + 1][j] = clear[i - 1][j] = clear[i][j] = 1;
					}
				}
			}
		}
		
		//remove matched blocks and add score
		for (int i = 0; i < BODY_W; i++)
		{
			for (int j = 0; j < BODY_H; j++)
			{
				// Each marked cell scores 10 once: a row of three gives 30, and a cross of two
				// threes sharing a cell gives 50.
				if (clear[i][j] == 1)
				{
					clearBlock = true;
					bomb.add(beginDrawX + i * caseWidth, beginDrawY + j * caseWidth, body[i][j] - 1);
					clear[i][j] = body[i][j] = 0;
					gameScore += 10;
					// Level-ups happen only when begin.gameMode is 0. The context must be a
					// GameActivity, or the cast throws ClassCastException.
					if (begin.gameMode == 0)
					{
						int nowLevel = getLevelIndex();
						if (nowLevel > levelIndex)
						{
							levelIndex = nowLevel;
							((GameActivity) context).alert(nowLevel - 1, true);
						}
					}
				}
			}
		}
		return clearBlock;
	}
	
	private int getLevelIndex()
	{
		// 2000 and below is level 1, 2001 is level 2, 12000 is level 6, and anything over 90000 is
		// level 20.
		if (gameScore <= 2000)
		{
			return 1;
		}
		else if (gameScore <= 4000)
		{
			return 2;
		}
		else if (gameScore <= 6000)
		{
			return 3;
		}
		else if (gameScore <= 8000)
		{
			return 4;
		}
		else if (gameScore <= 10000)
		{
			return 5;
		}
		else if (gameScore <= 15000)
		{
			return 6;
		}
		else if (gameScore <= 20000)
		{
			return 7;
		}
		else if (gameScore <= 25000)
		{
			return 8;
		}
		else if (gameScore <= 35000)
		{
			return 9;
		}
		else if (gameScore <= 40000)
		{
			return 10;
		}
		else if (gameScore <= 45000)
		{
			return 11;
		}
		else if (gameScore <= 50000)
		{
			return 12;
		}
		else if (gameScore <= 55000)
		{
			return 13;
		}
		else if (gameScore <= 60000)
		{
			return 14;
		}
		else if (gameScore <= 65000)
		{
			return 15;
		}
		else if (gameScore <= 70000)
		{
			return 16;
		}
		else if (gameScore <= 75000)
		{
			return 17;
		}
		else if (gameScore <= 80000)
		{
			return 18;
		}
		else if (gameScore <= 90000)
		{
			return 19;
		}
		else if (gameScore <= 100000)
		{
			return 20;
		}
		else if (gameScore <= 110000)
		{
			return 20;
		}
		return 20;
	}
	
	public void setLevelIndex()
	{
		// Takes the level straight from the current score, so it may go down, then alerts with
		// false, where checkClear passes true.
		levelIndex = getLevelIndex();
		((GameActivity) context).alert(levelIndex - 1, false);
	}
	
	private void paintBlock(Canvas c, int i, int x, int y)
	{
		// A cell value of 0 gives index -1, so empty cells draw nothing.
		int j = i - 1;
		if (j >= 0 && j < block.length)
		{
			c.save();
			// Clipping to the board hides the parts of sliding blocks that fall outside it, such
			// as a new block entering above row 0; save and restore keep the clip from affecting
			// later draws.
			c.clipRect(beginDrawX, beginDrawY, beginDrawX + caseWidth * BODY_W, beginDrawY + caseWidth * BODY_H);
			// 绘制方块;
			c.drawBitmap(block[j], beginDrawX + x, beginDrawY + y, paint);
			c.restore();
		}
	}
	
	//touch screen
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Touches are ignored while a drop or swap runs or while moveFrame is partway
				// through a count.
				if ((isDown || isExchange || isReExchange || (moveFrame != 0)))
				{
					return super.onTouchEvent(event);
				}
				// The bounds are strict, so touches exactly on the board's outer edge are ignored.
				if (event.getX() > beginDrawX && event.getX() < beginDrawX + BODY_W * caseWidth && event.getY() > beginDrawY && event.getY() < beginDrawY + BODY_H * caseWidth)
				{
					if (isSelected)
					{
						//switch block
						int tempX = (int) ((event.getX() - beginDrawX) / caseWidth);
						int tempY = (int) ((event.getY() - beginDrawY) / caseWidth);
						if (tempX > selectedX)
						{//right
							if (tempY > selectedY)
								moveRightDown();
							else if (tempY == selectedY)
								moveRight();
							else if (tempY < selectedY)
								moveRightUp();
						}
						else if (tempX == selectedX)
						{//normal
							if (tempY > selectedY)
								moveDown();
							else if (tempY == selectedY)//same
								isSelected = false;
							else if (tempY < selectedY)
								moveUp();
						}
						else if (tempX < selectedX)
						{//left
							if (tempY > selectedY)
								moveLeftDown();
							else if (tempY == selectedY)
								moveLeft();
							else if (tempY < selectedY)
								moveLeftUp();
						}
						
						
					}
					else
					{
						isSelected = true;
						//set cursor
						currentX = (int) ((event.getX() - beginDrawX) / caseWidth);
						currentY = (int) ((event.getY() - beginDrawY) / caseWidth);
						selectedX = currentX;
						selectedY = currentY;
					}
				}
				break;
		}
		return super.onTouchEvent(event);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		// Same guard as for touch input.
		if ((isDown || isExchange || isReExchange || (moveFrame != 0)))
		{
			return super.onKeyDown(keyCode, msg);
		}
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
		{ //选择键
			if (isDown || isExchange || isReExchange)
				return super.onKeyDown(keyCode, msg);
			// The centre key toggles selection and anchors the selected cell at the cursor. An
			// arrow pressed while selected then triggers a swap. The cursor starts off the board
			// at -1,-1, and there it selects nothing.
			isSelected = !isSelected && currentX >= 0 && currentY >= 0;
			selectedX = currentX;
			selectedY = currentY;
		}
		else
		{
			if (isExchange || isReExchange)
				return super.onKeyDown(keyCode, msg);
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP)
				moveUp();
			else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
				moveDown();
			else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
				moveLeft();
			else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
				moveRight();
		}
		return super.onKeyDown(keyCode, msg);
	}
	
	public void setExchange()
	{
		// isExchange blocks input until the slide and its check finish, and clearing isSelected
		// makes the next input start without a selection.
		if (isSelected)
		{//exchange cursor
			this.isExchange = true;
			this.isSelected = false;
			doExchange();
		}
	}
	
	private void moveRightDown()
	{
		// At an edge the selection is dropped first, so setExchange does nothing and the cursor
		// wraps: from currentX 7, moveRight sets it to 8 % 8 = 0.
		if (currentX == BODY_W - 1 || currentY == BODY_H - 1)
			isSelected = false;
		currentX = ++currentX % BODY_W;
		currentY = ++currentY % BODY_H;
		setExchange();
	}
	
	private void moveLeftDown()
	{
		if (currentX == 0 || currentY == BODY_H - 1)
			isSelected = false;
		// Adding BODY_W before the modulo keeps the result non-negative: from 0, (-1 + 8) % 8 is
		// 7.
		currentX = (--currentX + BODY_W) % BODY_W;
		currentY = ++currentY % BODY_H;
		setExchange();
	}
	
	private void moveRightUp()
	{
		if (currentY == 0 || currentX == BODY_W - 1)
			isSelected = false;
		currentX = ++currentX % BODY_W;
		currentY = (--currentY + BODY_H) % BODY_H;
		setExchange();
	}
	
	private void moveLeftUp()
	{
		if (currentX == 0 || currentY == 0)
			isSelected = false;
		currentX = (--currentX + BODY_W) % BODY_W;
		currentY = (--currentY + BODY_H) % BODY_H;
		setExchange();
	}
	
	private void moveUp()
	{
		if (currentY == 0)
			isSelected = false;
		currentY = (--currentY + BODY_H) % BODY_H;
		setExchange();
	}
	
	private void moveDown()
	{
		if (currentY == BODY_H - 1)
			isSelected = false;
		currentY = ++currentY % BODY_H;
		setExchange();
	}
	
	private void moveLeft()
	{
		if (currentX == 0)
			isSelected = false;
		currentX = (--currentX + BODY_W) % BODY_W;
		setExchange();
	}
	
	private void moveRight()
	{
		if (currentX == BODY_W - 1)
			isSelected = false;
		currentX = ++currentX % BODY_W;
		setExchange();
	}
	///////////////////////////////////////////////////////////
	
	private void paintNumber(Canvas g, int number, int x, int y, int w, int h)
	{
		// Each digit d gets a w-wide clip slot, and the strip is shifted left by d * w. For 305,
		// the 5 at position 2 puts the strip at x - 60, so strip pixels 100 to 120 show in the
		// slot.
		String tmpStr = "" + Math.abs(number);
		for (int i = 0; i < tmpStr.length(); i++)
		{
			g.save();
			g.clipRect(x + w * i, y, x + w * (i + 1), y + h);
			g.drawBitmap(imgNum01, x + w * (i - Integer.parseInt(tmpStr.charAt(i) + "")), y, paint);
			g.restore();
		}
	}
	
	public void run()
	{
		logic();
		invalidate();
		// Reposts itself, so a single post keeps the loop ticking every delay milliseconds.
		this.postDelayed(this, delay);
	}
}
