/*
 * Runs one round of an adding puzzle on a grid. A few cells start with random numbers, a target
 * sum is shown, and the player picks an empty cell whose filled up, down, left and right
 * neighbours add up to that target. The constructor builds the board, its labels and the first
 * target. render gates play behind a tap screen, draws the cells, tracks a press while the finger
 * is down and judges it on release. Grid size, board values and target are static, so the static
 * helpers read whatever the latest instance set up. When fewer than two empty cells remain, render
 * disposes the screen and passes the timer count to SceneScore.
 */
package com.ixvavo.fastadding;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class SceneGame implements Screen{


    /**
     * Grid width and height in cells, set by each constructor call and read by the static helpers.
     */
    private static Integer X_PIECES;
    private static Integer Y_PIECES;
    private static Integer gameDifficulty;
    /**
     * Current target sum, mirrored in newAddNumberLabel; a move is accepted only when the chosen
     * empty cell's neighbour sum equals it.
     */
    private static Integer numberToGuess;
    public final static Integer MARGIN_LEFT    = 0;
    public final static Integer MARGIN_RIGHT   = MARGIN_LEFT;
    /**
     * Pixel insets around the grid; the top one leaves room for the timer and target labels placed
     * 70 pixels below the top edge.
     */
    public final static Integer MARGIN_TOP     = 150;
    public final static Integer MARGIN_BOTTOM  = 20;
    public final static Integer PIECE_BORDER_WIDTH = 1;
    /**
     * One int array per row, read as boardList.get(y)[x]; 0 means empty and any other value is a
     * placed number. The constructor appends rows to this static list, so dispose must clear it
     * before another SceneGame is built, or new rows land after the old ones.
     */
    private static List<int[]>  boardList = new ArrayList<>();
    /**
     * Set while a press is over a cell and consumed on release, carrying the press from the
     * isTouched frames to the first frame without a touch.
     */
    private static Boolean hasBeenTouched = false;
    private Integer touchedX;
    private Integer touchedY;
    /**
     * Written from the java.util.Timer thread started in render, so volatile lets the render
     * thread see the change.
     */
    private volatile Boolean userTapScreen = false;
    /**
     * Parallel to boardList: boardLabels.get(y)[x] shows the number held in boardList.get(y)[x],
     * or an empty string.
     */
    List<Label[]> boardLabels = new ArrayList<>();
    private Game                game;
    private Stage               stage;
    private OrthographicCamera  camera;
    private TimerHelper         timer;
    private BitmapFont fontBoard;

    private Label timerLabel;
    private Label newAddNumberLabel;

    private ShapeRenderer       board;
    private ShapeRenderer touchedCell;


    // Game Constructor
    public SceneGame(Game game, Integer x_pieces, Integer y_pieces, Integer difficulty)
    {
        this.game = game;
        X_PIECES = x_pieces;
        Y_PIECES = y_pieces;
        gameDifficulty = difficulty;

        stage  = new Stage(new ScreenViewport());

        camera = new OrthographicCamera();
        camera.setToOrtho(false,Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        timer = new TimerHelper();
        timer.Start();

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("truetypefont/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Font size is a third of one cell's width, with integer division at each step; a
        // 720-pixel-wide screen with 6 columns gives 720/6/3 = 40.
        parameter.size = (Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/ X_PIECES/3;
        parameter.borderWidth = 0;
        parameter.color = Color.WHITE;
        parameter.shadowOffsetX = 0;
        parameter.shadowOffsetY = 0;
        fontBoard = generator.generateFont(parameter);

        generator.dispose(); // don't forget to dispose to avoid memory leaks!

        // styling, change font
        Label.LabelStyle labelStyleNode = new Label.LabelStyle();
        labelStyleNode.font = fontBoard;


        // Setup labels
        timerLabel = new Label("", FastAdding.label1StyleTop1);
        timerLabel.setFontScale(0.4f);
        timerLabel.setPosition(10, Gdx.graphics.getHeight()-70);
        stage.addActor(timerLabel);


        newAddNumberLabel  = new Label("", FastAdding.label1StyleTop1);

        newAddNumberLabel.setColor(new Color(1f/255f,255f/255f,255f/255f,255f/255f));
        newAddNumberLabel.setAlignment(Align.right);
        newAddNumberLabel.setPosition(Gdx.graphics.getWidth()-20,  Gdx.graphics.getHeight()-70);
        stage.addActor(newAddNumberLabel);


        // setup label list for each node. Each node is a label.
        for (int itemY = 0; itemY < Y_PIECES; itemY++) {
            int[]   newItemYList = new int[X_PIECES];
            Label[] newLabelXList = new Label[X_PIECES];
            for (int itemX = 0; itemX < X_PIECES; itemX++) {

                newItemYList[itemX] = 0;
                newLabelXList[itemX] = new Label("",labelStyleNode);
                newLabelXList[itemX].setAlignment(Align.center);
                newLabelXList[itemX].setSize(0,0);
                // Each label is centred on its cell in libGDX's y-up coordinates, so row 0 is the
                // top row. For 720x1280 with 6x8 cells, cell width is 120 and cell height is
                // (1280-150-20)/8 = 138. That puts cell (0,0) at x 0+0+60 = 60 and y
                // 1280-(150+138)+69 = 1061.
                newLabelXList[itemX].setPosition( (MARGIN_LEFT + ((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES * itemX) + (Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES/2),
                                                (Gdx.graphics.getHeight() - (MARGIN_TOP + (((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES) * (itemY+1))))   +  ((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES/2) );

                stage.addActor(newLabelXList[itemX]);
            }
            boardList.add(newItemYList);
            boardLabels.add(newLabelXList);
        }

        // Seeding must come first, because calculateAvailableCellAdd needs at least one empty cell
        // next to a filled one.
        setupRandomCells(difficulty);
        setupSomeNumberToGuess();

        board = new ShapeRenderer();
        touchedCell = new ShapeRenderer();
    }

    public static Boolean canCloseGameScene()
    {
        // Closing the game scene is never allowed.
        return false;
    }

    @Override
    public void show(){
        Gdx.input.setInputProcessor(stage);
    }

    /**
     * Every empty cell with a non-zero neighbour sum contributes that sum. Duplicates are then
     * removed, so each distinct total is equally likely however many cells yield it. For sums [5,
     * 5, 3], the set {3, 5} gives each a one-in-two chance. With no such cell the list is empty
     * and Random.nextInt(0) throws IllegalArgumentException.
     */
    public static Integer calculateAvailableCellAdd()
    {
        List<Integer> listOfCellAdd = new ArrayList<Integer> ();
        for (int itemY = 0; itemY < Y_PIECES; itemY++) {
            for (int itemX = 0; itemX < X_PIECES; itemX++) {
                if (boardList.get(itemY)[itemX] == 0) {
                    Integer cellAddCount = getCellAddSummary(itemY,itemX);
                    if (cellAddCount != 0) {
                        listOfCellAdd.add(cellAddCount);
                    }
                }
            }
        }

        // Get the unique numbers.
        Set<Integer> setCellAdd = new HashSet<Integer>(listOfCellAdd);
        listOfCellAdd.clear();
        listOfCellAdd.addAll(setCellAdd);

        // Choose a random number from list of available numbers.
        return listOfCellAdd.get(new Random().nextInt(listOfCellAdd.size()));
    }

    /**
     * Counts cells still holding 0 and reports the round over when fewer than two remain; on a 6x8
     * board that happens once 47 of the 48 cells hold numbers.
     */
    public static Boolean isGameFinished()
    {
        Boolean finished = false;
        Integer touchedCellCount = 0;

        for (int itemY = 0; itemY < Y_PIECES; itemY++) {
            for (int itemX = 0; itemX < X_PIECES; itemX++) {
                if (boardList.get(itemY)[itemX] == 0)
                {
                    touchedCellCount++;
                }
            }
        }

        if (touchedCellCount < 2)
        {
            finished = true;
        }

        return finished;
    }

    /**
     * Clears boardList and the labels in place, reusing the existing rows. It then reseeds and
     * picks a target from the fresh board before resetting the timer.
     */
    public void resetGame(Integer difficulty)
    {
        // Empty the board before starting over.
        for (int itemY = 0; itemY < Y_PIECES; itemY++) {
            for (int itemX = 0; itemX < X_PIECES; itemX++) {
                boardList.get(itemY)[itemX] = 0;
                boardLabels.get(itemY)[itemX].setText("");
            }
        }

        setupRandomCells(difficulty);
        setupSomeNumberToGuess();

        timer.Reset(false);
    }

    public void setupRandomCells(Integer difficulty)
    {
        Random randomNumberGen = new Random();
        int     NumRandom;
        int     tmpXRandom;
        int     tmpYRandom;

        // The bound (X_PIECES*Y_PIECES)/X_PIECES equals Y_PIECES, so that many placements are
        // made. A cell drawn twice is overwritten, so fewer distinct cells may end up filled.
        for (int itemY = 0; itemY < (((X_PIECES*Y_PIECES)/X_PIECES)); itemY++) {
            tmpXRandom = randomNumberGen.nextInt(X_PIECES);
            tmpYRandom = randomNumberGen.nextInt(Y_PIECES);
            // nextInt(difficulty) yields 0 to difficulty-1, so values run 1 to difficulty;
            // difficulty 9 gives 1 to 9, and difficulty must be at least 1.
            NumRandom = randomNumberGen.nextInt(difficulty ) + 1;
            boardList.get(tmpYRandom)[tmpXRandom] = NumRandom;
            boardLabels.get(tmpYRandom)[tmpXRandom].setText(String.valueOf(NumRandom));
        }
    }

    /**
     * Updates the static target and its label together; render repeats the same pair after each
     * correct move.
     */
    public void setupSomeNumberToGuess()
    {

        numberToGuess = calculateAvailableCellAdd();
        newAddNumberLabel.setText(String.valueOf(numberToGuess));

    }

    /**
     * Sums the neighbours above, below, left and right that exist at this position, with empty
     * neighbours adding 0. On a board of at least 2x2 exactly one of the nine position cases
     * matches, and a zero total falls through to the final return 0. Example: an inner cell with 3
     * above, 2 to the left and the rest empty returns 5.
     */
    public static Integer getCellAddSummary (Integer itemY, Integer itemX)
    {
        Integer tmpNumberCount = 0;

        // Corners
        //
        // Top Left Corner
        if ((itemY == 0) && (itemX == 0))
        {
            // Row 0 is drawn at the top, so itemY+1 is the cell below on screen.
            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }

            if (boardList.get(itemY+1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY+1)[itemX];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Bottom Left Corner
        if ((itemY == (Y_PIECES-1)) && (itemX == 0))
        {
            if (boardList.get(itemY-1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY-1)[itemX];
            }

            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Top Row
        if ((itemY == 0) && ((itemX > 0) &&  itemX < (X_PIECES-1) ))
        {
            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }

            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }

            if (boardList.get(itemY + 1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY + 1)[itemX];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Bottom Row
        if ((itemY == (Y_PIECES-1)) && ((itemX > 0) &&  itemX < (X_PIECES-1) ))
        {
            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }

            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }

            if (boardList.get(itemY - 1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY - 1)[itemX];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Top Right Corner
        if ((itemY == 0) && (itemX == (X_PIECES-1)))
        {
            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }

            if (boardList.get(itemY+1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY+1)[itemX];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Bottom Right Corner
        if ((itemY == (Y_PIECES-1)) && (itemX == (X_PIECES-1)))
        {
            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }

            if (boardList.get(itemY-1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY-1)[itemX];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Middle Columns (no Top or Bottom)
        //
        // Left Middle Column
        if ((itemX == 0) && (( itemY > 0) && (itemY < (Y_PIECES-1))))
        {
            if (boardList.get(itemY-1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY-1)[itemX];
            }

            if (boardList.get(itemY+1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY+1)[itemX];
            }

            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Right Middle Column
        if ((itemX == (X_PIECES-1)) && (( itemY > 0) && (itemY < (Y_PIECES-1))))
        {
            if (boardList.get(itemY-1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY-1)[itemX];
            }

            if (boardList.get(itemY+1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY+1)[itemX];
            }

            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }

        // Middle Columns ((No middle top or bottom)
        if (((itemX > 0) && (itemX < (X_PIECES-1))) && (( itemY > 0) && (itemY < (Y_PIECES-1))))
        {
            if (boardList.get(itemY-1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY-1)[itemX];
            }

            if (boardList.get(itemY+1)[itemX] != 0) {
                tmpNumberCount += boardList.get(itemY+1)[itemX];
            }

            if (boardList.get(itemY)[itemX-1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX-1];
            }

            if (boardList.get(itemY)[itemX+1] != 0) {
                tmpNumberCount += boardList.get(itemY)[itemX+1];
            }
            if (tmpNumberCount != 0) return tmpNumberCount;
        }
        
        return tmpNumberCount;
    }


    @Override
    public void hide(){
        // Clears the input processor set in show, so the stage gets no input while this screen is
        // hidden.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void pause(){

    }
    @Override
    public void resume(){

    }
    @Override
    public void resize(int width, int height){

    }

    @Override
    public void dispose(){
        // Called from render when the round ends; timer and game are left untouched, so they can
        // still be used to build SceneScore afterwards.
        touchedCell.dispose();
        // Free board data and graphics resources.
        boardList.clear();
        boardLabels.clear();
        fontBoard.dispose();
        board.dispose();
        stage.dispose();
    }

    @Override
    public void render(float deltaTime){

        // Back Key Control
        if(Gdx.input.isKeyPressed(Input.Keys.BACK))
        {
            Gdx.app.exit();
        }
        // Back Key Control

        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);




        // Until the delayed flag flips, each frame draws only the shared tap sprite and skips the
        // game logic and the stage.
        if (userTapScreen == false) {

            // Tap to start
            FastAdding.batch1.begin();
            FastAdding.spriteTap.draw(FastAdding.batch1);
            FastAdding.batch1.end();

            if (Gdx.input.justTouched()) {
                Timer t = new Timer();
                // The flag is set from java.util.Timer's own thread 500 ms after the tap, and the
                // timer then ends its thread. Until then each frame only draws the tap sprite and
                // returns.
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        userTapScreen = true;
                        t.cancel();
                    }
                }, 500);
            }
            return;
        }


        Boolean isHit = true;


        // The end check runs before any drawing, so the frame after the last valid move goes
        // straight to SceneScore.
        if (isGameFinished() == true)
        {
            dispose();
            timer.Stop();

            // Show an interstitial ad if one is pending.
            if (FastAdding.showInterstitialAd == true) {
                FastAdding.showInterstitialAd = false;


                // Toggle the ad network flag.
                FastAdding.toggleAdMobChartboost = !FastAdding.toggleAdMobChartboost;

                if (FastAdding.toggleAdMobChartboost == true) {
                    FastAdding.handler.showAds(2);
                } else
                {
                    FastAdding.handler.showAds(2);
                }
            }



            // Passes the timer's final counter and this round's board settings to SceneScore.
            game.setScreen(new SceneScore(game, timer.Counter(), X_PIECES, Y_PIECES, gameDifficulty));
            return;
        }


        // color timer if penalty
        if (timer.isPenalty() == true)
        {
            timerLabel.setColor(new Color(255f/255f,1f/255f,1f/255f,255f/255f));
        } else
        {
            timerLabel.setColor(new Color(255f/255f,255f/255f,255f/255f,255f/255f));
        }

        timer.Update(Gdx.graphics.getDeltaTime());
        // The label is refreshed right after Update, so it shows this frame's value.
        timerLabel.setText(String.valueOf(timer.Counter()));


            // Render Screen
        touchedCell.begin(ShapeRenderer.ShapeType.Filled);
        // Each cell starts in the base shade and is lightened if its neighbour sum is non-zero. It
        // turns green if it holds a number; that check runs last, so filled cells stay green even
        // when they border numbers.
        for (int itemY = 0; itemY < Y_PIECES; itemY++) {
            for (int itemX = 0; itemX < X_PIECES; itemX++) {

                touchedCell.setColor( new Color(10f/255f, 10f/255f, 10f/255f, 255f/255f) );

                // Display cells where we can add.
                if (getCellAddSummary(itemY,itemX) != 0)
                {
                    touchedCell.setColor( new Color(30f/255f, 30f/255f, 30f/255f, 255f/255f) );
                }

                // Display filled cells.
                if (boardList.get(itemY)[itemX] != 0)
                {
                    touchedCell.setColor( new Color(1f/255f, 100f/255f, 1f/255f, 255f/255f) );
                }

                // Cells are offset 3 pixels from their left and bottom edges and shrunk by 3,
                // leaving gaps between neighbours. The corner radius is 100 - 10*X_PIECES, so 6
                // columns give 40. roundedRect needs both sides at least twice the radius.
                roundedRect( touchedCell,
                        (MARGIN_LEFT + 3 + ((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES * itemX)),
                        (Gdx.graphics.getHeight() - MARGIN_TOP + 3) - ( ((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES * (itemY+1))),
                        ((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES)- 3,
                        ((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES)- 3, 100-(X_PIECES*5)-(X_PIECES*5));
            }
        }
        touchedCell.end();




        // Player click screen.
        if ( Gdx.input.justTouched() )
        {


        }
        // This is a click
        if ( Gdx.input.isTouched() ) {

            // Gdx.input coordinates are y-down with 0 at the top, so the vertical bounds use
            // MARGIN_TOP and height minus MARGIN_BOTTOM directly, unlike the drawing code.
            if (Gdx.input.getX() < MARGIN_LEFT ) {
                isHit = false;
            }
            if (Gdx.input.getY() < MARGIN_TOP) {
                isHit = false;
            }
            if (Gdx.input.getX() > (Gdx.graphics.getWidth()-MARGIN_RIGHT)  ) {
                isHit = false;
            }
            if (Gdx.input.getY() > (Gdx.graphics.getHeight()-MARGIN_BOTTOM)  ) {
                isHit = false;
            }

            // Columns are matched with strict comparisons, so a touch exactly on a cell edge
            // leaves touchedX at its previous value. For 720 pixels and 6 columns, x = 250 lies
            // between 240 and 360 and selects column 2.
            for (int itemX = 0; itemX < X_PIECES; itemX++) {
                if ( ( MARGIN_LEFT + (((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES) * itemX) ) < Gdx.input.getX() &&
                        ( MARGIN_LEFT + (((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES) * (itemX+1)) ) > Gdx.input.getX())
                {
                    touchedX = itemX;
                }
            }
            // Rows are counted down from MARGIN_TOP, matching row 0 drawn at the top; with a cell
            // height of 138, y = 300 lies between 288 and 426 and selects row 1.
            for (int itemY = 0; itemY < Y_PIECES; itemY++) {
                if ( ( MARGIN_TOP + (((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES) * itemY) ) < Gdx.input.getY() &&
                        ( MARGIN_TOP + (((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES) * (itemY+1)) ) > Gdx.input.getY())
                {
                    touchedY = itemY;
                }
            }
            // While a press is held over an empty cell, a white highlight is drawn over it each
            // frame. hasBeenTouched is set even over a filled cell, but the release branch ignores
            // filled cells.
            if (isHit) {
                try {
                    hasBeenTouched = true;
                    if (boardList.get(touchedY)[touchedX] == 0) {
                        hasBeenTouched = true;
                        // Can add here
                        touchedCell.begin(ShapeRenderer.ShapeType.Filled);
                        touchedCell.setColor(new Color(255f/255f, 255f/255f, 255f/255f, 255f/255f));

                        // The highlight is inset by the corner radius on every side, so it is the
                        // cell size minus twice the radius in each direction.
                        roundedRect( touchedCell,
                                (((100-(X_PIECES*5)-(X_PIECES*5)) + MARGIN_LEFT) + touchedX*((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES)),  // x
                                (((100-(X_PIECES*5)-(X_PIECES*5)) + (Gdx.graphics.getHeight()-MARGIN_TOP)) - (touchedY+1) * ((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES) - PIECE_BORDER_WIDTH), // y
                                (((Gdx.graphics.getWidth()-MARGIN_LEFT-MARGIN_RIGHT)/X_PIECES) - ((100-(X_PIECES*5)-(X_PIECES*5))*2) ),    // width
                                (((Gdx.graphics.getHeight()-MARGIN_TOP-MARGIN_BOTTOM)/Y_PIECES)- ((100-(X_PIECES*5)-(X_PIECES*5))*2)),     // height
                                (100-(X_PIECES*5)-(X_PIECES*5)));
                        touchedCell.end();
                    }

                } catch (NullPointerException ex) {
                    // No cell under the touch yet.
                    hasBeenTouched = false;
                }
            }
            else
            {
                hasBeenTouched = false;
            }
        }

        // This is a click and click release, do actions
        else
        {
            // if this element has been touched, perform some actions
            if (hasBeenTouched)
            {
                if (boardList.get(touchedY)[touchedX] == 0) {
                    // A correct sum stores the target in the cell, shows it and picks a new target
                    // from the updated board. A wrong one adds a timer penalty and leaves the cell
                    // empty.
                    if (numberToGuess.intValue() == getCellAddSummary(touchedY, touchedX).intValue())
                    {
                        FastAdding.soundClickOK.play(1f);
                        boardList.get(touchedY)[touchedX] = numberToGuess;
                        boardLabels.get(touchedY)[touchedX].setText(String.valueOf(numberToGuess));
                        numberToGuess = calculateAvailableCellAdd();
                        newAddNumberLabel.setText(String.valueOf(numberToGuess));
                    } else
                    {
                        timer.addPenalty();
                        FastAdding.soundClickNotOK.play(1f);
                    }
                    hasBeenTouched = false;
                }
            }
        }

        // The stage draws after the shapes, so the number labels appear on top of the cell fills.
        stage.act();
        stage.draw();
    }



    /**
     * Builds a filled rounded rectangle from five rectangles and four quarter-circle arcs on a
     * ShapeRenderer that is already between begin(Filled) and end. With 117x135 and radius 40, the
     * central rectangle is 37x55 and each arc fills one 40-pixel corner.
     */
    public void roundedRect(ShapeRenderer shape, float x, float y, float width, float height, float radius) {
        // Central rectangle
        shape.rect(x + radius, y + radius, width - 2*radius, height - 2*radius);
        // Four side rectangles, in clockwise order
        shape.rect(x + radius, y, width - 2*radius, radius);
        shape.rect(x + width - radius, y + radius, radius, height - 2*radius);
        shape.rect(x + radius, y + height - radius, width - 2*radius, radius);
        shape.rect(x, y + radius,  radius, height - 2*radius);
        // Four arches, clockwise too
        shape.arc(x + radius, y + radius, radius, 180f, 90f);
        shape.arc(x + width - radius, y + radius, radius, 270f, 90f);
        shape.arc(x + width - radius, y + height - radius, radius, 0f, 90f);
        shape.arc(x + radius, y + height - radius, radius, 90f, 90f);
    }

}
