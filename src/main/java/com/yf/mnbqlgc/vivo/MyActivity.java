/*
 * Hosts the libGDX game inside an Android activity and implements the game's platform-request
 * interface. Most requests are either empty or forwarded as message codes to handler. onCreate
 * builds the view stack, opens the shared preference file, loads the stored best score and then
 * runs the daily check in getDate. getDate must run after the preferences are assigned. Video
 * requests go through showVideo, which returns false, so they always post a "Video is not ready!"
 * message. Subclasses such as the vivo activity override exit and add their own setup on top.
 */
package com.yf.mnbqlgc.vivo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;
import com.brinetor.burger.LevelScreen;
import com.brinetor.burger.MyGame;
import com.brinetor.burger.Settings;
import com.game.theflash.IActivityRequestHandler;
import com.game.theflash.TImage;

import java.util.Date;

public class MyActivity extends AndroidApplication implements IActivityRequestHandler {


    String app_name;
    String TAG;
    Context mContext;

    /**
     * onCreate appends the package name to this, giving a store details link for this app.
     */
    private String url = "https://play.google.com/store/apps/details?id=";

    /**
     * Keeps the best score in memory and saves it in Settings.pref_file under "best_score". A
     * score of 0 counts as empty.
     */
    class AccomplishmentsOutbox {
        int best_score;

        AccomplishmentsOutbox() {
            best_score = 0;
        }

        boolean isEmpty() {
            return best_score == 0;
        }

        public int getScore() {
            return best_score;
        }

        public void setScore(int score) {
            best_score = score;
        }

        public void saveLocal(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(
                    Settings.pref_file, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("best_score", best_score);
            // commit writes synchronously, so the value is on disk when this returns.
            editor.commit();
        }

        public void loadLocal(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(
                    Settings.pref_file, Context.MODE_PRIVATE);
            // If the key is missing, the result is 0, so a fresh install reads as empty.
            best_score = preferences.getInt("best_score", 0);
        }
    }

    AccomplishmentsOutbox mOutbox = new AccomplishmentsOutbox();

    RelativeLayout layout;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    boolean enterAfterSignIn = false;

    public final int COUNT_2 = 0;
    public final int COUNT_3 = 0;
    // 统计总局
    static int pass_count, fail_count, pause_count;
    /**
     * Stays -1 unless getDate finds that at least one day has passed since the stored login time.
     */
    long nowTime = -1;
    /**
     * Used as the libGDX Timer delay, in seconds, before video can be played again.
     */
    int video_interval = 60;
    /**
     * These are the message codes sent to handler. Each code has to be unique for the messages to
     * be told apart.
     */
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 2;
    private final int RATE = 3;
    private final int SHOW_LEADERBOARD = 4;
    boolean videoAvaiable = true;
    private final int PURCHAS = 5;
    public final int SHOW_MSG = 6;
    private final int SHARE = 7;

    LevelScreen levelScreen;
    int video_type;
    TImage btn_video;
    TImage tip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        url += getPackageName();

        app_name = getResources().getString(R.string.app_name);
        TAG = app_name;

        MyGame game = new MyGame(this);
        // This local layout shadows the field. It becomes the root view and holds the game view
        // first.
        RelativeLayout layout = new RelativeLayout(mContext);
        setContentView(layout);
        layout.addView(initializeForView(game));
        this.layout = new RelativeLayout(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay is added after the game view, so it fills the screen and is drawn above the
        // game.
        layout.addView(this.layout, params);
        sharedPreferences = getSharedPreferences(Settings.pref_file, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The best score is loaded before any game code can ask for it.
        mOutbox.loadLocal(mContext);

        getDate();
    }

    @Override
    public void submitScore(int score, String leaderboard) {
    }

    @Override
    public void unlock(String id) {
    }

    public String getLeaderboard() {
        return "";
    }

    @Override
    public void showLeadBoard(int requestCode) {
    }

    //分享按钮
    @Override
    public void share() {
        handler.sendEmptyMessage(SHARE);
    }

    @Override
    public boolean isChinese() {
        return true;
    }

    @Override
    public void exit() {
    }

    @Override
    public void showAds() {
        handler.sendEmptyMessage(SHOW_ADS);
    }

    @Override
    public void hideAds() {
        handler.sendEmptyMessage(HIDE_ADS);
    }

    public void showFullAd() {
    }

    public void showFullAd2() {
    }

    @Override
    public void commentNow() {
    }

    @Override
    public void commentLater() {
    }

    @Override
    public void purchase(String productId, Actor actor) {
    }

    @Override
    public void rate() {
        handler.sendEmptyMessage(RATE);
    }

    @Override
    public boolean isCommentOpen() {
        return false;
    }

    @Override
    public String getCommentKey() {
        return "comment";
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void gamePause(int level, int count) {

    }

    @Override
    public void initAd() {
    }

    public void getDate() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);

        // Gives the epoch seconds of today's local midnight. At 14:30:15, it subtracts 14*3600 +
        // 30*60 + 15 = 52215 seconds from the current second count.
        long time2 = time / 1000 - date.getHours() * 3600
                - date.getMinutes() * 60 - date.getSeconds();
        long last_time = sharedPreferences.getLong("last_login_time", 0);

        // Requires at least 86400 seconds between midnight today and the stored time. With the
        // default of 0, the first run always passes.
        if (((time2 - last_time) / (3600 * 24)) >= 1) {
            nowTime = time2;
        }
    }

    // ----------------------------视频广告-----------------------------

    @Override
    public boolean isVideoAvaiable() {
        return false;
    }

    @Override
    public boolean isShopVideoAvaiable() {
        return false;
    }

    @Override
    public void playVideoAd(int type, TImage btn_video, TImage tip) {
        video_type = type;
        this.btn_video = btn_video;
        this.tip = tip;
        // showVideo returns false, so this branch always posts the not-ready message.
        if (!showVideo()) {
            Message message = new Message();
            message.what = SHOW_MSG;
            message.obj = "Video is not ready!";
            handler.sendMessage(message);
        }
    }

    @Override
    public void playVideoAd(int type) {
        video_type = type;
        if (showVideo()) {
            // After a video plays, the flag is cleared and reset to true by a task that runs
            // video_interval seconds later.
            videoAvaiable = false;
            Timer time = new Timer();
            time.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    videoAvaiable = true;
                }
            }, video_interval);
            time.start();
        } else {
            Message message = new Message();
            message.what = SHOW_MSG;
            message.obj = "Video is not ready!";
            handler.sendMessage(message);
        }
    }

    private boolean showVideo() {
        return false;
    }

    @Override
    public void setLevelScreen(LevelScreen levelScreen) {
        this.levelScreen = levelScreen;
    }

}
