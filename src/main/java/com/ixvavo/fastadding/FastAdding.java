/*
 * Runs the libGDX game: the Android activity passes in its ad and Play Games callbacks, which are
 * kept in static fields. create loads textures, sprites, sounds, a UI skin and fonts into public
 * static fields, starts Play Games sign-in, then opens the splash screen. A java.util.Timer raises
 * the volatile showInterstitialAd flag from its own thread at fixed intervals. getLeaderboardByID
 * maps a level number to a leaderboard id, and dispose stops the timer.
 */
package com.ixvavo.fastadding;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.Timer;
import java.util.TimerTask;

public class FastAdding extends Game {
    /**
     * Static, so the callbacks of the most recently constructed instance are what every caller
     * sees; null until the constructor runs.
     */
    public static AdHandler handler;
    public static PlayServices playServices;

    public static BitmapFont font1;
    public static BitmapFont font2;
    public static SpriteBatch batch1;
    public static Sprite sprite1;
    public static Texture img1;
    public static Sprite spriteTap;
    public static Texture imgTap;
    public static Sprite spriteWin;
    public static Texture imgWin;

    public static Skin gameSkin;
    public static Sound soundClickOK;
    public static Sound soundClickNotOK;
    public static Sound soundNewRecord;
    public static Label.LabelStyle label1Style;
    public static Label.LabelStyle label1StyleTop1;
    public static Label.LabelStyle label2Style;
    public static BitmapFont fontBoardTop1;
    /**
     * Volatile because the Timer thread writes it while other threads read it; nothing in this
     * class resets it to false.
     */
    public static volatile Boolean showInterstitialAd = false;

    public static Boolean toggleAdMobChartboost = true;

    private Timer timer;

    public FastAdding(AdHandler handler, PlayServices playServices) {
        FastAdding.handler = handler;
        FastAdding.playServices = playServices;
    }

