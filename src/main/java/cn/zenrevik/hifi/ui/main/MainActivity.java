package cn.zenrevik.hifi.ui.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.zenrevik.hifi.R;

/**
 * The launcher activity: the main screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
