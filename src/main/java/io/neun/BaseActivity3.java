package io.neun;

import brinenia.tv.videoplayer.ui.activities.BaseActivity;

/**
 * Activity base under another name; everything comes from BaseActivity.
 */
public abstract class BaseActivity3 extends BaseActivity {
}
