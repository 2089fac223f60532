/*
 * Base activity whose onCreate applies the app language, builds the base binding, sets full-screen
 * and keep-screen-on window flags and installs the binding's root as content. A later
 * setContentView with a layout id puts that layout into the root's sub_layout frame, so onCreate
 * must have run first. It also offers slide animations and shortcuts that start activities through
 * the activity field.
 */
package brinenia.tv.videoplayer.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;

import io.neun.AppUtils;
import io.neun.CommonMethods;
import io.neun.ActivityBaseBinding;

import androidx.annotation.Nullable;

public abstract class BaseActivity2 extends AppCompatActivity {
  /**
   * Assigned in onCreate; the startact methods launch through it.
   */
  public BaseActivity2 activity;
  public ActivityBaseBinding layoutHelper;
  public RemoteConfigModel remoteConfig;

  public FrameLayout subLayout;



  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    AppUtils.log("app1234_treeUri","onActivityResult");


    // Only request code 3 with a result intent is handled, and then its data Uri is just logged.
    if (requestCode == 3 && data != null) {
      Uri treeUri = data.getData();
      if (treeUri != null) {
        AppUtils.log("app1234_treeUri",String.valueOf(treeUri.toString()));

      }
    }
  }

  @Override public void onBackPressed() {
    AppUtils.log("adsfs123_showAds","onBackPressed");
    super.onBackPressed();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CommonMethods.setAppLanguage(this);

    activity = this;
    layoutHelper = new ActivityBaseBinding(this);

    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(layoutHelper.getRoot());
  }


  @Override public void onDestroy() {

    super.onDestroy();

  }

  // inflates the given layout into the base layout's sub_layout frame
  @Override public void setContentView(int layoutResID) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    subLayout = findViewById(R.id.sub_layout);
    AppUtils.log("view1234_frame",String.valueOf(subLayout));

    // Inflated without a parent and made the frame's only child, so a second call replaces the
    // first layout instead of stacking on it.
    View v = inflater.inflate(layoutResID, null);
    subLayout.removeAllViews();
    subLayout.addView(v);
  }

  public void setanimationltr(View ll_cat) {
    // Slides the view in from 1500 pixels to its left over 500 ms; setFillAfter keeps the end
    // state drawn.
    TranslateAnimation animate = new TranslateAnimation(-1500, 0, 0, 0);
    animate.setDuration(500);
    animate.setRepeatCount(0);
    animate.setFillAfter(true);
    ll_cat.startAnimation(animate);
  }

  public void setanimationrtl(View ll_cat) {
    // Slides the view 1500 pixels left, where it stays drawn because of setFillAfter.
    TranslateAnimation animate = new TranslateAnimation(0, -1500, 0, 0);
    animate.setDuration(500);
    animate.setRepeatCount(0);
    animate.setFillAfter(true);
    ll_cat.startAnimation(animate);
  }


  public void startact(Context from, Class<?> to) {
    activity.startActivity(new Intent(from, to));
  }

  public void startact(Context from, Class<?> to, Intent intent) {
    // putExtras(Intent) copies only the given intent's extras; its action and target are ignored.
    activity.startActivity(new Intent(from, to).putExtras(intent));
  }

  public void startact(Context from, Class<?> to, Intent intent, Bundle bundle) {
    // The bundle is passed to startActivity as launch options, not as extras.
    activity.startActivity(new Intent(from, to).putExtras(intent), bundle);
  }
}
