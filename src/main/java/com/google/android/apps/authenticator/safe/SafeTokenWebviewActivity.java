/*
 * Opens the page given by the "url" extra in a WebView with JavaScript enabled. The page can call
 * back through a bridge registered under the name "android" to close the screen or show a toast.
 * onCreate reads the extras, shows or hides the title back area, and then calls setupWebView to
 * load the page and attach the progress and navigation clients. buildQueryString turns a flat JSON
 * object into a query string sorted by key, using the params and sortedQuery fields, which it
 * resets on every call. Releasing the back key closes the screen.
 */
package com.google.android.apps.authenticator.safe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.apps.authenticator.safe.util.ResourceHelper;
import com.google.android.apps.authenticator.safe.util.SoftKeyboardAssist;
import com.sswl.xiaomiaqlp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 令牌界面静态页面的webview链接
* */
public class SafeTokenWebviewActivity extends Activity {

    private ImageView iconView;
    private ProgressBar progressBar;
    private WebView webView;
    private WindowManager windowManager;
    WindowManager.LayoutParams layoutParams;
    private View overlayView;
    TextView footerTextView;
    TextView headerTextView;
    FrameLayout frameLayout;
    View titleBackView;

    /**
     * Scratch state for buildQueryString; it is cleared at the start of every call, so it only
     * ever holds the pairs from the last call.
     */
    private Map<String, String> params = new HashMap<String, String>();
    private String sortedQuery = "";
    private String url = "";
    /**
     * "1" hides the title back area; any other value, including null, leaves it visible.
     */
    private String hiddenBackButton = "0";
    private long    timestamp = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceHelper.getLayout(this,"safetoken_webview"));

        titleBackView = findViewById(R.id.title_back);
        titleBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        progressBar = (ProgressBar) findViewById(ResourceHelper.getId(this, "progressBar1"));

        // 获取webview组件
        webView = (WebView) findViewById(ResourceHelper.getId(this, "game_notice_wv"));

        SoftKeyboardAssist.assist(this);

        //接收intent页面数据
        Intent intent = getIntent();
        // If an extra is missing, getStringExtra returns null and replaces the default.
        // "1".equals(null) is false, so a missing flag keeps the back area shown.
        if(intent!=null) {
            url = intent.getStringExtra("url");
            hiddenBackButton = intent.getStringExtra("hiddenBackButton");
        }

        if ("1".equals(hiddenBackButton)) {
            titleBackView.setVisibility(View.GONE);
        } else {
            titleBackView.setVisibility(View.VISIBLE);
        }

        setupWebView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupWebView(){
        // 设置允许js脚本
        webView.getSettings().setJavaScriptEnabled(true);

        // Page script can reach the bridge and clients registered below because they are set in
        // the same call on the UI thread, before the load actually runs.
        webView.loadUrl(url);

        //设置本地调用对象及其接口
        webView.addJavascriptInterface(new JavascriptBridge(), "android");

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Progress runs from 0 to 100: the bar is shown and updated below 100 and hidden
                // at 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }

        });

        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Every link the page follows, whatever its host, is loaded inside this same
                // WebView instead of an external browser.
                view.loadUrl(url);
                return true; // loaded above, so the WebView does not load it a second time
            }

        });
    }

    public class JavascriptBridge {

        @JavascriptInterface
        public void backToLastPage() {

            finish();
        }

        @JavascriptInterface
        public void setToast(String content) {

            Toast.makeText(SafeTokenWebviewActivity.this, content, Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Builds "key=value" pairs joined by "&" in ascending key order, with no URL encoding. Each
     * value is read with getString, so a number becomes its text form. For example,
     * {"b":2,"a":"x"} gives "a=x&b=2". Input that is not valid JSON is only logged, and the method
     * returns "".
     */
    public String buildQueryString(String data) {

        params.clear();
        sortedQuery = "";

        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = json.getString(key);
                params.put(key, value);
            }

            List<Map.Entry<String, String>> list = new ArrayList<Map.Entry<String, String>>(params.entrySet());

            // Keys are ordered by String.compareTo, that is by UTF-16 code units, so upper case
            // sorts before lower case: "B" comes before "a".
            Collections.sort(list, new Comparator() {

                public int compare(Object o1, Object o2) {
                    Map.Entry<String, String>  obj1 = (Map.Entry<String, String>)o1;
                    Map.Entry<String, String>  obj2 = (Map.Entry<String, String>)o2;
                    return (obj1.getKey().compareTo(obj2.getKey()));
                }
            });

            for(Map.Entry<String, String> entry:list){
                System.out.println(entry.getKey() + ":" + entry.getValue());
                sortedQuery = sortedQuery + entry.getKey() + "=" + entry.getValue() + "&";
            }

            // Drops the trailing "&". The length check keeps an empty JSON object from calling
            // substring(0, -1) and returns "" for it.
            if (sortedQuery.length() > 0) {
                sortedQuery = sortedQuery.substring(0, sortedQuery.length() - 1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return sortedQuery;
    }

    @Override
    public boolean onKeyUp( int keyCode ,  KeyEvent event ){

        // Finishes on release of the back key, then still passes the event to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            System.currentTimeMillis();
            finish();
        }

        return super.onKeyUp( keyCode , event);
    }



}
