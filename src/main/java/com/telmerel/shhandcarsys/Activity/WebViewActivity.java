/*
 * Shows a web page whose title and address come from the launching Intent's "title" and "url"
 * extras. A loading dialog is shown until a page finishes loading, and followed links load inside
 * this same WebView.
 */
package com.telmerel.shhandcarsys.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telmerel.shhandcarsys.R;
import com.youyi.yyviewsdklibrary.LoadingDialog;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private TitleBarView mIdTitleBar;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        initView();
        String titel = this.getIntent().getStringExtra("title");
        mUrl = this.getIntent().getStringExtra("url");

        mIdTitleBar.setTitle(titel);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onMenuClick(View v) {

            }
        });
        // Shown before loading starts and hidden in onPageFinished, which also runs for every
        // later page.
        LoadingDialog.show(this, LoadingDialog.DialogType.CENTER, true, "");
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps navigation inside this WebView
                // instead of handing links to another app.
                view.loadUrl(url);
                return true;
            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LoadingDialog.hidden();
            }
        });
        // Loading starts only after the client is set, so the first page's finish event reaches
        // onPageFinished and closes the dialog.
        mWebView.loadUrl(mUrl);
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        mIdTitleBar = (TitleBarView) findViewById(R.id.id_title_bar);
    }
}
