package cn.zenrevik.hifi.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.hifi.R;
import cn.zenrevik.hifi.base.SupportActivity;

/**
 * Shows one web page (WebViewFragment) on its own, for callers outside the main screen.
 */
public class WebViewActivity extends SupportActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // After re-creation the fragment manager restores the page itself; adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(getContainerId(), WebViewFragment.newInstance(getIntent().getStringExtra("url")))
                    .commit();
        }
    }
}
