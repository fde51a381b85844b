/*
 * Full-screen WebView that loads the "url" extra. launch builds the intent carrying that extra.
 */
package metaiyang.example.webtygo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class WebgoActivity extends Activity {

    public static void launch(Context context, String url) {
        context.startActivity(new Intent(context, WebgoActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
