// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, not served):
// a video player view over android.widget.VideoView. x(context) inflates getLayoutId() (or a plain
// frame), puts the VideoView into the view with id "surface_container" and takes the view with id
// "thumb" as the cover (o3). a0() starts playing the url given to setUp; a tap on the surface
// (o0) pauses/resumes; a horizontal drag seeks. The short member names are the ones the app's
// subclass overrides and reads:
//   state j (-1 none, 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error),
//   setStateAndUi(state), L0 = show/hide a view, C0 = back to normal UI, F0 = reset progress,
//   I0 = progress tick, N0 = seek-bar change, V0/X0/W0/Y0 = touch down/decide/move/up on the surface,
//   R0/e0 = start/cancel the controls timer, S0/f0 = start/cancel the progress timer, T0 = double tap,
//   a(surface)/d(surface) = surface ready/first frame, c(w, h) = video size, z() = this is the
//   playing player, A() = full screen, H = url, J = extra objects, N = callback, w = has played,
//   Y2 = touching the progress bar, M2/A2 = seeking/seek target (ms), F2/G2 = touch-down point,
//   u = full screen, S2/T2 = touch gestures on (window/full screen), L2/O2 = changing volume/brightness,
//   Q2/N2 = hide-key flags, I2 = brightness, t3 = gesture detector.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnTouchListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    private static final int PROGRESS_TICK_MS = 300;

    protected int j = -1;
    protected View o3;
    protected String H = "";
    protected Object[] J = new Object[0];
    protected VideoAllCallBack N;
    protected boolean w;
    protected boolean Y2;
    protected boolean M2;
    protected int A2;
    protected float F2;
    protected float G2;
    protected boolean u;
    protected boolean S2 = true;
    protected boolean T2 = true;
    protected boolean L2;
    protected boolean O2;
    protected boolean Q2;
    protected boolean N2;
    protected float I2 = -1f;
    protected GestureDetector t3;

    protected VideoView videoView;
    protected String playTag = "";
    protected int playPosition = -1;
    private boolean looping;
    private boolean mute;
    private int seekStartPosition;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (j == CURRENT_STATE_PLAYING || j == CURRENT_STATE_PAUSE) {
                int duration = getDuration();
                int position = getCurrentPositionWhenPlaying();
                int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
                I0(progress, videoView.getBufferPercentage(), position, duration, false);
            }
            handler.postDelayed(this, PROGRESS_TICK_MS);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        x(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        u = fullFlag != null && fullFlag;
        x(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        x(context);
    }

    /** The player's layout; 0 for a plain frame. */
    public int getLayoutId() {
        return 0;
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    /** Builds the player: layout, VideoView in the surface container, cover, gestures. */
    protected void x(Context context) {
        if (context == null) return;
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this);
        ViewGroup container = findByName("surface_container") instanceof ViewGroup
                ? (ViewGroup) findByName("surface_container") : this;
        o3 = findByName("thumb");
        videoView = new VideoView(context);
        container.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        container.setOnTouchListener(this);
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                a(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        videoView.setOnPreparedListener(mp -> {
            mediaPlayer = mp;
            mp.setLooping(looping);
            if (mute) mp.setVolume(0f, 0f);
            mp.setOnVideoSizeChangedListener((player, width, height) -> c(width, height));
            mp.setOnInfoListener((player, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setStateAndUi(CURRENT_STATE_PLAYING);
                else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) d(videoView.getHolder().getSurface());
                return false;
            });
            setStateAndUi(CURRENT_STATE_PLAYING);
            S0();
            if (N != null) N.onPrepared(H, J);
        });
        videoView.setOnCompletionListener(mp -> {
            f0();
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
            if (N != null) N.onAutoComplete(H, J);
        });
        videoView.setOnErrorListener((mp, what, extra) -> {
            f0();
            setStateAndUi(CURRENT_STATE_ERROR);
            if (N != null) N.onPlayError(H, J);
            return true;
        });
        t3 = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                T0(e);
                return super.onDoubleTap(e);
            }
        });
        setStateAndUi(j);
    }

    // ---- set-up by the owner ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        H = url == null ? "" : url;
        J = new Object[]{title == null ? "" : title};
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (mediaPlayer != null) mediaPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        N = callBack;
    }

    public void setIsTouchWiget(boolean touch) {
        S2 = touch;
    }

    public int getCurrentState() {
        return j;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    // ---- playing ----

    /** Starts playing the url given to setUp. */
    public void a0() {
        if (H == null || H.isEmpty()) return;
        F0();
        setStateAndUi(CURRENT_STATE_PREPAREING);
        videoView.setVideoPath(H);
        videoView.start();
        w = true;
    }

    /** Pauses when playing, resumes when paused, starts otherwise. */
    protected void o0() {
        if (j == CURRENT_STATE_PLAYING || j == CURRENT_STATE_PLAYING_BUFFERING_START) {
            videoView.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (j == CURRENT_STATE_PAUSE) {
            videoView.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            a0();
        }
    }

    /** Pauses playing (GSY's onVideoPause). */
    public void onVideoPause() {
        if (j == CURRENT_STATE_PLAYING || j == CURRENT_STATE_PLAYING_BUFFERING_START) {
            videoView.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused video (GSY's onVideoResume). */
    public void onVideoResume() {
        if (j == CURRENT_STATE_PAUSE) {
            videoView.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Stops playing and goes back to the normal state. */
    public void release() {
        f0();
        videoView.stopPlayback();
        mediaPlayer = null;
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public int getDuration() {
        return mediaPlayer != null ? videoView.getDuration() : 0;
    }

    public int getCurrentPositionWhenPlaying() {
        return mediaPlayer != null ? videoView.getCurrentPosition() : 0;
    }

    public GSYVideoViewBridge getGsyVideoManager() {
        return positionMs -> videoView.seekTo((int) positionMs);
    }

    protected boolean z() {
        return true;
    }

    protected boolean A() {
        return u;
    }

    // ---- UI ----

    protected void setStateAndUi(int state) {
        j = state;
        if (state == CURRENT_STATE_NORMAL) C0();
        boolean coverShown = state == -1 || state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_ERROR
                || state == CURRENT_STATE_PREPAREING;
        L0(o3, coverShown ? VISIBLE : INVISIBLE);
    }

    protected void L0(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    protected void C0() {
        f0();
    }

    protected void F0() {
        A2 = 0;
    }

    protected void I0(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
    }

    protected void N0(boolean fromUser, int progress) {
        if (fromUser) A2 = (int) ((long) progress * getDuration() / 100);
    }

    protected void c(int width, int height) {
    }

    protected void a(Surface surface) {
    }

    protected void d(Surface surface) {
    }

    protected void R0() {
    }

    protected void e0() {
    }

    protected void S0() {
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    protected void f0() {
        handler.removeCallbacks(progressTick);
    }

    // ---- touch on the surface ----

    protected void V0(float x, float y) {
        F2 = x;
        G2 = y;
        M2 = false;
        L2 = false;
        O2 = false;
    }

    protected void X0(float absDeltaX, float absDeltaY) {
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (absDeltaX > slop && absDeltaX >= absDeltaY && getDuration() > 0) {
            M2 = true;
            seekStartPosition = getCurrentPositionWhenPlaying();
        }
    }

    protected void W0(float deltaX, float deltaY, float y) {
        if (!M2 || getWidth() == 0) return;
        int duration = getDuration();
        A2 = Math.max(0, Math.min(duration, (int) (seekStartPosition + deltaX * duration / getWidth())));
    }

    protected void Y0() {
        if (M2) {
            getGsyVideoManager().seekTo(A2);
            M2 = false;
        }
    }

    protected void T0(MotionEvent event) {
        o0();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!S2 && !u) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                V0(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - F2;
                float dy = event.getY() - G2;
                if (!M2) X0(Math.abs(dx), Math.abs(dy));
                W0(dx, dy, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                boolean seeked = M2;
                Y0();
                if (!seeked) o0();
                break;
            default:
                break;
        }
        t3.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (w) release();
    }
}
