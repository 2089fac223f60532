/*
 * Radio channel screen with a category column and a channel column for one connection. onCreate
 * takes the connection from the hosting RadioChannelActivity. onCreateView binds the views and
 * calls reloadStreams, which loads category rows on a background task and hands them to
 * showCategories. That method restores the activity's current group and calls
 * loadChannelsForCategory, whose result goes to showChannels to build the channel adapter. Much of
 * the state lives on the activity (currentGroupName, categoryIndex, channelIndex,
 * currentPlayingChannel) and is read and written across these steps, and categories flagged for
 * parental control pass through a password dialog before their channels load.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.BaseActivity;
import brinenia.tv.videoplayer.ui.activities.FetchDataActivity;
import brinenia.tv.videoplayer.ui.activities.RadioChannelActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;
import brinenia.tv.videoplayer.views.SearchEditTextView;
import brinenia.tv.videoplayer.views.WDate;
import brinenia.tv.videoplayer.views.WDigitalClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Also acts as NetworkStateListener, so connectivity changes update
 * MyApplication.isInternetActive, which the refresh row of the category popup checks. View fields
 * stay null until bindViews runs from onCreateView, and activity and connectionInfo stay null
 * until onCreate, so nothing that reads them may run earlier.
 */
public class RadioChannelFragment extends Fragment  implements View.OnClickListener, NetworkMonitor.NetworkStateListener {
          /**
           * Bundle keys written by newInstance and read back into mParam1 and mParam2 in onCreate.
           */
          public static final String ARG_PARAM1 = "param1";
          public static final String ARG_PARAM2 = "param2";
          public static final String TAG = "RadioChannelFragment" ;
          public String mParam1;
          public String mParam2;
          public ImageView searchButton;
          public ImageView menuButton;
          public ImageView topicSettingButton;
          public ImageView channelSettingButton;
          public LinearLayout detailsLayout;
          public LinearLayout liveLayout;
          public LinearLayout categoryLayout;
          public NetworkMonitor networkMonitor;
          public RelativeLayout channelTopLayout, channelLayout;
          public TextView categoryNameView;
          public ImageView leftCategoryButton;
          public ImageView rightCategoryButton;
          public LiveVerticalGridView categoryGrid;
          public LiveVerticalGridView channelGrid;
          public ProgressBar channelProgressBar;
          public TextView noChannelView;
          public TextView channelNameView;
          public TextView channelNameLabel;
          public TextView currentEpgTime, currentEpgName, currentEpgDescription, nextEpgTime, nextEpgName, secondNextEpgTime, secondNextEpgName, noEpgView;
          public ProgressBar epgProgressBar;
          public View p2pView;
          public TextView p2pIndicatorView;
          public LinearLayout epgDetailsLayout;
          public FrameLayout castFrame;
          public ImageView castOnButton;
          public ImageView castOffButton;
          public RelativeLayout searchHeader;
          public ImageView searchBackButton;
          public SearchEditTextView searchEditText;
          public ImageView searchCancelButton;
          public ClassicChannelAdapter2 channelAdapter;
          public CategoryAdapter3 categoryAdapter;
          public PopupWindow popupWindow;
          public RemoteConfigModel remoteConfig;
          /**
           * Channels of the current category. loadChannelsForCategory clears this list in place
           * when it starts and then replaces it. The channel adapter holds this same object unless
           * a search result is showing.
           */
          public List<LiveChannelModel> channelList;
          /**
           * Category rows, each read as a LiveChannelModel whose category name identifies a group.
           * LoadRadioStreamsTask clears it in place and then swaps in a new list;
           * findCategoryIndex and updateAdapter read it.
           */
          public List<BaseModel> categoryList;
          public RadioChannelActivity activity;
          public ConnectionInfoModel connectionInfo;
          public ProgressDialog loadingDialog, archiveDialog;
          public TextView  downloadSpeedView;
          public HashMap<String,String> extrasMap;
          public SimpleDateFormat timeFormat;
          public Disposable refreshDisposable;
          public static boolean isFirstLoad = false;
          public static boolean isCreated = false;
          public WDate dateView;
          public WDigitalClock clockView;
          /**
           * Static, so every instance shares it. showChannelPopup offers archive options only for
           * "fromlivetv" or "fromepg", and setArchived writes to the database only for
           * "fromlivetv". The field of the same name in LoadRadioStreamsTask shadows it inside
           * that task.
           */
          public static String mediaType ="";
          /**
           * Last category row clicked, recorded by the category click listener in showCategories.
           */
          public View lastFocusedView = null;
          public ProgressDialog dialog;
          public  int pendingIndex;
          public String pendingSource = "";
          public boolean settingsVisible = false;
          /**
           * Set to "radio_streams" each time loadRadioStreams starts a load; the category
           * selection listener logs it.
           */
          public String currentSource = null;
          /**
           * Positions last reported by the selection listeners of the category and channel grids.
           * Moving focus updates them but loads nothing.
           */
          public int selectedCategoryIndex;
          public int selectedChannelIndex;
          /**
           * Handler and runnable pair that dismisses the loading dialog some time after the
           * channel load ends. The Handler binds to the looper of the thread that constructs the
           * fragment. loadChannelsForCategory posts the runnable 1000 ms after loading, onStop
           * removes any pending post, and onStart posts it again if the dialog is still showing.
           */
          public Handler loadingHandler = new Handler();
          public Runnable hideLoadingRunnable = new Runnable() {
                       @Override
                       public void run() {
                                 if (getLoadingDialog(RadioChannelFragment.this) != null && getLoadingDialog(RadioChannelFragment.this).isShowing()) {
                                           getLoadingDialog(RadioChannelFragment.this).dismiss();
                                 }
                       }
          };
          /**
           * Same pattern for the archive dialog, with a 2000 ms delay posted by setArchived and
           * re-posted by onStart.
           */
          public Handler archiveHandler = new Handler();
          public Runnable hideArchiveRunnable = new Runnable() {
                       @Override
                       public void run() {
                                 if (getArchiveDialog(RadioChannelFragment.this) != null && getArchiveDialog(RadioChannelFragment.this).isShowing()) {
                                           getArchiveDialog(RadioChannelFragment.this).dismiss();
                                 }
                       }
          };
          public View playerView;
          /**
           * Counts categories skipped in a row by the recursive moveToNextCategory and
           * moveToPreviousCategory calls. Each skip increments it before recursing, and each call
           * resets it to 0 only after the inner calls return, so the chain stops once the count
           * reaches the list size. Example with 3 categories, all archived: the calls reach counts
           * 1, 2 and 3, and the third does not recurse.
           */
          private int categorySkipCount = 0;

          /**
           * The static methods from here on forward to instance members or fields. The anonymous
           * listeners and other classes in this package reach the fragment's state through them,
           * passing the fragment as the first argument.
           */
          public static void callReloadStreams(RadioChannelFragment radioChannelFragment) {
                       radioChannelFragment.reloadStreams();
          }

          public static void applyChannelList(RadioChannelFragment radioChannelFragment, List list) {
                       radioChannelFragment.showChannels(list);
          }

          public static void applyCategoryList(RadioChannelFragment radioChannelFragment, List list) {
                       radioChannelFragment.showCategories(list);
          }

          public static View setLastFocusedView(RadioChannelFragment radioChannelFragment, View view) {
                       radioChannelFragment.lastFocusedView = view;
                       return view;
          }

          public static void checkParentalAndSelect(RadioChannelFragment radioChannelFragment, BaseModel baseModel) {
                       radioChannelFragment.checkParentalControl(baseModel);
          }

          public static void onCategoryHolderBind(RadioChannelFragment radioChannelFragment, List list, int position, CategoryAdapter3.CategoryViewHolder categoryViewHolder) {
                       radioChannelFragment.onCategoryClick(list, position, categoryViewHolder);
          }

          public static void selectCategoryItem(RadioChannelFragment radioChannelFragment, BaseModel baseModel) {
                       radioChannelFragment.selectItem(baseModel);
          }

          public static String getCurrentSource(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.currentSource;
          }

          public static void archiveChannel(RadioChannelFragment radioChannelFragment, boolean archived, String categoryId) {
                       radioChannelFragment.setArchived(archived, categoryId);
          }

          public static ProgressDialog getArchiveDialog(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.archiveDialog;
          }

          public static ProgressDialog setArchiveDialog(RadioChannelFragment radioChannelFragment, ProgressDialog progressDialog) {
                       radioChannelFragment.archiveDialog = progressDialog;
                       return progressDialog;
          }

          public static String getMediaType() {
                       return mediaType;
          }

          public static RadioChannelActivity getRadioChannelActivity(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.activity;
          }

          /**
           * Saves the channel sort type to preferences, then sorts the given list in place and
           * refreshes the adapter.
           */
          public static void sortChannelsAndSave(RadioChannelFragment radioChannelFragment, int sortType, List list) {
                       radioChannelFragment.sortChannels(sortType, list);
          }

          public static void reloadStreamsOf(RadioChannelFragment radioChannelFragment) {
                       radioChannelFragment.loadRadioStreams();
          }

          /**
           * Returns the saved category sort type, which the category sort dialog shows as its
           * preselection.
           */
          public static int getSortType(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.getSortPreference();
          }

          public static void applySort(RadioChannelFragment radioChannelFragment, int sortType) {
                       radioChannelFragment.applySortType(sortType);
          }

          public static ImageView getTopicSettingButton(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.topicSettingButton;
          }

          public static ImageView getChannelSettingButton(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.channelSettingButton;
          }

