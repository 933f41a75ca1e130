package com.ixvavo.fastadding;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixvavo.fastadding.renderer.GlThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Plays the game as a user would: Android starts AndroidLauncher, frames are drawn, and taps go
 * to the game view.
 */
class Player {
    final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();

    Player() {
        GlThread.createSurface(launcher);
        frames(2);
    }

    void frames(int count) {
        for (int frame = 0; frame < count; frame++) {
            GlThread.drawFrame(launcher);
        }
    }

    /** Runs what was posted to the main thread, such as AndroidLauncher.handler's messages. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view() {
        return ((AndroidGraphics) launcher.getGraphics()).getView();
    }

    Screen screen() {
        return ((Game) launcher.getApplicationListener()).getScreen();
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Taps the text on the current screen, such as a button's. */
    void tapText(String text) {
        frames(1); // the screen is laid out as it is first drawn
        Stage stage = field(screen(), "stage");
        Label label = labels(stage.getRoot(), new ArrayList<>()).stream()
                .filter(found -> found.getText().toString().equals(text)).findFirst().get();
        Vector2 centre = stage.stageToScreenCoordinates(
                label.localToStageCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2)));
        tap(centre.x, centre.y);
    }

    /** The texts that the current screen shows. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Label label : labels(((Stage) field(screen(), "stage")).getRoot(), new ArrayList<>())) {
            texts.add(label.getText().toString());
        }
        return texts;
    }

    private static List<Label> labels(Group group, List<Label> labels) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) {
                labels.add((Label) actor);
            } else if (actor instanceof Group) {
                labels((Group) actor, labels);
            }
        }
        return labels;
    }

    /** Taps to start a round and waits the half second before play begins. */
    void startRound() throws InterruptedException {
        tap(GlThread.WIDTH / 2, GlThread.HEIGHT / 2);
        Thread.sleep(700);
        frames(1);
    }

    static List<int[]> board() {
        return field(null, SceneGame.class, "boardList");
    }

    static Integer target() {
        return field(null, SceneGame.class, "numberToGuess");
    }

    /** An empty cell {x, y} whose neighbours add up to the target, or one whose do not. */
    static int[] emptyCell(boolean addsUp) {
        for (int y = 0; y < board().size(); y++) {
            for (int x = 0; x < board().get(y).length; x++) {
                if (board().get(y)[x] == 0 && SceneGame.getCellAddSummary(y, x).equals(target()) == addsUp) {
                    return new int[] {x, y};
                }
            }
        }
        throw new AssertionError("no such cell");
    }

    /** Taps the centre of a cell {x, y}. */
    void tapCell(int[] cell) {
        int width = (GlThread.WIDTH - SceneGame.MARGIN_LEFT - SceneGame.MARGIN_RIGHT) / board().get(0).length;
        int height = (GlThread.HEIGHT - SceneGame.MARGIN_TOP - SceneGame.MARGIN_BOTTOM) / board().size();
        tap(SceneGame.MARGIN_LEFT + width * cell[0] + width / 2, SceneGame.MARGIN_TOP + height * cell[1] + height / 2);
    }

    /** Fills, one right tap at a time, every cell but one of the current round. */
    void playRound() {
        while (SceneGame.isGameFinished() == false) {
            tapCell(emptyCell(true));
        }
        frames(1);
    }

    static <T> T field(Object object, String name) {
        return field(object, object.getClass(), name);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object object, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
