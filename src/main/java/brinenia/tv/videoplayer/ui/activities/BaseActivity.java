package brinenia.tv.videoplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import io.neun.CommonMethods;

/**
 * Base of the activities that set their own layout: the saved language, the stored remote config
 * and the startact helpers (as in BaseActivity2).
 */
public abstract class BaseActivity extends AppCompatActivity {
    public RemoteConfigModel remoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.setAppLanguage(this);
        remoteConfig = MyApplication.getremoteconfig();
    }

    public void startact(Context from, Class<?> to) {
        startActivity(new Intent(from, to));
    }

    public void startact(Context from, Class<?> to, Intent intent) {
        // Only the extras of the given intent are copied.
        startActivity(new Intent(from, to).putExtras(intent));
    }
}