          /**
           * Follows HTTP 301, 302 and 303 redirects itself, with one recursive call per hop, and
           * returns the first URL that answers with any other status. Automatic following is
           * turned off so that each hop's status and Location header are read here. Any exception
           * ends the walk and returns the URL of the hop that failed. For example, if the third
           * hop fails, the result is the second redirect target. This includes a 3xx response with
           * no Location, where startsWith is called on null.
           */
          public static URL resolveRedirects(URL url) {
                       HttpURLConnection httpURLConnection = null;
                       try {
                                 httpURLConnection = (HttpURLConnection) url.openConnection();
                                 // Each request carries a desktop browser User-Agent and an
                                 // English Accept-Language, so every hop receives the same
                                 // headers.
                                 httpURLConnection.setInstanceFollowRedirects(false);
                                 httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/62.0.3202.94 Safari/537.36");
                                 httpURLConnection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                                 httpURLConnection.connect();
                                 int responseCode = httpURLConnection.getResponseCode();
                                 // 307 and 308 are not in this set, so they return the URL
                                 // unchanged, just like a 200 or an error status.
                                 if (!(responseCode == 303 || responseCode == 301 || responseCode == 302)) {
                                           return url;
                                 }
                                 String headerField = httpURLConnection.getHeaderField("Location");
                                 // A Location value starting with "/" is joined to this hop's
                                 // protocol, host and port (when one is given). Any other value
                                 // is used as given.
                                 if (headerField.startsWith("/")) {
                                           headerField = url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + headerField;
                                 }
                                 return resolveRedirects(new URL(headerField));
                       } catch (Exception e) {
                                 e.printStackTrace();
                                 System.out.println(e.getMessage());
                                 return url;
                       } finally {
                                 // Runs on every path, including the early returns, so each hop's
                                 // connection is closed before its caller continues.
                                 if (httpURLConnection != null) {
                                           httpURLConnection.disconnect();
                                 }
                       }
          }

          private void logFocus(Long arg1) throws Exception {
                       // logs the currently focused Window child
                       try {
                                 // Called on the main thread once per tick from startClockTimer;
                                 // the tick argument is not read. The catch keeps an exception
                                 // from reaching the subscriber, which has no error handler and
                                 // would end the interval.
                                 AppUtils.log("checking curr focus:", String.valueOf(activity.getCurrentFocus()));
                       } catch (Exception e) {
                                 e.printStackTrace();
                       }
          }

          /**
           * Passes both parameters through the argument Bundle, which the fragment framework keeps
           * across recreation, rather than through constructor fields.
           */
          public static RadioChannelFragment newInstance(String param1, String param2) {
                       RadioChannelFragment liveFavouriteClassicFragment = new RadioChannelFragment();
                       Bundle bundle = new Bundle();
                       bundle.putString(ARG_PARAM1, param1);
                       bundle.putString(ARG_PARAM2, param2);
                       liveFavouriteClassicFragment.setArguments(bundle);
                       return liveFavouriteClassicFragment;
          }

          public static void applyChannelSort(RadioChannelFragment radioChannelFragment, int sortType) {
                       radioChannelFragment.sortChannelsByMenu(sortType);
          }

          public static PopupWindow getPopupWindow(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.popupWindow;
          }

          /**
           * Filters channelList by name and shows the result; each query change in the search box
           * arrives here.
           */
          public static void searchChannels(RadioChannelFragment radioChannelFragment, String query) {
                       radioChannelFragment.filterChannels(query);
          }

          /**
           * Plays the clicked channel; RadioChannelClickListener and ParentalCallback call this
           * with the adapter's own list.
           */
          public static void onChannelClick(RadioChannelFragment radioChannelFragment, List list, LiveChannelModel liveChannelModel, int position, String packageName) {
                       radioChannelFragment.playClickedChannel(list, liveChannelModel, position, packageName);
          }

          public static void updateChannelName(RadioChannelFragment radioChannelFragment, LiveChannelModel liveChannelWithEpgModel) {
                       radioChannelFragment.showChannelName(liveChannelWithEpgModel);
          }

          public static void selectCategory(RadioChannelFragment radioChannelFragment, String category) {
                       radioChannelFragment.selectCategoryGroup(category);
          }

          public static void moveLeftCategory(RadioChannelFragment radioChannelFragment) {
                       radioChannelFragment.moveToPreviousCategory();
          }

          public static void moveRightCategory(RadioChannelFragment radioChannelFragment) {
                       radioChannelFragment.moveToNextCategory();
          }

          public static ProgressBar getChannelProgressBar(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.channelProgressBar;
          }

          public static TextView getNoChannelView(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.noChannelView;
          }

          public static ProgressDialog getLoadingDialog(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.loadingDialog;
          }

          public static ProgressDialog setLoadingDialog(RadioChannelFragment radioChannelFragment, ProgressDialog progressDialog) {
                       radioChannelFragment.loadingDialog = progressDialog;
                       return progressDialog;
          }

          /**
           * findSelectedChannel also writes activity.channelIndex, so this getter changes the row
           * that showChannels restores.
           */
          public static LiveChannelModel getSelectedChannel(RadioChannelFragment radioChannelFragment) {
                       return radioChannelFragment.findSelectedChannel();
          }

