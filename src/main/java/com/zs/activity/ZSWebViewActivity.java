/*
 * Runs an H5 game in a Tencent X5 WebView behind a loading cover that shows the game's name, icon
 * and a percentage. The game info arrives as the serializable game_info extra and sets the
 * orientation and URL. The page's real progress fills 0 to 50 percent, then a handler runnable
 * counts from 50 to 100 before swapping the cover for the web frame. A ZSSdkProxy is exposed to
 * page scripts as zsWeb, and evalString calls back through zs.jsEvent.
 */
package com.zs.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zs.game.R;
import com.zs.model.ZSGameInfo;
import com.zs.proxy.ZSSdkProxy;
import com.zs.util.ZSSystemInfoUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.InvocationTargetException;

/**
 * H5游戏WebView
 */
public class ZSWebViewActivity extends BaseActivity {

    /**
     * web view
     */
    private WebView mWebView;

    /**
     * 游戏名
     */
    private TextView mNameText;

    /**
     * 加载进度
     */
    private TextView mProgressText;

    /**
     * 游戏Icon
     */
    private CircleImageView mIconImage;

    /**
     * 等待加载页面
     */
    private FrameLayout mLoadFrame;

    /**
     * web 容器
     */
    private FrameLayout mWebFrame;

    /**
     * 游戏信息
     */
    private ZSGameInfo mGameInfo;

