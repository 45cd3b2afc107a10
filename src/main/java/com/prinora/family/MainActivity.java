package com.prinora.family;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class MainActivity extends CordovaActivity {

    private ImageButton refreshView;
    private TextView textView;
    private Boolean isLoading = false;
    private Timer timer;
    private int times;
    public MainActivity() {

    }

    final String errorUrl = "file:///android_asset/404.html";
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            System.out.println("********" + String.valueOf(isLoading));
            if (isLoading) {
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.indicator);
                bitmap = rotateBitmap(times * 30, bitmap);
                refreshView.setImageBitmap(bitmap);
                System.out.println("loading********" + times);
            }
            times++;
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            Boolean inBackground = bun.getBoolean("cdvStartInBackground", false);
            if (inBackground)
                moveTaskToBack(true);
        }

        isLoading = true;
        setLoadingView(isLoading);
        loadUrl(launchUrl);

        timeoutHandler = new Handler();
        addTimeoutHandler();

        SystemWebView webview = (SystemWebView) appView.getView();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.addJavascriptInterface(this, "wst");   // wst这个参数可以自己定义，前端 window.wst.refresh()
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new SystemWebViewClient((SystemWebViewEngine) appView.getEngine()) {


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                System.out.println("onReceivedError2:********" + error);
                if (request.isForMainFrame()) {
                    view.loadUrl(errorUrl);
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                System.out.println("onPageFinished:********" + url);
                if (timeoutHandler != null) {
                    timeoutHandler.removeCallbacksAndMessages(null);
                    delayDissLoading();
                }

            }
        });
    }

    Handler timeoutHandler;

    private View getView() {
        return getWindow().getDecorView();
    }

    private void addTimeoutHandler() {
        timeoutHandler.postDelayed(new Runnable() {
            public void run() {
                System.out.println("send********");
                loadUrl(errorUrl);
                delayDissLoading();


            }
        }, 1000 * 5);

    }

    private void delayDissLoading() {
        timeoutHandler.postDelayed(new Runnable() {
            public void run() {
                timeoutHandler.removeCallbacksAndMessages(null);
                isLoading = false;
                setLoadingView(false);
            }
        }, 2000);
    }

    @JavascriptInterface
    public void refresh() {
        System.out.println("********refresh");
        isLoading = true;
        setLoadingView(isLoading);
        addTimeoutHandler();
        loadUrl(launchUrl);
    }

    private void setRefreshViews() {
        FrameLayout layout = (FrameLayout) getView();
        if (refreshView == null) {
            refreshView = new ImageButton(layout.getContext());
            refreshView.setBackgroundResource(R.color.white);
            refreshView.setClickable(true);
            layout.addView(refreshView);
        }
        if (textView == null) {
            textView = new TextView(layout.getContext());
            textView.setTextColor(layout.getContext().getResources().getColor(R.color.dark_grey));
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.addView(textView);
        }
        refreshView.setOnClickListener(null);
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    isLoading = true;
                    setLoadingView(isLoading);
                    addTimeoutHandler();
                    loadUrl(launchUrl);
                }
            }
        });
    }

    private void setLoadingView(Boolean isLoading) {
        this.runOnUiThread(new Runnable() {
            public void run() {
                setRefreshViews();
                if (isLoading) {
                    refreshView.setImageResource(R.drawable.indicator);
                    textView.setText("");
                    addTimer();
                    refreshView.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                } else {
                    cancelTimer();
                    refreshView.setImageResource(R.drawable.error3x);
                    textView.setText("点击空白刷新");
                    refreshView.setVisibility(View.INVISIBLE);
                    textView.setVisibility(View.INVISIBLE);
                }
                int imageTop = (getView().getHeight() - refreshView.getDrawable().getIntrinsicHeight()) / 2;
                int imageLeft = (getView().getWidth() - refreshView.getDrawable().getIntrinsicWidth()) / 2;
                refreshView.setPadding(imageLeft, imageTop, imageLeft, imageTop);
                textView.setPadding(0, imageTop + refreshView.getDrawable().getIntrinsicHeight(), 0, 0);
            }
        });

    }

    private void addTimer() {
        cancelTimer();
        times = 0;
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                Message message = mHandler.obtainMessage();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 0, 100);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public static Bitmap rotateBitmap(int degrees, Bitmap bitmapOrg) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmapOrg, 0, 0, bitmapOrg.getWidth(), bitmapOrg.getHeight(), matrix, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