          /**
           * Builds a new channel adapter on every call. The list given here is both the adapter
           * data and the list held by RadioChannelClickListener. Click positions therefore index this
           * list, which after a search is the filtered one, not channelList.
           */
          public final void showChannels(final List<LiveChannelModel> list) {
                       // A one-element array so the anonymous selection listener can swap which
                       // name view is highlighted. It holds the name view last marked selected, so
                       // that view can be unselected when selection moves.
                       final View[] viewArr = {null};
                       // A null or empty list hides the grid, shows the no-channel text and moves
                       // focus to the category grid so that D-pad focus does not stay on a hidden
                       // view. channelAdapter keeps its previous value in this case.
                       if (list == null || list.size() <= 0) {
                                 this.channelGrid.setVisibility(View.GONE);
                                 this.noChannelView.setVisibility(View.VISIBLE);
                                 this.categoryGrid.requestFocus();
                                 return;
                       }
                       this.channelGrid.setVisibility(View.VISIBLE);
                       this.noChannelView.setVisibility(View.GONE);
                       // A new RadioChannelClickListener is tied to this exact list. The adapter
                       // also gets the activity's currently playing channel and the connection
                       // info.
                       this.channelAdapter = new ClassicChannelAdapter2(this.activity, list, this.activity.currentPlayingChannel, true, new RadioChannelClickListener(this, list), this.connectionInfo);
                       // Both branches give a single column. With recording support the grid
                       // itself is set to one non-looping column; otherwise a one-column
                       // GridLayoutManager replaces its layout manager.
                       if (CommonMethods.isRecordingSupported(this.activity)) {
                                 this.channelGrid.setNumColumns(1);
                                 this.channelGrid.setLoop(false);
                       } else {
                                 this.channelGrid.setLayoutManager(new GridLayoutManager(this.activity, 1));
                       }
                       this.channelGrid.setPreserveFocusAfterLayout(true);
                       this.channelGrid.setAdapter(this.channelAdapter);
                       // Both lines only log; the result of findChannelIndex here goes only into
                       // the message.
                       Log.e(TAG, "setChannelAdapter: currentSelectedIndex:" + this.activity.findChannelIndex(list));
                       Log.e(TAG, "setChannelAdapter: currentSelectedIndex 1:" + this.activity.channelIndex);
                       // activity.channelIndex picks the row to select and scroll to. In the load
                       // path, findSelectedChannel sets it just before this call; -1 leaves the
                       // grid's default selection.
                       if (activity.channelIndex != -1) {
                                 channelGrid.setSelectedPosition(activity.channelIndex);
                                 channelGrid.scrollToPosition(activity.channelIndex);

                       }
                       // Replaced on each showChannels call. Each selection change moves the
                       // highlight to the new row's name view, shows that row's channel name and
                       // records its position in selectedChannelIndex.
                       channelGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                                 @Override
                                 public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int state) {
                                           super.onChildViewHolderSelected(parent, child, position, state);
                                           try {
                                                     if (viewArr[0] != null) {
                                                               viewArr[0].setSelected(false);
                                                     }
                                                     // The cast expects every child to be a
                                                     // ChannelViewHolder. A ClassCastException or an
                                                     // out-of-range list index is caught below and only
                                                     // printed. By then the previous name view has
                                                     // already been unselected.
                                                     if (((ClassicChannelAdapter2.ChannelViewHolder) child).nameView != null) {
                                                               viewArr[0] = ((ClassicChannelAdapter2.ChannelViewHolder) child).nameView;
                                                               viewArr[0].setSelected(true);
                                                     }
                                                     updateChannelName(RadioChannelFragment.this, list.get(position));
                                                     selectedChannelIndex = position;
                                           } catch (Exception e) {
                                                     e.printStackTrace();
                                           }
                                 }
                       });

                       // Shows the name of the playing channel rather than the focused row; a null
                       // channel keeps the label's previous text. The selection listener
                       // overwrites it once focus moves.
                       showChannelName(this.activity.currentPlayingChannel);
                       channelGrid.requestFocus();
          }

          @SuppressLint("StaticFieldLeak")
          public final void saveRecentChannel(final LiveChannelModel channelmodel) {
                       new AsyncTask<Void, Void, Void>() {
                                 @Override
                                 public Void doInBackground(Void... params) {
                                           ContentRepository.initInstance(getRadioChannelActivity(RadioChannelFragment.this)).deleteLiveChannel(channelmodel.getConnection_id(), channelmodel.getStream_id());
                                           return null;
                                 }

                                 @Override
                                 public void onPostExecute(Void aVoid) {
                                           super.onPostExecute(aVoid);
                                 }
                       }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
          }

          /**
           * A null channel leaves the label unchanged. setSelected(true) puts the label in the
           * selected state, which a TextView needs before a marquee ellipsis scrolls.
           */
          public final void showChannelName(LiveChannelModel liveChannelWithEpgModel) {
                       if (liveChannelWithEpgModel != null) {
                                 channelNameLabel.setText(liveChannelWithEpgModel.getName());
                                 channelNameLabel.setSelected(true);
                       }

          }

          /**
           * Builds the category adapter, restores the activity's current category and starts
           * loading that category's channels, so the channel column is filled as a result of this
           * call.
           */
          public final void showCategories(final List<BaseModel> list) {
                       // An empty or null list hides the grid and returns early. The previous
                       // adapter and activity.categoryIndex stay as they were, and no channel load
                       // starts.
                       if (list == null || list.size() <= 0) {
                                 Log.e(TAG, "setRecycler: channel_list is   empty:");
                                 this.categoryGrid.setVisibility(View.GONE);
                                 return;
                       }
                       Log.e(TAG, "setRecycler: channel_list is not empty:" + list.size());
                       this.categoryGrid.setVisibility(View.VISIBLE);
                       // findCategoryIndex reads the categoryList field, not this argument; the
                       // two are the same object when the call comes from LoadRadioStreamsTask.
                       // The assignment also stores -1 when there is no match, which
                       // findCategoryIndex itself does not do.
                       this.activity.categoryIndex = findCategoryIndex();
                       // A click records the clicked view, runs the parental check (which may open
                       // the password dialog) and stores the position as the activity's
                       // categoryIndex. The position is stored at once, even if the dialog is
                       // later cancelled. A long click forwards to onCategoryClick.
                       this.categoryAdapter = new CategoryAdapter3(activity, list, activity.currentGroupName, false, new CategoryAdapter3.CategoryClickListener() {
                                 @Override
                                 public void onItemClick(List<BaseModel> cat_list, CategoryAdapter3.CategoryViewHolder categoryViewHolder, int position, View view) {
                                           lastFocusedView = view;
                                           checkParentalAndSelect(RadioChannelFragment.this, cat_list.get(position));
                                           getRadioChannelActivity(RadioChannelFragment.this).categoryIndex = position;
                                 }

                                 @Override
                                 public void onItemLongClick(List<BaseModel> cat_list, CategoryAdapter3.CategoryViewHolder categoryViewHolder, int position) {
                                           onCategoryHolderBind(RadioChannelFragment.this, cat_list, position, categoryViewHolder);
                                 }
                       }, null);
                       if (CommonMethods.isRecordingSupported(this.activity)) {
                                 this.categoryGrid.setNumColumns(1);
                                 this.categoryGrid.setLoop(false);
                       } else {
                                 this.categoryGrid.setLayoutManager(new GridLayoutManager(this.activity, 1));
                       }
                       this.categoryGrid.setAdapter(this.categoryAdapter);
                       // Makes the offscreen view cache as large as the category count, so rows
                       // scrolled out and back are reused from the cache instead of being bound
                       // again.
                       this.categoryGrid.setItemViewCacheSize(list.size());

                       // Selects row 0 first; the block below replaces it when the current group
                       // was found.
                       this.categoryGrid.setSelectedPosition(0);

                       // The restored row is cast to LiveChannelModel, the type
                       // LoadRadioStreamsTask puts in the list. A parental row asks for the
                       // password first. On confirm, selectItem clears currentPlayingChannel and
                       // loads currentGroupName. On cancel or dismiss, nothing loads and the
                       // channel column keeps whatever it held.
                       if (activity.categoryIndex != -1) {
                                 categoryGrid.setSelectedPosition(activity.categoryIndex);
                                 categoryGrid.scrollToPosition((activity.categoryIndex));
                                 if (((LiveChannelModel) list.get(activity.categoryIndex)).isParental_control()) {
                                           CustomDialogs.showPasswordAskDialog(activity, new DialogListeners.ParentalDialogListener() {
                                                     @Override
                                                     public void onConfirm(Dialog dialog) {

                                                               selectCategoryItem(RadioChannelFragment.this, list.get(getRadioChannelActivity(RadioChannelFragment.this).categoryIndex));
                                                     }

                                                     @Override
                                                     public void onCancel(Dialog dialog) {
                                                     }

                                                     @Override
                                                     public void onDismiss(Dialog dialog) {
                                                     }
                                           });
                                 } else {
                                           selectCategoryGroup(activity.currentGroupName);
                                 }
                       } else {
                                 // With no matching row, the current group is still loaded by
                                 // name; selectCategoryGroup ignores a null name.
                                 selectCategoryGroup(activity.currentGroupName);
                       }


                       // Only records the focused position. Category channels load on click or
                       // restore, not when focus moves.
                       categoryGrid.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                                 @Override
                                 public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int state) {
                                           super.onChildViewHolderSelected(parent, child, position, state);
                                           AppUtils.log("adaad123_position",  String.valueOf(position));
                                           AppUtils.log("adaad123_media_type",  String.valueOf(getCurrentSource(RadioChannelFragment.this)));
                                           selectedCategoryIndex = position;
                                 }
                       });

          }

          /**
           * Only a LiveChannelModel row changes currentGroupName, refreshes the category adapter
           * and can be parental. Any other BaseModel goes straight to selectItem, which loads
           * whatever currentGroupName already holds. currentGroupName is changed before the dialog
           * opens, so after a cancel it names the new category while the old channels are still
           * shown.
           */
          public final void checkParentalControl(final BaseModel baseModel) {
                       Log.e(TAG, "checkParentalControl: called");
                       boolean isParental = false;
                       if (baseModel instanceof LiveChannelModel) {
                                 activity.currentGroupName = ((LiveChannelModel) baseModel).getCategory_name();
                                 categoryAdapter.notifyDataSetChanged();
                                 isParental = ((LiveChannelModel) baseModel).isParental_control();
                       }
                       if (isParental) {
                                 CustomDialogs.showPasswordAskDialog(this.activity, new DialogListeners.ParentalDialogListener() {
                                           @Override
                                           public void onConfirm(Dialog dialog) {
                                                     selectCategoryItem(RadioChannelFragment.this, baseModel);
                                           }

                                           @Override
                                           public void onCancel(Dialog dialog) {
                                           }

                                           @Override
                                           public void onDismiss(Dialog dialog) {
                                           }
                                 });
                                 return;
                       }
                       selectItem(baseModel);
          }

          /**
           * For a null or non-parental channel, "left" and "right" move one category in that
           * direction and any other string does nothing. For a parental channel, the password
           * dialog opens. Confirm loads that channel's category by name. Cancel moves on again in
           * the same direction, and the next category can prompt again if it is parental too.
           */
          public final void navigateCategory(final String str, final LiveChannelModel liveChannelModel) {
                       if (liveChannelModel == null || !liveChannelModel.isParental_control()) {
                                 if (str.equals("left")) {
                                           moveToPreviousCategory();
                                           return;
                                 } else if (str.equals("right")) {
                                           moveToNextCategory();
                                           return;
                                 } else {
                                           return;
                                 }
                       }
                       CustomDialogs.showPasswordAskDialog(this.activity, new DialogListeners.ParentalDialogListener() {
                                 @Override
                                 public void onConfirm(Dialog dialog) {
                                           selectCategory(RadioChannelFragment.this, liveChannelModel.getCategory_name());
                                 }

                                 @Override
                                 public void onCancel(Dialog dialog) {
                                           // The move callers have already set currentGroupName to
                                           // the refused category, so the next move starts from
                                           // it.
                                           if (str.equals("left")) {
                                                     moveLeftCategory(RadioChannelFragment.this);
                                           } else if (str.equals("right")) {
                                                     moveRightCategory(RadioChannelFragment.this);
                                           }
                                 }

                                 @Override
                                 public void onDismiss(Dialog dialog) {
                                 }
                       });
          }

          @SuppressLint("StaticFieldLeak")
          public class LoadRadioStreamsTask extends AsyncTask<Void, Void, Void> {
                       /**
                        * Shadows the static mediaType; only this value goes into the repository
                        * query.
                        */
                       public String mediaType;

                       public LoadRadioStreamsTask(String mediaType) {
                                 this.mediaType = mediaType;
                       }

                       @Override
                       protected void onPreExecute() {
                                 super.onPreExecute();
                                 // Cleared in place on the main thread, so the category adapter
                                 // built on the previous list sees it emptied before the new list
                                 // arrives.
                                 if (RadioChannelFragment.this.categoryList != null) {
                                           RadioChannelFragment.this.categoryList.clear();
                                 }

                       }

                       @Override
                       public Void doInBackground(Void... voids) {
                                 // Runs off the main thread. It uses the connection's uid, the
                                 // flag false and this task's media type; the returned channel
                                 // rows serve as category rows.
                                 List<LiveChannelModel> list = ContentRepository.initInstance(RadioChannelFragment.getRadioChannelActivity(RadioChannelFragment.this)).listLiveChannelsForConnection(RadioChannelFragment.this.connectionInfo.getUid(), false, this.mediaType);
                                 AppUtils.log("live123_", String.valueOf(list));
                                 // A null result leaves categoryList as the cleared old list, or
                                 // null if there was none, and showCategories then hides the
                                 // category grid.
                                 if (list != null) {
                                           AppUtils.log("live123_", String.valueOf(list.size()));
                                           RadioChannelFragment.this.categoryList = new ArrayList<>();
                                           RadioChannelFragment.this.categoryList.addAll(list);
                                 }
                                 return null;
                       }

                       @Override
                       public void onPostExecute(Void r2) {
                                 super.onPostExecute(r2);
                                 applyCategoryList(RadioChannelFragment.this, RadioChannelFragment.this.categoryList);
                       }
          }

          /**
           * Without a connection, nothing loads and currentSource keeps its old value. execute()
           * uses AsyncTask's serial executor, so back-to-back reloads run one after another,
           * unlike the pool-executor tasks in this class.
           */
          public final void loadRadioStreams() {
                       if (this.connectionInfo != null) {
                                 currentSource = "radio_streams";
                                 new LoadRadioStreamsTask("radio_streams").execute();
                       }
          }

          /**
           * Below API 23 it loads the current group straight away. Otherwise it loads only when
           * the storage permission check returns 0; if not, it requests the permission with
           * request code 1. onRequestPermissionsResult loads the same group in both of its
           * branches, so the group loads whatever the user answers.
           */
          public void loadCategoryWithPermission() {
                       if (Build.VERSION.SDK_INT < 23) {
                                 selectCategoryGroup(this.activity.currentGroupName);
                       } else if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                                 selectCategoryGroup(this.activity.currentGroupName);
                       } else {
                                 requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                       }
          }

          /**
           * True only while the activity's currentFragment is a LiveFullScreenFragment;
           * handleKeyEvent uses it to allow D-pad category switching.
           */
          public final boolean isSettingsVisible() {
                       if (this.activity.currentFragment != null && (this.activity.currentFragment instanceof LiveFullScreenFragment)) {
                                 return true;
                       }
                       return false;
          }

          /**
           * Replaces any open popup with a new focusable one. Archive options appear only when the
           * static mediaType is "fromlivetv" or "fromepg" and the row at adapterPosition is a
           * LiveChannelModel: add or remove, depending on its current archive flag. With no
           * option, the new popup is created but never shown.
           */
          public final void showChannelPopup(View view, final String str, final List<BaseModel> arrayList, final int adapterPosition, String str3) {
                       if (this.popupWindow != null) {
                                 this.popupWindow.dismiss();
                       }
                       View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.layout_popup, null);
                       RecyclerView v = inflate.findViewById(R.id.recycler_popup);
                       v.setLayoutManager(new LinearLayoutManager(this.activity));
                       this.popupWindow = new PopupWindow(inflate, (int) this.activity.getResources().getDimension(R.dimen.popup_dialog_width), -2, true);
                       final ArrayList arrayList2 = new ArrayList();
                       if (arrayList != null) {
                                 if ((mediaType.equals("fromlivetv") || mediaType.equals("fromepg")) && arrayList.get(adapterPosition) instanceof LiveChannelModel) {
                                           if (((LiveChannelModel) arrayList.get(adapterPosition)).isArchive()) {
                                                     arrayList2.add(this.activity.getString(R.string.str_removearchive));
                                           } else {
                                                     arrayList2.add(this.activity.getString(R.string.str_addarchive));
                                           }
                                 }
                       }
                       if (arrayList2.size() > 0) {
                                 arrayList2.add(this.activity.getString(R.string.popup_close));
                                 v.setAdapter(new PopupAdapter(this.activity, arrayList2, new PopupAdapter.PopupItemListener() {
                                           @Override
                                           public void onItemClick(PopupAdapter.PopupViewHolder popupViewHolder, int i) {
                                                     // Options are told apart by comparing their text
                                                     // with the same string resources, so both sides
                                                     // always use the same locale's text. Any choice,
                                                     // including close, dismisses the popup.
                                                     String item = (String) arrayList2.get(i);
                                                     if (item.equals(getRadioChannelActivity(RadioChannelFragment.this).getString(R.string.str_addarchive))) {
                                                               archiveChannel(RadioChannelFragment.this, true, str);
                                                     } else if (item.equals(getRadioChannelActivity(RadioChannelFragment.this).getString(R.string.str_removearchive))) {
                                                               archiveChannel(RadioChannelFragment.this, false, str);
                                                     }
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                 }));
                                 // Categories listed in ContentRepository.staticCategories, and
                                 // calls with no anchor view, get no popup.
                                 if (!(this.popupWindow == null || view == null || Arrays.asList(ContentRepository.staticCategories).contains(str))) {
                                           this.popupWindow.showAsDropDown(view, 0, 0);
                                 }

                       }
          }

          @SuppressLint("StaticFieldLeak")
          public final void setArchived(final boolean isChecked, final String str) {
                       new AsyncTask<String, String, String>() {
                                 @Override
                                 public String doInBackground(String... strArr) {
                                           String mediaType = getMediaType();
                                           if (mediaType.equals("fromlivetv")) {
                                                     ContentRepository.initInstance(getRadioChannelActivity(RadioChannelFragment.this)).setLiveArchived(RadioChannelFragment.this.connectionInfo.getUid(), str, isChecked);
                                           }
                                           return null;
                                 }

                                 @Override
                                 public void onPostExecute(String str) {
                                           super.onPostExecute(str);
                                           RadioChannelFragment rightCategoryFragment = RadioChannelFragment.this;
                                           // Any pending dismissal is removed first so that only
                                           // one is queued; the dialog closes 2000 ms after the
                                           // write and after the category reload has started.
                                           rightCategoryFragment.archiveHandler.removeCallbacks(rightCategoryFragment.hideArchiveRunnable);
                                           RadioChannelFragment rightCategoryFragment2 = RadioChannelFragment.this;
                                           rightCategoryFragment2.archiveHandler.postDelayed(rightCategoryFragment2.hideArchiveRunnable, 2000);
                                           RadioChannelFragment.callReloadStreams(RadioChannelFragment.this);
                                 }

                                 @Override
                                 public void onPreExecute() {
                                           super.onPreExecute();
                                           RadioChannelFragment.setArchiveDialog(RadioChannelFragment.this, new ProgressDialog(RadioChannelFragment.getRadioChannelActivity(RadioChannelFragment.this), R.style.MyPorgressDialogStyle));
                                           RadioChannelFragment.getArchiveDialog(RadioChannelFragment.this).setMessage(RadioChannelFragment.getRadioChannelActivity(RadioChannelFragment.this).getResources().getString(R.string.please_wait));
                                           RadioChannelFragment.getArchiveDialog(RadioChannelFragment.this).setCancelable(false);
                                           RadioChannelFragment.getArchiveDialog(RadioChannelFragment.this).show();
                                 }
                       }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                       // The toast is shown as soon as the task is started, before the background
                       // write has run.
                       if (isChecked) {
                                 BaseActivity baseActivity = this.activity;
                                 Toast.makeText(baseActivity, baseActivity.getResources().getString(R.string.str_archived_successfully), Toast.LENGTH_SHORT).show();
                                 return;
                       }
                       BaseActivity baseActivity2 = this.activity;
                       Toast.makeText(baseActivity2, baseActivity2.getResources().getString(R.string.str_archived_removed_successfully), Toast.LENGTH_SHORT).show();
          }

          /**
           * Reloads the category list, which in turn reloads the current category's channels
           * through showCategories.
           */
          public final void reloadStreams() {
                       loadRadioStreams();
          }

          /**
           * The sort type is saved before sorting, so it is stored even if the sort throws. With
           * channelList as the argument, as the channel settings popup passes it, the adapter's
           * list is reordered unless a search result is showing.
           */
          public final void sortChannels(final int sortType, List<LiveChannelModel> list) {
                       MyApplication.getPref().setChannelSortType(sortType);
                       try {
                                 // Type 1 orders by getNum ascending, 3 by name A to Z and 4 by
                                 // name Z to A, ignoring case. Any other type compares all items
                                 // as equal, and because Collections.sort is stable the order
                                 // stays as it was. For example, with type 3, "b", "A", "c" become
                                 // "A", "b", "c".
                                 Collections.sort(list, new Comparator<BaseModel>() {
                                           @Override
                                           public int compare(BaseModel o1, BaseModel o2) {
                                                     LiveChannelModel model1;
                                                     LiveChannelModel model2;
                                                     int i = sortType;
                                                     if (i == 1) {
                                                               model1 = (LiveChannelModel) o1;
                                                               model2 = (LiveChannelModel) o2;
                                                     } else if (i == 3) {
                                                               return ((LiveChannelModel) o1).getName().compareToIgnoreCase(((LiveChannelModel) o2).getName());
                                                     } else {
                                                               return i != 4 ? 0 : ((LiveChannelModel) o2).getName().compareToIgnoreCase(((LiveChannelModel) o1).getName());
                                                     }
                                                     return (int) (model1.getNum() - model2.getNum());
                                           }
                                 });
                                 if (channelAdapter != null) {
                                           channelAdapter.notifyDataSetChanged();
                                           // Re-runs the scan so that activity.channelIndex
                                           // matches the new order; the returned channel is not
                                           // used.
                                           findSelectedChannel();
                                 }
                       } catch (Exception e) {
                                 e.printStackTrace();
                       }
          }

          /**
           * Category sort type as stored by saveSortPreference.
           */
          public final int getSortPreference() {
                       return MyApplication.getPref().getCategorySortType();
          }

          /**
           * Linear scan of channelList, which must be non-null. It compares each channel's name
           * with activity.currentGroupName. The first match sets activity.channelIndex to its
           * index and is returned. With no match, the index becomes 0 and null is returned;
           * showChannels then selects row 0.
           */
          public final LiveChannelModel findSelectedChannel() {
                       for (int i = 0; i < this.channelList.size(); i++) {
                                 if (this.channelList.get(i).getName().equals(this.activity.currentGroupName)) {
                                           this.activity.channelIndex = i;
                                           return this.channelList.get(i);
                                 }
                       }
                       this.activity.channelIndex = 0;
                       return null;
          }

          /**
           * Stores the category sort type, empties the category list and starts a new category
           * load, which rebuilds the adapter when it finishes.
           */
          public final void applySortType(int i) {
                       saveSortPreference(i);
                       if (this.categoryList != null) {
                                 this.categoryList.clear();
                       }
                       loadRadioStreams();
          }

          @SuppressLint("StaticFieldLeak")
          public final void loadChannelsForCategory(final String str) {
                       new AsyncTask<Void, Void, Void>() {
                                 @Override
                                 public Void doInBackground(Void... voidArr) {
                                           if (RadioChannelFragment.this.connectionInfo != null) {
                                                     RadioChannelFragment radioFavouriteClassicFragment = RadioChannelFragment.this;
                                                     // Replaces channelList with the repository result.
                                                     // Without a connection it stays as the list cleared
                                                     // in onPreExecute.
                                                     radioFavouriteClassicFragment.channelList = ContentRepository.initInstance(getRadioChannelActivity(radioFavouriteClassicFragment)).listLiveChannelsInGroup(RadioChannelFragment.this.connectionInfo.getUid(), str);
                                           }
                                           return null;
                                 }

                                 @Override
                                 public void onPostExecute(Void r3) {
                                           super.onPostExecute(r3);
                                           RadioChannelFragment.getChannelProgressBar(RadioChannelFragment.this).setVisibility(View.GONE);
                                           if (RadioChannelFragment.this.channelList != null && RadioChannelFragment.this.channelList.size() > 0) {
                                                     // Runs before showChannels so that
                                                     // activity.channelIndex, set by this lookup, is the
                                                     // row the grid restores. currentPlayingChannel is
                                                     // overwritten even when the lookup returns null.
                                                     activity.currentPlayingChannel = RadioChannelFragment.getSelectedChannel(RadioChannelFragment.this);
                                                     // This is a reference comparison. The same object as
                                                     // selectedChannel is not restarted, and a null
                                                     // match plays nothing.
                                                     if (!(activity.currentPlayingChannel == null || activity.currentPlayingChannel == activity.selectedChannel)) {
                                                               channelNameView.setText("" + activity.currentPlayingChannel.getName());
                                                               activity.playChannel(activity.currentPlayingChannel);
                                                     }
                                           }
                                           loadingHandler.removeCallbacks(RadioChannelFragment.this.hideLoadingRunnable);
                                           loadingHandler.postDelayed(RadioChannelFragment.this.hideLoadingRunnable, 1000);
                                           // Runs after the dialog dismissal is scheduled; a null
                                           // or empty list ends in the no-channel view.
                                           RadioChannelFragment.applyChannelList(RadioChannelFragment.this, RadioChannelFragment.this.channelList);
                                 }

                                 @Override
                                 public void onPreExecute() {
                                           super.onPreExecute();
                                           // Cleared in place, so an adapter still showing this
                                           // list sees it empty until showChannels replaces the
                                           // adapter.
                                           if (RadioChannelFragment.this.channelList != null) {
                                                     RadioChannelFragment.this.channelList.clear();
                                           }
                                           RadioChannelFragment.getChannelProgressBar(RadioChannelFragment.this).setVisibility(View.GONE);
                                           RadioChannelFragment.getNoChannelView(RadioChannelFragment.this).setVisibility(View.GONE);
                                           // A new dialog replaces the field on each load, and
                                           // hideLoadingRunnable dismisses whichever dialog the
                                           // field holds when it runs.
                                           RadioChannelFragment.setLoadingDialog(RadioChannelFragment.this, new ProgressDialog(RadioChannelFragment.getRadioChannelActivity(RadioChannelFragment.this), R.style.MyPorgressDialogStyle));
                                           RadioChannelFragment.getLoadingDialog(RadioChannelFragment.this).setMessage(RadioChannelFragment.getRadioChannelActivity(RadioChannelFragment.this).getResources().getString(R.string.please_wait));
                                           RadioChannelFragment.getLoadingDialog(RadioChannelFragment.this).setCancelable(false);
                                           RadioChannelFragment.getLoadingDialog(RadioChannelFragment.this).show();
                                 }
                       }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
          }

          /**
           * Stores the category sort type that getSortPreference and the category sort dialog read
           * back.
           */
          public final void saveSortPreference(int i) {
                       Log.e(TAG, "savesorttopref:sort_type: " + i);
                       MyApplication.getInstance().getPrefManager().setCategorySortType(i);
          }

          /**
           * Disposes any earlier subscription first, so repeated calls leave one timer running.
           * interval emits on its own scheduler once per second, starting after the first second.
           * observeOn moves each tick to the main thread, where logFocus reads the activity's
           * focus. onDestroy disposes it.
           */
          public final void startClockTimer() {
                       Disposable disposable = this.refreshDisposable;
                       if (disposable != null) {
                                 disposable.dispose();
                                 this.refreshDisposable = null;
                       }
                       this.refreshDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(l -> {
                                 logFocus(l);
                       });
          }

          /**
           * Returns false when the search header is missing or not visible, so the caller can
           * handle back itself. Otherwise it closes the search, shows the top bar again, clears
           * the query, shows the full channelList and reports the key as consumed.
           */
          public boolean handleBack() {
                       View view = this.searchHeader;
                       if (view == null || view.getVisibility() != View.VISIBLE) {
                                 return false;
                       }
                       this.searchHeader.setVisibility(View.GONE);
                       this.channelTopLayout.setVisibility(View.VISIBLE);
                       this.searchEditText.setText("");
                       showChannels(this.channelList);
                       return true;
          }

          /**
           * Keeps channels whose name contains the query, with both lowercased in the default
           * locale; a null name never matches. An empty query therefore keeps every named channel.
           * Example: "ro" matches "Radio Rock". The result feeds showChannels, so click positions
           * then index the filtered list. A null channelList does nothing.
           */
          public final void filterChannels(String str) {
                       if (this.channelList != null) {
                                 ArrayList arrayList = new ArrayList();
                                 for (int i = 0; i < this.channelList.size(); i++) {
                                           LiveChannelModel liveChannelWithEpgModel = this.channelList.get(i);
                                           String name = liveChannelWithEpgModel.getName();
                                           if (name != null && name.toLowerCase().contains(str.toLowerCase())) {
                                                     arrayList.add(liveChannelWithEpgModel);
                                           }
                                 }
                                 showChannels(arrayList);
                                 // With no match, showChannels moves focus to the category grid.
                                 // This puts focus back in the search box while the search header
                                 // is open.
                                 if (this.searchHeader.getVisibility() == View.VISIBLE) {
                                           this.searchEditText.requestFocus();
                                 }
                       }
          }

          /**
           * Uses the same three orderings as sortChannels, but saves no preference and runs only
           * when a channel adapter exists. Exceptions are ignored, and the adapter is notified
           * either way. It sorts channelList, which is what the adapter shows unless a search
           * result is on screen.
           */
          public final void sortChannelsByMenu(final int sort_type) {
                       if (this.channelAdapter != null) {
                                 try {
                                           Collections.sort(this.channelList, new Comparator<LiveChannelModel>() {
                                                     @Override
                                                     public int compare(LiveChannelModel o1, LiveChannelModel o2) {
                                                               LiveChannelModel model1;
                                                               LiveChannelModel model2;
                                                               int i = sort_type;
                                                               if (i == 1) {
                                                                         model1 = o1;
                                                                         model2 = o2;
                                                               } else if (i == 3) {
                                                                         return o1.getName().compareToIgnoreCase(o2.getName());
                                                               } else {
                                                                         return i != 4 ? 0 : o2.getName().compareToIgnoreCase(o1.getName());
                                                               }
                                                               return (int) (model1.getNum() - model2.getNum());
                                                     }
                                           });
                                 } catch (Exception unused) {
                                 }
                                 this.channelAdapter.notifyDataSetChanged();
                       }
          }

          /**
           * Returns the first category row whose category name equals activity.currentGroupName
           * and also stores it as activity.categoryIndex. With no match it returns -1 and leaves
           * the activity's index untouched. categoryList must be non-null, and each row it checks
           * must be a LiveChannelModel or the cast throws.
           */
          public final int findCategoryIndex() {
                       for (int i = 0; i < this.categoryList.size(); i++) {
                                 if (((LiveChannelModel) this.categoryList.get(i)).getCategory_name().equals(this.activity.currentGroupName)) {
                                           this.activity.categoryIndex = i;
                                           return i;
                                 }
                       }
                       return -1;
          }

          public final void onCategoryClick(List<BaseModel> list, int i, CategoryAdapter3.CategoryViewHolder viewHolder) {
          }

          /**
           * Replaces any open popup with the category settings menu: refresh, parental control,
           * show or hide archive, sort, and close. Each row closes the popup before acting.
           */
          public final void showCategorySettingsPopup(View Vanchor) {

                       if (this.popupWindow != null) {
                                 this.popupWindow.dismiss();
                       }
                       View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.layout_popup_cat_setting, null);
                       inflate.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.popupanim));
                       LinearLayout linearSortby = inflate.findViewById(R.id.linear_sortby);
                       LinearLayout linearParentalcontrol = inflate.findViewById(R.id.linear_perentalcontrol);
                       LinearLayout linearShowArchive = inflate.findViewById(R.id.linear_showhiearchive);
                       LinearLayout linearRefresh = inflate.findViewById(R.id.linear_refresh);
                       linearRefresh.setVisibility(View.VISIBLE);
                       linearRefresh.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           // Refresh needs MyApplication.isInternetActive, kept by
                                           // onStateChange. Without it, the no-internet dialog
                                           // appears and the popup stays open.
                                           if (!MyApplication.isInternetActive) {
                                                     CustomDialogs.showNoInternetDialog(getRadioChannelActivity(RadioChannelFragment.this), null);
                                                     return;
                                           }
                                           if (getPopupWindow(RadioChannelFragment.this) != null) {
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           // Refresh restarts data fetching for this connection in
                                           // FetchDataActivity, flagged as a refresh with media
                                           // type "live", and finishes the current activity, so
                                           // this screen closes.
                                           Intent intent = new Intent(getRadioChannelActivity(RadioChannelFragment.this), FetchDataActivity.class);
                                           intent.putExtra("connectionInfoModel", RadioChannelFragment.this.connectionInfo);
                                           intent.putExtra("fromMain", true);
                                           intent.putExtra("isrefresh", true);
                                           intent.putExtra("media_type", "live");
                                           getRadioChannelActivity(RadioChannelFragment.this).startActivity(intent);
                                           getRadioChannelActivity(RadioChannelFragment.this).finish();
                                 }
                       });
                       LinearLayout linearClose = inflate.findViewById(R.id.linear_close);
                       this.popupWindow = new PopupWindow(inflate, (int) this.activity.getResources().getDimension(R.dimen.popup_dialog_width), -2, true);
                       linearClose.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (RadioChannelFragment.getPopupWindow(RadioChannelFragment.this) != null) {
                                                     RadioChannelFragment.getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                 }
                       });
                       linearParentalcontrol.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (RadioChannelFragment.getPopupWindow(RadioChannelFragment.this) != null) {
                                                     RadioChannelFragment.getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           getRadioChannelActivity(RadioChannelFragment.this).startact(getRadioChannelActivity(RadioChannelFragment.this), SettingActivity.class, new Intent().putExtra("from", "livetv").putExtra("REQFOR", 1));
                                 }
                       });
                       linearShowArchive.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (RadioChannelFragment.getPopupWindow(RadioChannelFragment.this) != null) {
                                                     RadioChannelFragment.getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           // Flips the stored show-category-archive flag and
                                           // reloads the categories.
                                           if (MyApplication.getInstance().getPrefManager().isShowCategoryArchive()) {
                                                     MyApplication.getInstance().getPrefManager().setShowCategoryArchive(false);
                                           } else {
                                                     MyApplication.getInstance().getPrefManager().setShowCategoryArchive(true);
                                           }
                                           reloadStreamsOf(RadioChannelFragment.this);
                                 }
                       });
                       linearSortby.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (getPopupWindow(RadioChannelFragment.this) != null) {
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           // The sort dialog opens with the saved category sort
                                           // type selected; a choice goes to applySortType, which
                                           // stores it and reloads.
                                           CustomDialogs.showSortByDialog(getRadioChannelActivity(RadioChannelFragment.this), getSortType(RadioChannelFragment.this), new DialogListeners.SortDialogListener() {
                                                     @Override
                                                     public void onSortSelected(Dialog dialog, int sort_type) {
                                                               applySort(RadioChannelFragment.this, sort_type);
                                                     }
                                           });
                                 }
                       });
                       if (!(this.popupWindow == null || Vanchor == null)) {
                                 Rect rect = new Rect();
                                 Rect rect2 = new Rect();
                                 // For each view the global rect overwrites the local one just
                                 // filled in, so only window coordinates count: x is the category
                                 // column's left edge and y is the settings button's bottom.
                                 this.topicSettingButton.getLocalVisibleRect(rect);
                                 this.topicSettingButton.getGlobalVisibleRect(rect);
                                 this.categoryLayout.getLocalVisibleRect(rect2);
                                 this.categoryLayout.getGlobalVisibleRect(rect2);
                                 this.popupWindow.showAtLocation(Vanchor, 51, rect2.left, rect.bottom);
                       }
          }

          /**
           * Replaces any open popup with the channel settings menu: show or hide archive, sort,
           * and close. Position is computed as in the category popup, shifted 60 px right of the
           * channel column's left edge.
           */
          public final void showChannelSettingsPopup(View vanchor) {
                       if (this.popupWindow != null) {
                                 this.popupWindow.dismiss();
                       }
                       View inflate = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.layout_popup_channel_setting, null);
                       inflate.setAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.popupanim));
                       LinearLayout linearSortby = inflate.findViewById(R.id.linear_sortby);
                       LinearLayout linearShowArchive = inflate.findViewById(R.id.linear_showhiearchive);
                       LinearLayout linearClose = inflate.findViewById(R.id.linear_close);
                       this.popupWindow = new PopupWindow(inflate, (int) this.activity.getResources().getDimension(R.dimen.popup_dialog_width), -2, true);
                       linearClose.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (getPopupWindow(RadioChannelFragment.this) != null) {
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                 }
                       });
                       linearShowArchive.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (getPopupWindow(RadioChannelFragment.this) != null) {
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           // Flips the stored show-channel-archive flag, then
                                           // reloads from the category list down, not just the
                                           // channels.
                                           if (MyApplication.getInstance().getPrefManager().isShowChannelArchive()) {
                                                     MyApplication.getInstance().getPrefManager().setShowChannelArchive(false);
                                           } else {
                                                     MyApplication.getInstance().getPrefManager().setShowChannelArchive(true);
                                           }
                                           callReloadStreams(RadioChannelFragment.this);
                                 }
                       });
                       linearSortby.setOnClickListener(new View.OnClickListener() {
                                 @Override
                                 public void onClick(View view) {
                                           if (getPopupWindow(RadioChannelFragment.this) != null) {
                                                     getPopupWindow(RadioChannelFragment.this).dismiss();
                                           }
                                           // Copies the saved channel sort type into the shared
                                           // AppConstants value before the sort dialog opens; the
                                           // choice goes to sortChannels, which saves it and
                                           // reorders channelList.
                                           AppConstants.currentChannelSortType = MyApplication.getPref().getChannelSortType();
                                           CustomDialogs.showSortByDefaultDialog(getRadioChannelActivity(RadioChannelFragment.this), new DialogListeners.SortDialogListener() {
                                                     @Override
                                                     public void onSortSelected(Dialog dialog, int sort_type) {
                                                               sortChannelsAndSave(RadioChannelFragment.this, sort_type, channelList);
                                                     }
                                           });
                                 }
                       });
                       if (!(this.popupWindow == null || vanchor == null)) {
                                 Rect rect = new Rect();
                                 Rect rect2 = new Rect();
                                 this.channelSettingButton.getLocalVisibleRect(rect);
                                 this.channelSettingButton.getGlobalVisibleRect(rect);
                                 this.channelLayout.getLocalVisibleRect(rect2);
                                 this.channelLayout.getGlobalVisibleRect(rect2);
                                 this.popupWindow.showAtLocation(vanchor, 51, rect2.left + 60, rect.bottom);
                       }
          }

          /**
           * Steps through the activity's channelList, used here as the category list, and wraps
           * from the last entry to the first. For example, with 4 entries at index 3, the
           * candidate is index 0. currentGroupName is set to the candidate before the checks.
           * Archived candidates are skipped by recursing, and so are names without "24" while
           * show24CategoriesOnly is set. A parental candidate goes to navigateCategory, and any
           * other one loads. If every candidate is skipped, currentGroupName stays on the last one
           * checked and nothing loads.
           */
          public final void moveToNextCategory() {
                       LiveChannelModel liveChannelWithEpgModel;
                       AppUtils.log("right123_", "onRightClick");
                       AppUtils.log("right123_", String.valueOf(this.activity.channelList));
                       if (this.activity.channelList != null && this.activity.findCategoryIndex() != -1) {
                                 int findCategoryIndex = this.activity.findCategoryIndex();
                                 if (findCategoryIndex == this.activity.channelList.size() - 1) {
                                           liveChannelWithEpgModel = this.activity.channelList.get(0);
                                 } else {
                                           liveChannelWithEpgModel = this.activity.channelList.get(findCategoryIndex + 1);
                                 }
                                 this.activity.currentGroupName = liveChannelWithEpgModel.getCategory_name();
                                 if (liveChannelWithEpgModel.isArchive()) {
                                           // Each skip counts toward categorySkipCount, which
                                           // stops the recursion after one pass over the list.
                                           if (++categorySkipCount < this.activity.channelList.size()) {
                                                     moveToNextCategory();
                                           }
                                 } else if (!liveChannelWithEpgModel.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                                           if (++categorySkipCount < this.activity.channelList.size()) {
                                                     moveToNextCategory();
                                           }
                                 } else if (liveChannelWithEpgModel.isParental_control()) {
                                           navigateCategory("right", liveChannelWithEpgModel);
                                 } else {
                                           selectCategoryGroup(liveChannelWithEpgModel.getCategory_name());
                                 }
                                 categorySkipCount = 0;
                       }
          }

          /**
           * Mirror of moveToNextCategory going backwards; index 0 wraps to the last entry, and
           * skips, parental prompts and the lap limit work the same way.
           */
          public final void moveToPreviousCategory() {
                       LiveChannelModel liveChannelWithEpgModel;
                       if (this.activity.channelList != null && this.activity.findCategoryIndex() != -1) {
                                 int findCategoryIndex = this.activity.findCategoryIndex();
                                 if (findCategoryIndex == 0) {
                                           liveChannelWithEpgModel = this.activity.channelList.get(this.activity.channelList.size() - 1);
                                           this.activity.currentGroupName = liveChannelWithEpgModel.getCategory_name();
                                 } else {
                                           liveChannelWithEpgModel = this.activity.channelList.get(findCategoryIndex - 1);
                                           this.activity.currentGroupName = liveChannelWithEpgModel.getCategory_name();
                                 }
                                 if (liveChannelWithEpgModel.isArchive()) {
                                           if (++categorySkipCount < this.activity.channelList.size()) {
                                                     moveToPreviousCategory();
                                           }
                                 } else if (!liveChannelWithEpgModel.getCategory_name().contains("24") && AppConstants.show24CategoriesOnly) {
                                           if (++categorySkipCount < this.activity.channelList.size()) {
                                                     moveToPreviousCategory();
                                           }
                                 } else if (liveChannelWithEpgModel.isParental_control()) {
                                           navigateCategory("left", liveChannelWithEpgModel);
                                 } else {
                                           selectCategoryGroup(liveChannelWithEpgModel.getCategory_name());
                                 }
                                 categorySkipCount = 0;
                       }
          }

          public final void showSortMenu(View Vanchor, final DialogListeners.SortDialogListener sortListener, String mediatype) {
          }

          @Override
          public void onClick(View view) {
                       // Dispatches by view id; views without a case, such as playerView and the
                       // cast-off button, fall to default and do nothing.
                       switch (view.getId()) {
                                 case R.id.btn_cast_on:
                                           onCastClick();
                                           return;
                                 case R.id.btn_search_cancel:
                                           // Clears the query and shows the full list but leaves
                                           // the search header open, unlike the back button below.
                                           searchEditText.setText("");
                                           showChannels(channelList);
                                           return;
                                 case R.id.iv_left_category:
                                           moveToPreviousCategory();
                                           return;
                                 case R.id.iv_right_category:
                                           moveToNextCategory();
                                           return;
                                 case R.id.iv_search_back:
                                           searchEditText.setText("");
                                           showChannels(channelList);
                                           channelTopLayout.setVisibility(View.VISIBLE);
                                           searchHeader.setVisibility(View.GONE);
                                           return;
                                 case R.id.live_menu:
                                           RadioChannelActivity baseActivity = activity;
                                           showSortMenu(view, new DialogListeners.SortDialogListener() {
                                                     @Override
                                                     public void onSortSelected(Dialog dialog, int sort_type) {
                                                               applyChannelSort(RadioChannelFragment.this, sort_type);
                                                     }
                                           }, baseActivity.mediaType);
                                           return;
                                 case R.id.live_search:
                                           // INVISIBLE rather than GONE, so the top bar keeps its
                                           // space while the search header covers it.
                                           channelTopLayout.setVisibility(View.INVISIBLE);
                                           searchHeader.setVisibility(View.VISIBLE);
                                           searchEditText.requestFocus();
                                           return;
                                 case R.id.iv_settingtopic:
                                           showCategorySettingsPopup(view);
                                           return;
                                 case R.id.iv_settingch:
                                           showChannelSettingsPopup(view);
                                           return;
                                 default:
                                           return;
                       }
          }

          public final void onCastClick() {
          }

          /**
           * Looks up every view and attaches listeners; it must run before reloadStreams or any
           * popup, since those use these fields. categoryGrid is assigned last, after the
           * listeners, and before onCreateView calls reloadStreams.
           */
          public final void bindViews(View view) {
                       Log.e(TAG, "bindViews: ");
                       detailsLayout = view.findViewById(R.id.radioChannelDetails);
                       channelLayout = view.findViewById(R.id.ll_channel);
                       liveLayout = view.findViewById(R.id.ll_live);
                       categoryLayout = view.findViewById(R.id.ll_cat);
                       channelTopLayout = view.findViewById(R.id.rl_channel_top);
                       categoryNameView = view.findViewById(R.id.text_channel_category_name);
                       leftCategoryButton = view.findViewById(R.id.iv_left_category);
                       rightCategoryButton = view.findViewById(R.id.iv_right_category);
                       channelGrid = view.findViewById(R.id.recycler_channels);
                       channelProgressBar = view.findViewById(R.id.channel_progressBar);
                       noChannelView = view.findViewById(R.id.live_classic_no_channel);
                       channelNameLabel = view.findViewById(R.id.live_classic_channel_name);
                       p2pIndicatorView = view.findViewById(R.id.p2pindicator);
                       p2pView = view.findViewById(R.id.view_p2p);
                       epgDetailsLayout = view.findViewById(R.id.ll_epg_details);
                       currentEpgTime = view.findViewById(R.id.live_classic_current_epg_time);
                       currentEpgName = view.findViewById(R.id.live_classic_current_epg_name);
                       currentEpgDescription = view.findViewById(R.id.live_classic_current_epg_description);
                       epgProgressBar = view.findViewById(R.id.live_classic_epg_progress);
                       playerView = view.findViewById(R.id.player_view);
                       downloadSpeedView = view.findViewById(R.id.text_downloadspeed);
                       nextEpgTime = view.findViewById(R.id.live_classic_next_epg_time);
                       nextEpgName = view.findViewById(R.id.live_classic_next_epg_name);
                       secondNextEpgTime = view.findViewById(R.id.live_classic_sec_next_epg_time);
                       secondNextEpgName = view.findViewById(R.id.live_classic_sec_next_epg_name);
                       noEpgView = view.findViewById(R.id.live_classic_no_epg);
                       channelNameView = view.findViewById(R.id.radio_channel_name);
                       castFrame = view.findViewById(R.id.frame_cast);
                       castOnButton = view.findViewById(R.id.btn_cast_on);
                       castOffButton = view.findViewById(R.id.btn_cast_off);
                       searchButton = view.findViewById(R.id.live_search);
                       menuButton = view.findViewById(R.id.live_menu);
                       searchHeader = view.findViewById(R.id.rl_search_header);
                       searchBackButton = view.findViewById(R.id.iv_search_back);
                       searchEditText = view.findViewById(R.id.et_search);
                       searchCancelButton = view.findViewById(R.id.btn_search_cancel);
                       topicSettingButton = view.findViewById(R.id.iv_settingtopic);
                       channelSettingButton = view.findViewById(R.id.iv_settingch);
                       leftCategoryButton.setOnClickListener(this);
                       rightCategoryButton.setOnClickListener(this);
                       searchButton.setOnClickListener(this);
                       menuButton.setOnClickListener(this);
                       castOnButton.setOnClickListener(this);
                       castOffButton.setOnClickListener(this);
                       searchBackButton.setOnClickListener(this);
                       searchCancelButton.setOnClickListener(this);
                       playerView.setOnClickListener(this);
                       topicSettingButton.setOnClickListener(this);
                       channelSettingButton.setOnClickListener(this);

                       // A focused settings button scales up and is tinted with the focus color;
                       // losing focus scales it back and tints it white. setFillAfter keeps the
                       // scaled size after the animation ends.
                       topicSettingButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                 @Override
                                 public void onFocusChange(View view, boolean b) {
                                           if (b) {
                                                     Animation loadAnimation = AnimationUtils.loadAnimation(getRadioChannelActivity(RadioChannelFragment.this), R.anim.scale_in_tv);
                                                     getTopicSettingButton(RadioChannelFragment.this).startAnimation(loadAnimation);
                                                     loadAnimation.setFillAfter(true);
                                                     getTopicSettingButton(RadioChannelFragment.this).setColorFilter(ContextCompat.getColor(getRadioChannelActivity(RadioChannelFragment.this), R.color.splash_focus_color));
                                 } else {
                                                     Animation loadAnimation2 = AnimationUtils.loadAnimation(getRadioChannelActivity(RadioChannelFragment.this), R.anim.scale_out_tv);
                                                     getTopicSettingButton(RadioChannelFragment.this).startAnimation(loadAnimation2);
                                                     loadAnimation2.setFillAfter(true);
                                                     getTopicSettingButton(RadioChannelFragment.this).setColorFilter(ContextCompat.getColor(getRadioChannelActivity(RadioChannelFragment.this), com.fof.android.vlcplayer.R.color.white));
                                 }
                       }
                       });
               channelSettingButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                 @Override
                                 public void onFocusChange(View view, boolean b) {
                                           if (b) {
                                                     Animation loadAnimation = AnimationUtils.loadAnimation(getRadioChannelActivity(RadioChannelFragment.this), R.anim.scale_in_tv);
                                                     getChannelSettingButton(RadioChannelFragment.this).startAnimation(loadAnimation);
                                                     loadAnimation.setFillAfter(true);
                                                     getChannelSettingButton(RadioChannelFragment.this).setColorFilter(ContextCompat.getColor(getRadioChannelActivity(RadioChannelFragment.this), R.color.splash_focus_color));
                                 } else {
                                                     Animation loadAnimation2 = AnimationUtils.loadAnimation(getRadioChannelActivity(RadioChannelFragment.this), R.anim.scale_out_tv);
                                                     getChannelSettingButton(RadioChannelFragment.this).startAnimation(loadAnimation2);
                                                     loadAnimation2.setFillAfter(true);
                                                     getChannelSettingButton(RadioChannelFragment.this).setColorFilter(ContextCompat.getColor(getRadioChannelActivity(RadioChannelFragment.this), com.fof.android.vlcplayer.R.color.white));
                                 }
                       }
                       });

                       // Every query change filters the channels straight away through
                       // filterChannels.
                       searchEditText.setSearchListener(new SearchEditTextView.SearchListener() {
                                 @Override
                                 public void onQueryChanged(CharSequence charSequence) {
                                           searchChannels(RadioChannelFragment.this, charSequence.toString());
                                 }
                       });
                       categoryGrid = view.findViewById(R.id.live_category_recycler);
          }

          /**
           * Registers with EventBus for updateAdapter; onDestroyView unregisters, so each created
           * view has one registration. Binding comes before reloadStreams because the load ends in
           * views found by bindViews.
           */
          @Override
          public View onCreateView(LayoutInflater layoutInflater, ViewGroup view, Bundle bundle) {
                       View inflate = layoutInflater.inflate(R.layout.fragment_radio_classic_purple, view, false);
                       EventBus.getDefault().register(this);
                       bindViews(inflate);
                       reloadStreams();
                       startClockTimer();
                       return inflate;
          }

          @Override
          public void onCreate(Bundle bundle) {
                       super.onCreate(bundle);
                       this.networkMonitor = NetworkMonitor.NetworkMonitorHolder.getInstance(this.requireContext());
                       this.activity = (RadioChannelActivity) getActivity();
                       this.connectionInfo = this.activity.connectionInfo;
                       isCreated = false;
                       this.remoteConfig = MyApplication.getremoteconfig();
                       this.timeFormat = CommonMethods.getTimeDisplayFormat(this.activity);
                       if (getArguments() != null) {
                                 this.mParam1 = getArguments().getString(ARG_PARAM1);
                                 this.mParam2 = getArguments().getString(ARG_PARAM2);
                       }
          }

          @Override
          public void onPause() {
                       super.onPause();

          }

          @Override
          public void onResume() {
                       super.onResume();
          }


          @Override
          public void onDestroyView() {
                       super.onDestroyView();
                       EventBus.getDefault().unregister(this);
          }

          /**
           * Disposes the focus timer only here, so it keeps ticking between onDestroyView and
           * onDestroy.
           */
          @Override
          public void onDestroy() {
                       super.onDestroy();
                       Disposable disposable = this.refreshDisposable;
                       if (disposable != null) {
                                 disposable.dispose();
                                 this.refreshDisposable = null;
                       }

          }

          @Override
          public void onRequestPermissionsResult(int i, @NonNull String[] strArr, @NonNull int[] iArr) {
                       super.onRequestPermissionsResult(i, strArr, iArr);
                       if (i == 1) {
                                 if (iArr.length <= 0 || iArr[0] != 0) {
                                           Log.e(TAG, "onRequestPermissionsResult: permission not  done");
                                           selectCategoryGroup(this.activity.currentGroupName);
                                 } else {
                                           Log.e(TAG, "onRequestPermissionsResult: permission done");
                                           selectCategoryGroup(this.activity.currentGroupName);
                                 }
                       }
          }

          /**
           * Delivered on the main thread by EventBus. It adjusts the channel count of the category
           * row at index 1, which requires at least two rows. An add raises it by one; a remove
           * lowers it but not below 0. For example, 5 becomes 6 on add, and 0 stays 0 on remove.
           * Only row 1 is then redrawn.
           */
          @Subscribe(threadMode = ThreadMode.MAIN)
          public void updateAdapter(FavouriteEvent favouriteEvent) {
                       Log.e(TAG, "updateAdapter: called currentSelectedPosition:" + favouriteEvent.getPosition());
                       if (this.categoryAdapter == null || this.categoryList == null || this.categoryList.size() < 2) {
                                 return;
                       }
                       if (favouriteEvent.isAdd()) {
                                 if (this.categoryList.get(1) instanceof LiveChannelModel) {
                                           ((LiveChannelModel) this.categoryList.get(1)).setChannel_count_per_group(((LiveChannelModel) this.categoryList.get(1)).getChannel_count_per_group() + 1);
                                 }
                       } else if ((this.categoryList.get(1) instanceof LiveChannelModel) && ((LiveChannelModel) this.categoryList.get(1)).getChannel_count_per_group() != 0) {
                                 ((LiveChannelModel) this.categoryList.get(1)).setChannel_count_per_group(((LiveChannelModel) this.categoryList.get(1)).getChannel_count_per_group() - 1);
                       }
                       this.categoryAdapter.notifyItemChanged(1, this.categoryList);
          }

          /**
           * onStop removes pending dismissals, so dialogs still showing here get their dismissal
           * posted again with the same delays.
           */
          @Override
          public void onStart() {
                       super.onStart();
                       networkMonitor.observe(this);
                       if (loadingDialog != null && loadingDialog.isShowing()) {
                                 loadingHandler.postDelayed(hideLoadingRunnable, 1000);
                       }
                       if (archiveDialog != null && archiveDialog.isShowing()) {
                                 archiveHandler.postDelayed(hideArchiveRunnable, 2000);
                       }
          }

          @Override
          public void onStop() {
                       super.onStop();
                       networkMonitor.observe(this);
                       archiveHandler.removeCallbacks(hideArchiveRunnable);
                       loadingHandler.removeCallbacks(hideLoadingRunnable);
          }

          /**
           * Only a Connected state whose isConnected() is true sets the global flag to true; every
           * other state sets it to false.
           */
          @Override
          public void onStateChange(@NonNull NetworkMonitor.NetworkState state) {
                       boolean isconnected = false;


                       Log.e(TAG, "onStateChange: called class ->" + state.getClass());
                       if (state instanceof NetworkMonitor.NetworkState.Connected) {
                                 isconnected = ((NetworkMonitor.NetworkState.Connected) state).isConnected();
                       }
                       Log.e(TAG, "onStateChange: called ->" + isconnected);
                       MyApplication.isInternetActive = isconnected;
          }

          /**
           * A null channel does nothing. When the remote config has recent_play set and
           * default_play unset, saveRecentChannel runs first. The default or built-in player name
           * plays in the app; any other package name opens an external player. The adapter is
           * refreshed in both cases.
           */
          public final void playClickedChannel(List<LiveChannelModel> channelList, LiveChannelModel channelmodel, int position, String package_name) {


                       Log.e("RadioChannelFragment", "onChannelClick: package_name:" + package_name);
                       Log.e("RadioChannelFragment", "onChannelClick: remoteConfigModel:" + remoteConfig);
                       if (channelmodel != null) {
                                 Log.e("RadioChannelFragment", "onChannelClick: package_name 1");
                                 if (remoteConfig != null) {
                                           Log.e("RadioChannelFragment", "onChannelClick: package_name 2");
                                           Log.e("RadioChannelFragment", "onChannelClick: rm is not null");
                                           System.out.print("onChannelClick: remoteConfigModel" + remoteConfig);
                                           if (remoteConfig.isRecent_play() && !remoteConfig.isDefault_play()) {
                                                     Log.e("RadioChannelFragment", "onChannelClick: set  recent");
                                                     {
                                                               saveRecentChannel(channelmodel);
                                                     }
                                           } else {
                                                     Log.e("RadioChannelFragment", "onChannelClick: set not recent");
                                           }
                                 } else {
                                           Log.e("RadioChannelFragment", "onChannelClick: rm is  null");
                                 }
                                 Log.e("RadioChannelFragment", "onChannelClick: package_name 7");
                                 if (package_name.equals(AppConstants.DEFAULT_PLAYER) || package_name.equals(AppConstants.BUILT_IN_PLAYER)) {
                                           Log.e("RadioChannelFragment", "onChannelClick: package_name 8");
                                           // Takes the channel from the given list at position,
                                           // the adapter's own list, rather than the clicked
                                           // model.
                                           activity.currentPlayingChannel = channelList.get(position);
                                           // While the FAVOURITES group (any case) is current, it
                                           // stays current; otherwise the group follows the played
                                           // channel's category.
                                           if (!activity.currentGroupName.equalsIgnoreCase("FAVOURITES")) {
                                                     Log.e("RadioChannelFragment", "onChannelClick: package_name 9");
                                                     activity.currentGroupName = channelmodel.getCategory_name();

                                           }
                                           channelNameView.setText("" + activity.currentPlayingChannel.getName());
                                           activity.playChannel(activity.currentPlayingChannel);
                                 } else {
                                           Log.e("RadioChannelFragment", "onChannelClick: package_name 10");
                                           playChannel(channelmodel, package_name);
                                 }
                                 channelAdapter.notifyDataSetChanged();
                       }


          }

          /**
           * The argument is not read. Clearing currentPlayingChannel before the load lets
           * loadChannelsForCategory choose the channel again from findSelectedChannel.
           */
          public final void selectItem(BaseModel baseModel) {
                       this.activity.currentPlayingChannel = null;
                       selectCategoryGroup(this.activity.currentGroupName);
          }

          /**
           * A null name is ignored. Otherwise the header shows the name and the category's
           * channels load in the background.
           */
          public final void selectCategoryGroup(String str) {
                       AppUtils.log("key123_currentlyPlayingModel", String.valueOf(str));
                       if (str != null) {
                                 categoryNameView.setText(str);
                                 loadChannelsForCategory(str);
                       }
          }

          /**
           * A stream id containing "http" anywhere is used as the full URL. Any other id is turned
           * into a "live" URL with the "ts" extension for this connection by
           * CommonMethods.buildStreamUrl. A null URL opens nothing.
           */
          public final void playChannel(LiveChannelModel liveChannelModel, String str) {
                       String buildStreamUrl;
                       if (liveChannelModel.getStream_id().contains("http")) {
                                 buildStreamUrl = liveChannelModel.getStream_id();
                       } else {
                                 buildStreamUrl = CommonMethods.buildStreamUrl(this.activity, this.connectionInfo, "live", liveChannelModel.getStream_id(), "ts");
                       }
                       if (buildStreamUrl != null) {
                                 CommonMethods.openExternalPlayer(activity, str, buildStreamUrl);
                       }
          }

          /**
           * Left moves to the previous category and right to the next, only when focus is on a
           * channel row or the no-channel text and isSettingsVisible is true. A left press that
           * fails its check falls through to the identical check below, fails again and returns
           * false. Other keys, and any action other than 0, return false so the caller handles
           * them.
           */
          public boolean handleKeyEvent(int i, KeyEvent keyEvent) {
                       AppUtils.log("keycode12as3_", String.valueOf(i));
                       AppUtils.log("keycode12as3_getCurrentFocus", String.valueOf(this.activity.getCurrentFocus()));
                       this.settingsVisible = isSettingsVisible();
                       // 21 and 22 are the D-pad left and right key codes
                       if (keyEvent.getAction() == 0) {
                                 if (i != 21) {
                                           if (i != 22) {
                                                     return false;
                                           }
                                 } else if (this.activity.getCurrentFocus() != null && (this.activity.getCurrentFocus().getId() == R.id.ll_live_channel_item || this.activity.getCurrentFocus().getId() == R.id.live_classic_no_channel) && this.settingsVisible) {
                                           moveToPreviousCategory();
                                           return true;
                                 }
                                 if (this.activity.getCurrentFocus() != null && (this.activity.getCurrentFocus().getId() == R.id.ll_live_channel_item || this.activity.getCurrentFocus().getId() == R.id.live_classic_no_channel) && this.settingsVisible) {
                                           moveToNextCategory();
                                           return true;
                                 }
                       }
                       return false;
          }
}