    @Override
    public void create()
    {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        // Keeps back key events from the system so they reach the game instead.
        Gdx.input.setCatchBackKey(true);

        // Sign in to Google Play Games at startup.
        playServices.signIn();

        img1 = new Texture("logo2.jpg");
        imgTap = new Texture("tap.jpg");
        imgWin = new Texture("win_01.jpg");

        batch1 = new SpriteBatch();

        // Fits the logo to the full screen height keeping its aspect ratio: a 960 px tall image on
        // a 1920 px screen gives zoom 2, so the width doubles too.
        float zoom = ((float)Gdx.graphics.getHeight() / (float) img1.getHeight());
        sprite1 = new Sprite(img1);
        sprite1.setSize(zoom * img1.getWidth(), Gdx.graphics.getHeight());
        // Scale is applied around the centre origin while getWidth and getHeight stay unscaled, so
        // the centring below still puts the shrunken logo mid-screen, raised 200 px.
        sprite1.setScale(0.7f);
        sprite1.setOriginCenter();
        sprite1.setPosition(Gdx.graphics.getWidth()/2 - sprite1.getWidth()/2,
                Gdx.graphics.getHeight()/2 - sprite1.getHeight()/2 + 200);

        // The tap image instead spans the screen width, its height scaled by the same ratio, then
        // drawn at half size.
        zoom = ((float)Gdx.graphics.getWidth() / (float) imgTap.getWidth());
        spriteTap = new Sprite(imgTap);
        spriteTap.setSize(Gdx.graphics.getWidth(), zoom * imgTap.getHeight());
        spriteTap.setScale(0.5f);
        spriteTap.setOriginCenter();
        spriteTap.setPosition(Gdx.graphics.getWidth()/2 - spriteTap.getWidth()/2,
                Gdx.graphics.getHeight()/2 - spriteTap.getHeight()/2 + 100);

        // The win image also spans the full width at the same ratio, but with no extra scale.
        zoom = ((float)Gdx.graphics.getWidth() / (float) imgWin.getWidth());
        spriteWin = new Sprite(imgWin);
        spriteWin.setSize(Gdx.graphics.getWidth(), zoom * imgWin.getHeight());
        spriteWin.setPosition(Gdx.graphics.getWidth()/2 - spriteWin.getWidth()/2,
                Gdx.graphics.getHeight()/2 - spriteWin.getHeight()/2 + 100);

        gameSkin = new Skin(Gdx.files.internal("skins/glassy/glassy-ui.json"));

        soundClickOK = Gdx.audio.newSound(Gdx.files.internal("sounds/click_true.mp3"));
        soundClickNotOK = Gdx.audio.newSound(Gdx.files.internal("sounds/click_false.mp3"));
        soundNewRecord = Gdx.audio.newSound(Gdx.files.internal("sounds/win.mp3"));

        // Generate fonts from the TrueType font.
        FreeTypeFontGenerator freeTypeFontGeneratorAmble = new FreeTypeFontGenerator(Gdx.files.internal("truetypefont/Amble-Light.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter freeTypeFontParameterAmble = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Large font sized from the screen width: a 1080 px wide screen gives 270 px glyphs.
        freeTypeFontParameterAmble.size = Gdx.graphics.getWidth() / 4;
        freeTypeFontParameterAmble.borderWidth = 0;
        freeTypeFontParameterAmble.color = Color.WHITE;
        freeTypeFontParameterAmble.shadowOffsetX = 0;
        freeTypeFontParameterAmble.shadowOffsetY = 0;
        freeTypeFontParameterAmble.shadowColor = new Color(0, 0.5f, 0, 0.75f);
        font1 = freeTypeFontGeneratorAmble.generateFont(freeTypeFontParameterAmble);
        // font2 reuses the same parameter object at a fixed 150 px; the other values set again
        // here equal those already in it.
        freeTypeFontParameterAmble.size = 150;
        freeTypeFontParameterAmble.borderWidth = 0;
        freeTypeFontParameterAmble.color = Color.WHITE;
        freeTypeFontParameterAmble.shadowOffsetX = 0;
        freeTypeFontParameterAmble.shadowOffsetY = 0;
        freeTypeFontParameterAmble.shadowColor = new Color(0, 0.5f, 0, 0.75f);
        font2 = freeTypeFontGeneratorAmble.generateFont(freeTypeFontParameterAmble);
        // Disposed only after both generateFont calls, which need the generator.
        freeTypeFontGeneratorAmble.dispose(); // Free the generator's native resources.

        // Then we just create bitmap font.
        label1Style = new Label.LabelStyle();
        BitmapFont amble = new BitmapFont(Gdx.files.internal("bitmapfont/Amble-Regular-26.fnt"));
        label1Style.font = amble;
        label1Style.fontColor = Color.WHITE;

        label2Style = new Label.LabelStyle();
        label2Style.font = font1;

        label1StyleTop1 = new Label.LabelStyle();
        label1StyleTop1.font = font2;

        // Set last, once every static asset above has been created.
        setScreen(new SceneSplash(this));
        // 10 minutes in milliseconds, 600000.
        final long timerAds = 10*60*1000;
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                showInterstitialAd = true;
            }
        };
        timer = new Timer();
        // The first run comes after 480000 ms (8 minutes), then every 600000 ms (10 minutes);
        // fixed-rate scheduling runs late tasks in quick succession to keep that rate.
        timer.scheduleAtFixedRate(task, timerAds-120000, timerAds);
    }

    /**
     * Levels 3 to 10 map to leaderboard ids; any other level returns the text "error", and a null
     * level throws NullPointerException when the switch unboxes it.
     */
    public static String getLeaderboardByID(Integer level)
    {
        switch (level) {
            case 3:
                return "CgkI_oDpoe8CEAIQAQ";
            case 4:
                return "CgkI_oDpoe8CEAIQAg";
            case 5:
                return "CgkI_oDpoe8CEAIQAw";
            case 6:
                return "CgkI_oDpoe8CEAIQBA";
            case 7:
                return "CgkI_oDpoe8CEAIQBQ";
            case 8:
                return "CgkI_oDpoe8CEAIQBg";
            case 9:
                return "CgkI_oDpoe8CEAIQBw";
            case 10:
                return "CgkI_oDpoe8CEAIQCA";
            default:
                return "error";
        }
    }

    @Override
    public void render() {
        super.render();
    }
    
    @Override
    public void dispose() {
        // Cancelling ends the timer's thread, which would otherwise keep setting the flag.
        timer.cancel();
    }
}
