/*
 * Opens a WebView on the url from its intent. When a share url was passed, it also sets the title
 * and shows a share button that sends the title, description and link as plain text through the
 * system chooser.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.pelbelia.common.R;

/**
 * Shows a url in a WebView; given share data, its share button sends it through the share sheet.
 */
public class WebViewActivity extends AbsActivity {

    /**
     * Passes no share data, so no share button is set up.
     */
    public static void forward(Context context, String url) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    public static void forwardWithShare(Context context, String url, String shareUrl, String title, String description) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url)
                .putExtra("shareUrl", shareUrl).putExtra("title", title).putExtra("description", description));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void main() {
        final Intent intent = getIntent();
        ((WebView) findViewById(R.id.webView)).loadUrl(intent.getStringExtra("url"));
        // Without "shareUrl" only the page loads; the title is set and the share button shown only
        // on the share path.
        if (intent.getStringExtra("shareUrl") == null) {
            return;
        }
        setTitle(intent.getStringExtra("title"));
        View share = findViewById(R.id.btn_share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, intent.getStringExtra("title"))
                        .putExtra(Intent.EXTRA_TEXT, intent.getStringExtra("description") + "\n" + intent.getStringExtra("shareUrl"));
                // The chooser lets the user pick the receiving app each time.
                startActivity(Intent.createChooser(send, "分享"));
            }
        });
    }
}