    /**
     * Created in onCreate for this activity; it is registered as the page's script bridge and told
     * about pause and resume.
     */
    private ZSSdkProxy mSdkProxy;
    private Handler mHandler = new Handler();
    /**
     * Set when the page first reports 100 percent; after that, onProgressChanged ignores progress
     * and the runnable drives the text.
     */
    private boolean isLoadComplete = false;
    private int mProgressNum = 0;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAudioListener;
    /**
     * Does nothing unless isLoadComplete is set, so it only counts after the page has fully
     * loaded.
     */
    private Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isLoadComplete) {
                mProgressText.setText(String.format(getResources().getString(R.string.percent),mProgressNum));
                if (mProgressNum == 100) {
                    loadWebComplete();
                } else {
                    mProgressNum++;
                    // Starting at 50, the numbers 50 to 97 each show for 100 ms. 98 shows for 3500
                    // ms, because stepping to 99 takes the long delay. 99 shows for another 3500
                    // ms, and 100 hides the cover at once, about 11.9 s after the page loaded.
                    if (mProgressNum == 99) {
                        mHandler.postDelayed(this, 3500);
                    } else if (mProgressNum == 100) {
                        mHandler.postDelayed(this, 3500);
                    } else {
                        mHandler.postDelayed(this, 100);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // The extra must be a ZSGameInfo under game_info, the key openWeb also uses; without it,
        // the activity closes before any view or WebView is set up.
        mGameInfo = (ZSGameInfo) getIntent().getSerializableExtra("game_info");
        if (mGameInfo == null) {
            Logger.e("game_info 为空");
            finish();
            return;
        }
        // An orientation of 1 means portrait; any other value gives landscape.
        setRequestedOrientation(mGameInfo.orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initAd();
        // The proxy must exist before initWebView registers it as the script interface, and
        // initComponent must run before the steps that touch the views.
        mSdkProxy = new ZSSdkProxy(this);
        initComponent();
        initWebView();
        showLoadingInfo();
        mWebView.loadUrl(mGameInfo.h5Url);

    }

    @Override
    protected void onPause() {
        // Each pause requests transient focus on the music stream with a listener that ignores
        // changes; onResume gives it back with that same listener object.
        this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mAudioListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {

            }
        };
        this.mAudioManager.requestAudioFocus(this.mAudioListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        this.mSdkProxy.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.mSdkProxy.onResume();
        // Focus is abandoned only if a pause requested it, and the manager is cleared so a later
        // resume does nothing.
        if (this.mAudioManager != null) {
            this.mAudioManager.abandonAudioFocus(this.mAudioListener);
            this.mAudioManager = null;
        }
        super.onResume();
    }

    /**
     * 刷新
     */
    public void onRefresh(View view) {
        openWeb(mGameInfo);
    }

    /**
     * 关闭
     */
    public void onClose(View view) {
        // Slides the WebView down by the screen height over 100 ms; only when the animation ends
        // is the WebView destroyed and the activity finished.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mWebView, "translationY", 0, ZSSystemInfoUtil.getScreenDensityHeight(this));
        animator.setDuration(100);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                mWebView.removeAllViews();
                mWebView.destroy();
                finish();
            }
        });
    }

    private void initComponent() {
        mNameText = findViewById(R.id.text_name);
        mProgressText = findViewById(R.id.loading_progress);
        mIconImage = findViewById(R.id.image_icon);
        mWebView = findViewById(R.id.web_view);
        mLoadFrame = findViewById(R.id.frame_loading);
        mWebFrame = findViewById(R.id.frame_web);
    }

    private void initWebView() {
        // An empty WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        mWebView.setWebViewClient(new WebViewClient() {
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Real progress is halved, so 60 shows 30%. At 100 the flag is set, the count
                // restarts at 50, the runnable takes over after 100 ms, and this last event still
                // shows 50%.
                if (!isLoadComplete) {
                    if (newProgress == 100) {
                        isLoadComplete = true;
                        mProgressNum = 50;
                        mHandler.postDelayed(mProgressRunnable, 100);
                    }
                    mProgressText.setText(String.format(getResources().getString(R.string.percent),(newProgress / 2)));
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                Log.d("MyTag", "url=" + url + "message=" + message + "jsResult=" + jsResult);
                jsResult.confirm();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                Log.d("MyTag", "url=" + url + "message=" + message + "defaultValue=" + defaultValue);
                jsPromptResult.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                Log.d("MyTag", "url=" + url + "message=" + message + "jsResult=" + jsResult);
                jsResult.cancel();
                return true;
            }
        });
        mWebView.addJavascriptInterface(mSdkProxy, "zsWeb");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // The app cache lives under the files directory in zs_app_cache with no size cap, and
        // database storage goes in zs_databases.
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(getFilesDir().getAbsolutePath() + "/zs_app_cache");
        settings.setDatabasePath(getFilesDir().getAbsolutePath() + "/zs_databases");
        // From API 16 the setter is called directly; on older versions it is looked up by
        // reflection on the settings object's class, and any failure is only printed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowUniversalAccessFromFileURLs(true);
        } else {
            try {
                settings.getClass().getMethod("setAllowUniversalAccessFromFileURLs", boolean.class)
                        .invoke(settings, true);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 加载完成回调
     */
    public void loadWebComplete() {
        isLoadComplete = true;
        mLoadFrame.setVisibility(View.INVISIBLE);
        mWebFrame.setVisibility(View.VISIBLE);
    }

    private void showLoadingInfo() {
        mNameText.setText(mGameInfo.name);
        mProgressText.setText("0%");
        // The icon is made visible only once its image loads; this relies on ImageLoader having
        // been initialised, as SplashActivity does.
        ImageLoader.getInstance().displayImage(mGameInfo.icon, mIconImage, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                mIconImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    @Override
    public void openWeb(ZSGameInfo gameInfo) {
        // The new copy starts before this WebView is torn down and this activity finishes, with
        // the game carried over under the same game_info key.
        Intent intent = new Intent(this, ZSWebViewActivity.class);
        intent.putExtra("game_info", gameInfo);
        startActivity(intent);
        mWebView.removeAllViews();
        mWebView.destroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips the activity's default handling, which normally closes it, so onClose is the
        // way out of the game.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void evalString(final String event,final String data) {
        // With no WebView, because onCreate ended early or has not run, the call is dropped.
        if (mWebView == null) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                // Event and data are placed verbatim between double quotes, so they must not
                // contain quotes or backslashes; for example, event pay with data ok runs
                // zs.jsEvent("pay","ok").
                mWebView.loadUrl("javascript:zs.jsEvent(\"" + event + "\",\"" + data + "\")");
            }
        });
    }
}
