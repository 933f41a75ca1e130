/*
 * Builds the title screen's stage. It has one button per square board from MIN_PIECES to
 * MAX_PIECES, laid out BOARDS_PER_ROW to a row, with a row of Achievements, Rate and Share buttons
 * beneath them. A board button disposes this screen and starts a round of that size. The static
 * newButton and draw helpers are shared with the score screen, which builds its buttons and draws
 * its frames the same way.
 */
package com.ixvavo.fastadding;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * The title screen: the logo, one button per board and the Play Games and store buttons.
 */
public class SceneSplash implements Screen {

    public final static Integer MIN_PIECES = 3;
    public final static Integer MAX_PIECES = 10;
    /**
     * With 8 board sizes and 4 to a row, the board buttons fill exactly two rows.
     */
    public final static Integer BOARDS_PER_ROW = 4;

    private Stage stage;

    public SceneSplash(final Game game)
    {
        stage = new Stage(new ScreenViewport());

        Table table = new Table();
        table.setFillParent(true);
        table.bottom().padBottom(40);

        // A board of n x n pieces is played with numbers from 1 to n.
        for (int pieces = MIN_PIECES; pieces <= MAX_PIECES; pieces++) {
            // A copy fixed for this pass, because the anonymous Runnable cannot capture the
            // changing loop variable.
            final int boardPieces = pieces;
            table.add(newButton(pieces + "x" + pieces, new Runnable() {
                public void run() {
                    dispose();
                    // Width, height and difficulty all take the same value.
                    game.setScreen(new SceneGame(game, boardPieces, boardPieces, boardPieces));
                }
            })).size(150, 100).pad(10);
            // Ends a row after every fourth button. For pieces 6 the count is 6 - 3 + 1 = 4, and
            // for pieces 10 it is 8.
            if ((pieces - MIN_PIECES + 1) % BOARDS_PER_ROW == 0) {
                table.row();
            }
        }

        Table buttons = new Table();
        buttons.add(newButton("Achievements", new Runnable() {
            public void run() {
                FastAdding.playServices.showAchievement();
            }
        })).height(100).pad(10);
        buttons.add(newButton("Rate", new Runnable() {
            public void run() {
                FastAdding.playServices.rateGame();
            }
        })).height(100).pad(10);
        buttons.add(newButton("Share", new Runnable() {
            public void run() {
                FastAdding.handler.showAds(1);
            }
        })).height(100).pad(10);
        // Spans all board columns, so the three buttons sit in one cell under the grid.
        table.add(buttons).colspan(BOARDS_PER_ROW);

        stage.addActor(table);
    }

    /**
     * A button in the skin's style that runs the action when it is clicked.
     */
    public static TextButton newButton(String text, final Runnable action)
    {
        TextButton button = new TextButton(text, FastAdding.gameSkin);
        // ChangeListener fires when the button is clicked, so the action runs once per click.
        button.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                action.run();
            }
        });
        return button;
    }

    /**
     * Draws the sprite behind the stage on a black screen.
     */
    public static void draw(Sprite sprite, Stage stage)
    {
        // Clears to opaque black first, so nothing of the last frame stays where the sprite and
        // the stage leave gaps.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The sprite is drawn and its batch ended before the stage draws, which puts the sprite
        // behind every actor.
        FastAdding.batch1.begin();
        sprite.draw(FastAdding.batch1);
        FastAdding.batch1.end();

        // act advances the actors' actions by the frame's delta before they are drawn.
        stage.act();
        stage.draw();
    }

    @Override
    public void show(){
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float deltaTime){
        draw(FastAdding.sprite1, stage);
    }

    @Override
    public void hide(){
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
        stage.dispose();
    }
}
