/*
 * Ends a round. The constructor stores the board's best time in the app preferences, submits the
 * round's time to the board's leaderboard, and builds the time and best labels and four buttons on
 * the screen's own stage. The stage receives input only between show and hide, and render draws
 * the win sprite behind it each frame. Play again and Menu dispose this screen before replacing
 * it, while Leaderboard and Share leave it open.
 */
package com.ixvavo.fastadding;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

/**
 * The end of a round: its time and the board's best, which is kept in the preferences and sent to
 * the board's leaderboard.
 */
public class SceneScore implements Screen {

    /**
     * Name of the preferences file that holds the best time of each board size.
     */
    public final static String PREFERENCES_NAME = "FastAdding";

    private Stage stage;

    public SceneScore(final Game game, final Integer time, final Integer x, final Integer y, final Integer difficulty)
    {
        stage = new Stage(new ScreenViewport());

        // A lower time is better; the first time on a board is its best.
        Preferences preferences = Gdx.app.getPreferences(PREFERENCES_NAME);
        // One key per board size, so a 3 by 3 board keeps its best under best3x3.
        String bestKey = "best" + x + "x" + y;
        // A missing key counts as a new record, so the first round on a board stores its time and
        // plays the record sound.
        if (!preferences.contains(bestKey) || time < preferences.getInteger(bestKey)) {
            preferences.putInteger(bestKey, time);
            // flush writes the new value to storage, so the best outlasts the app.
            preferences.flush();
            FastAdding.soundNewRecord.play(1f);
        }
        // The time goes to the leaderboard whether or not it beat the stored best.
        FastAdding.playServices.submitScore(FastAdding.getLeaderboardByID(x), time);

        Label timeLabel = new Label(String.valueOf(time), FastAdding.label2Style);
        timeLabel.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()-250, Align.center);
        stage.addActor(timeLabel);

        // This read comes after the update above, so a new record shows its own time.
        Label bestLabel = new Label("Best " + preferences.getInteger(bestKey), FastAdding.label1Style);
        bestLabel.setFontScale(3f);
        // The label is sized to its scaled text so that centring on the point uses the enlarged
        // width and height.
        bestLabel.setSize(bestLabel.getPrefWidth(), bestLabel.getPrefHeight());
        bestLabel.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight()-450, Align.center);
        stage.addActor(bestLabel);

        Table table = new Table();
        table.setFillParent(true);
        table.bottom().padBottom(40);
        table.add(SceneSplash.newButton("Play again", new Runnable() {
            public void run() {
                // Frees this screen's stage before the new screen takes over.
                dispose();
                game.setScreen(new SceneGame(game, x, y, difficulty));
            }
        })).height(100).pad(10);
        table.add(SceneSplash.newButton("Menu", new Runnable() {
            public void run() {
                dispose();
                game.setScreen(new SceneSplash(game));
            }
        })).height(100).pad(10);
        table.row();
        table.add(SceneSplash.newButton("Leaderboard", new Runnable() {
            public void run() {
                FastAdding.playServices.showScore(FastAdding.getLeaderboardByID(x));
            }
        })).height(100).pad(10);
        table.add(SceneSplash.newButton("Share", new Runnable() {
            public void run() {
                FastAdding.handler.showAds(1);
            }
        })).height(100).pad(10);
        stage.addActor(table);
    }

    @Override
    public void show(){
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float deltaTime){
        SceneSplash.draw(FastAdding.spriteWin, stage);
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
