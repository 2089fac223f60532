/*
 * Builds and shows the app's full-screen dialogs and popups for settings, parental passwords,
 * player selection, sorting, language, account details and connectivity. Each method inflates a
 * layout into a Dialog or PopupWindow and wires its buttons either to preference writes or to
 * listener callbacks. Static fields carry state between dialogs. The player-selection dialog
 * stores its row views, and the popups and player chooser compare against them to learn which
 * category launched them. The player lists and their adapters are also kept, so that key handling,
 * long-press removal and deletion can reach them after the background loads finish. Language state
 * passes from buildLanguageList to showLanguageDialog and on to showRestartDialog, so those run in
 * that order.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.DasboardActivity;
import brinenia.tv.videoplayer.ui.activities.LiveTVActivity;
import brinenia.tv.videoplayer.ui.activities.SettingActivity;
import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.ExternalPlayerModel;
import brinenia.tv.videoplayer.ui.models.LanguageModel;
import brinenia.tv.videoplayer.ui.models.XstreamUserInfoModel;
import brinenia.tv.videoplayer.views.LiveVerticalGridView;

import io.neun.DialogListeners.ConfirmListener;
import io.neun.DialogListeners.ExitMultiscreenListener;
import io.neun.DialogListeners.InfoListener;
import io.neun.DialogListeners.NoInternetListener;
import io.neun.DialogListeners.ParentalDialogListener;
import io.neun.DialogListeners.PermissionListener;
import io.neun.DialogListeners.PlayerChooserListener;
import io.neun.DialogListeners.ProgressListener;
import io.neun.DialogListeners.SortDialogListener;
import io.neun.DialogListeners.UpdateByListener;
import io.neun.LanguageAdapter.LanguageItemListener;
import io.neun.LanguageAdapter.LanguageViewHolder;
import io.neun.PlayerAdapter.PlayerItemListener;
import io.neun.PlayerAdapter.PlayerViewHolder;
import io.neun.PopupAdapter.PopupItemListener;
import io.neun.PopupAdapter.PopupViewHolder;
import io.neun.StreamFormatAdapter.StreamFormatListener;
import io.neun.StreamFormatAdapter.StreamFormatViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.annotation.NonNull;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

import okhttp3.RequestBody;

/**
 * Has only static members, so every field works as process-wide state. Showing a second dialog of
 * the same kind replaces the views, lists and adapters left by the first, and any handler still
 * attached to the earlier dialog then reads the newer values.
 */
public class CustomDialogs {

    public static final String TAG = "CustomDialogs";


    /**
     * Row views of the most recently shown player-selection dialog, assigned in
     * showPlayerSelectionDialog. The player popup and the external player dialog compare the view
     * they were opened from against these by reference to decide which player preference to write.
     * They are null until that dialog has been shown once.
     */
    public static TextView liveTvTextView;
    public static TextView movieTextView;
    public static TextView seriesTextView;
    public static TextView epgTextView;
    public static TextView primeVideoTextView;
    public static TextView cloudTimeshiftTextView;
    public static TextView catchupTextView;
    /**
     * List bound to the external player dialog. Index 0 is DEFAULT_PLAYER, index 1 is EXO_PLAYER,
     * and saved players from ContentRepository follow. A new list replaces it on every load, and
     * the installed-player scan reads it to skip packages that are already listed.
     */
    public static List<ExternalPlayerModel> externalPlayers;
    /**
     * Adapter of the external player grid. It is kept so that a long-press removal can notify the
     * same adapter after the row has been deleted.
     */
    public static PlayerAdapter externalPlayerAdapter;
    /**
     * Add button of the external player dialog. onKeyDown moves focus here when DPAD down is
     * pressed on the last row.
     */
    public static TextView addPlayerButton;
    /**
     * Players found by the package query in showInstalledPlayerDialog, minus any package already
     * in externalPlayers. Rows are removed from it one at a time as they are clicked.
     */
    public static List<ExternalPlayerModel> installedPlayers;
    public static PlayerAdapter installedPlayerAdapter;
    /**
     * Cancel button of the installed player dialog, which is the focus target for DPAD down on
     * that dialog's last row.
     */
    public static TextView installedCancelButton;
    /**
     * Single popup shared by showPlayerPopup and showRemovePlayerPopup. Each of them dismisses the
     * popup already open before creating a new one, so at most one of these popups is on screen.
     */
    public static PopupWindow popupWindow;
    /**
     * Row index last clicked in the stream-format dialog. As a static int it starts at 0 and keeps
     * its value between openings. Pressing OK without a click therefore saves row 0 on first use,
     * and the previous choice after that.
     */
    public static int streamFormatIndex;
    /**
     * Language list built for the open language dialog. The OK handler reads the chosen entry from
     * it by selectedLanguageIndex.
     */
    public static ArrayList<LanguageModel> languages;
    /**
     * Position of the stored language code in the list from buildLanguageList. showLanguageDialog
     * uses it to scroll and preselect, then sets it to -1. Before the first build it is 0, the
     * default of a static int, not -1.
     */
    public static int currentLanguageIndex;
    /**
     * Language code stored at the moment the language dialog opened. Cancel in that dialog and No
     * in the restart dialog both write it back to preferences, which undoes a code saved by OK.
     */
    public static String currentLanguageCode;


    /**
     * Grid position last selected in the external player dialog, or -1 before any selection.
     * onKeyDown compares it with the list size to detect the last row.
     */
    public static int focusedPlayerIndex = -1;
    /**
     * Same role as focusedPlayerIndex, for the installed player dialog and its list.
     */
    public static int installedFocusIndex = -1;
    /**
     * Row chosen in the language dialog, set either by the preselection or by a click. OK reads
     * the language at this index.
     */
    public static int selectedLanguageIndex = -1;

    /**
     * Gives the same result as validateChangePasswordFields; the change-password dialog calls
     * through here.
     */
    public static boolean checkChangePassword(EditText et_oldpass, EditText sp_et_password, EditText sp_et_confirm_password, Context mContext) {
        return validateChangePasswordFields(et_oldpass, sp_et_password, sp_et_confirm_password, mContext);
    }

    /**
     * Reports the choice made in showExitDialog: onConfirm for the yes button and onCancel for the
     * no button.
     */
    public interface ExitCallback {
        void onConfirm();

        void onCancel();
    }


    /**
     * Shows a full-screen yes/no dialog and reports the choice through ExitCallback. Unlike the
     * other dialogs it uses the ThemeDialogApp style. Each button dismisses before calling back,
     * so a callback that opens another dialog does not leave this one on top. With a null
     * callback, the buttons only close the dialog.
     */
    public static void showExitDialog(Context mContext, CustomDialogs.ExitCallback callback) {
        Log.e(TAG, "exitDialog: called...1");

        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialogApp);
        dialog.setContentView(R.layout.dialog_exit_player);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        Log.e(TAG, "exitDialog: called...2");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
        Log.e(TAG, "exitDialog: called...3");
        // Stretches the dialog window over the whole screen. The size is set after setContentView
        // and before show, as in the other dialogs here.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Accessors for the player-selection row views. Each returns null until
     * showPlayerSelectionDialog has run.
     */
    public static TextView getMovieTextView() {
        return movieTextView;
    }

    public static TextView getSeriesTextView() {
        return seriesTextView;
    }

    public static TextView getEpgTextView() {
        return epgTextView;
    }

    public static TextView getPrimeVideoTextView() {
        return primeVideoTextView;
    }

    public static TextView getCatchupTextView() {
        return catchupTextView;
    }

    public static TextView getCloudTimeshiftTextView() {
        return cloudTimeshiftTextView;
    }

    public static int getFocusedPlayerIndex() {
        return focusedPlayerIndex;
    }

    /**
     * Stores the index and returns it unchanged, so a caller can assign and use it in one
     * expression.
     */
    public static int setFocusedPlayerIndex(int focusedPlayerIndex) {
        CustomDialogs.focusedPlayerIndex = focusedPlayerIndex;
        return focusedPlayerIndex;
    }

    /**
     * Builds the language list from a name-to-code map and records in currentLanguageIndex where
     * the stored language code falls. Rows follow the HashMap's iteration order, not the order of
     * the put calls. Positions are therefore only meaningful for the list returned by this call.
     */
    public static ArrayList<LanguageModel> buildLanguageList() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Twenty distinct display names, each mapped to one language code. A name added twice
        // would keep only its last code.
        hashMap.put("English", "en");
        hashMap.put("Italian", "it");
        hashMap.put("Polish", "pl");
        hashMap.put("Tagalog", "tl");
        hashMap.put("Vietnamese", "vi");
        hashMap.put("Korean", "ko");
        hashMap.put("Japanese", "ja");
        hashMap.put("Greek", "el");
        hashMap.put("Armenian", "hy");
        hashMap.put("Croatian", "hr");
        hashMap.put("Slovenian", "sk");
        hashMap.put("Serbian", "sr");
        hashMap.put("Russian", "ru");
        hashMap.put("Indonesian", "in");
        hashMap.put("French", "fr");
        hashMap.put("Spanish", "es");
        hashMap.put("Chinese", "zh");
        hashMap.put("Arabic", "ar");
        hashMap.put("Portuguese", "pt");
        hashMap.put("German", "de");

        // Copying the keys into a list fixes one order for both the index loop and the returned
        // list, so k is the same position in each.
        List<String> languages = new ArrayList<>(hashMap.keySet());
        ArrayList<LanguageModel> languageList = new ArrayList<>();
        for (int k = 0; k < languages.size(); k++) {
            LanguageModel languageModel = new LanguageModel();
            languageModel.setName(languages.get(k));
            languageModel.setCode(hashMap.get(languages.get(k)));
            // Only a match updates currentLanguageIndex; with no match it keeps its old value.
            // Example: if the stored code is "fr" and "French" comes out at k = 7,
            // currentLanguageIndex becomes 7 and the dialog later scrolls to row 7.
            if (MyApplication.getInstance().getPrefManager().getLanguageCode().equals(languageModel.getCode())) {
                currentLanguageIndex = k;
            }
            languageList.add(languageModel);
        }

        return languageList;
    }

    /**
     * Checks a new parental password in this order: not empty, at least four characters, parseable
     * as an int, confirmation not empty, and confirmation equal to the password ignoring case. The
     * first failure marks its field or shows a toast and returns false, so only one error appears
     * at a time.
     */
    public static boolean validateNewPassword(EditText sp_et_password, EditText sp_et_confirm_password, Context mContext) {
        if (sp_et_password.getText().toString().length() <= 0) {
            sp_et_password.setError(mContext.getString(R.string.login_enter_password));
            sp_et_password.requestFocus();

            return false;
        } else if (sp_et_password.getText().toString().length() < 4) {
            sp_et_password.setError(mContext.getString(R.string.str_error_password_4_digit));
            sp_et_password.requestFocus();
            return false;
        } else {
            String str_password = sp_et_password.getText().toString();
            try {
                // Integer.parseInt accepts only an optional sign followed by decimal digits within
                // the int range. Both "12ab" and any number above 2147483647 fail here with the
                // four-digit message, which appears as a toast rather than on the field.
                Integer.parseInt(str_password);

            } catch (NumberFormatException e) {
                AppUtils.showErrorToast(mContext, mContext.getString(R.string.str_error_password_4_digit));

                return false;
            }

            if (sp_et_confirm_password.getText().toString().length() <= 0) {
                sp_et_confirm_password.setError(mContext.getString(R.string.login_enter_confirm_password));
                sp_et_confirm_password.requestFocus();
                return false;
            } else if (!sp_et_password.getText().toString().equalsIgnoreCase(sp_et_confirm_password.getText().toString())) {
                AppUtils.showErrorToast(mContext, mContext.getString(R.string.login_confirm_password_same));
                return false;
            }
        }

        return true;
    }

    /**
     * Validates the change-password form: all three fields filled, the old entry matching the
     * stored parental password, the new entry different from the stored one, and the confirmation
     * equal to the new entry. Comparisons ignore case, and each failure shows one error and
     * returns false.
     */
    public static boolean validateChangePasswordFields(EditText et_oldpass, EditText sp_et_password, EditText sp_et_confirm_password, Context mContext) {
        if (et_oldpass.getText().toString().length() <= 0) {
            et_oldpass.setError(mContext.getString(R.string.parental_enter_old_password));

            et_oldpass.requestFocus();
            return false;
        } else if (sp_et_password.getText().toString().length() <= 0) {

            sp_et_password.setError(mContext.getString(R.string.parental_enter_new_password));
            sp_et_password.requestFocus();
            return false;
        } else if (sp_et_confirm_password.getText().toString().length() <= 0) {
            sp_et_confirm_password.setError(mContext.getString(R.string.parental_enter_confirm_new_password));
            sp_et_confirm_password.requestFocus();

            return false;
        }

        // A null stored password skips both checks against it, so only the filled fields and the
        // confirmation are then tested.
        String oldPass = MyApplication.getInstance().getPrefManager().getParentalPassword();

        if (oldPass != null) {
            // Example: a stored "1234" with an old entry of "1243" fails here with the
            // invalid-old-password toast.
            if (!et_oldpass.getText().toString().equalsIgnoreCase(oldPass)) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.parental_invalid_old_password), Toast.LENGTH_LONG).show();

                et_oldpass.requestFocus();
                return false;
            }
        }

        if (oldPass != null) {
            // Example: a stored "1234" with a new entry of "1234" fails here, because the new
            // password must differ from the stored one.
            if (sp_et_password.getText().toString().equalsIgnoreCase(oldPass)) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.new_password_match_with_old), Toast.LENGTH_LONG).show();
                sp_et_password.requestFocus();
                return false;
            }
        }

        // On a mismatch, focus returns to the new-password field rather than the confirmation.
        if (!sp_et_password.getText().toString().equalsIgnoreCase(sp_et_confirm_password.getText().toString())) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.login_confirm_password_same), Toast.LENGTH_LONG).show();
            sp_et_password.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Saves the password to preferences only after validateNewPassword passes, then reports the
     * dialog through onConfirm. The dialog is not dismissed here, so a caller that wants it closed
     * must do that in onConfirm.
     */
    public static void savePasswordIfValid(EditText sp_et_password, EditText sp_et_confirmpassword, Context mContext, ParentalDialogListener dialogListener, Dialog dialog, View view) {
        if (validateNewPassword(sp_et_password, sp_et_confirmpassword, mContext)) {
            String str_password = sp_et_password.getText().toString();
            MyApplication.getInstance().getPrefManager().setParentalPassword(str_password);
            AppUtils.showToast(mContext, mContext.getString(R.string.parental_password_set_successfully));
            if (dialogListener != null) {
                dialogListener.onConfirm(dialog);
            }
        }
    }

    /**
     * Reports cancellation through onCancel without dismissing; the listener decides whether the
     * dialog closes.
     */
    public static void cancelPasswordSet(ParentalDialogListener dialogListener, Dialog dialog, View view) {
        if (dialogListener != null) {
            dialogListener.onCancel(dialog);
        }
    }

    /**
     * Starts an asynchronous plain request for the app detail, and appDetailCallback receives the
     * body. The body is Base64 text until appDetailCallback decodes it, so the task's JSON check
     * is switched off.
     */
    public static void requestAppDetail(Context mContext) {
        HttpRequestTask httpRequestTask = new HttpRequestTask(mContext, HttpRequestTask.REQUEST_PLAIN, "https://api.provider.example/api/appdetail?code=YOUR_APP_CODE", null,
                appDetailCallback);
        httpRequestTask.setSkipJsonCheck(true);
        httpRequestTask.execute();
    }

    /**
     * One listener shared by every app-detail request. onResponse turns the player names in the
     * response into stored player choices for live TV, movies, series and catch-up. The other
     * callbacks do nothing.
     */
    public static HttpRequestTask.RequestListener appDetailCallback = new HttpRequestTask.RequestListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onResponse(String apiResponse) {
            // A null body leaves every stored player choice as it was.
            if (apiResponse == null) {
                return;
            }
            // The response is Base64-decoded four times; the JSON is read after the last pass.
            for (int i = 0; i < 4; i++) {
                try {
                    // Each pass decodes the text left by the previous pass. A pass that throws
                    // leaves apiResponse unchanged and the loop continues, so the JSON is parsed
                    // only if the fourth pass itself decodes without an exception.
                    byte[] dataDec = android.util.Base64.decode(apiResponse.getBytes(), android.util.Base64.DEFAULT);
                    String decodedString = new String(dataDec, "UTF-8");
                    apiResponse = decodedString;
                    if (i == 3) {
                        try {
                            JSONObject jsonObject = new JSONObject(apiResponse);
                            // Without a "player" object, nothing is written.
                            if (jsonObject.has("player")) {
                                JSONObject playerJson = jsonObject.getJSONObject("player");

                                if (playerJson.has("live_tv")) {
                                    String live_tv_player = playerJson.getString("live_tv");
                                    // An empty name, or "Exo player" in any letter case, selects
                                    // EXO_PLAYER. Any other name selects DEFAULT_PLAYER, and a
                                    // missing key also selects DEFAULT_PLAYER. Example: "" gives
                                    // EXO_PLAYER and "other" gives DEFAULT_PLAYER.
                                    if (live_tv_player.isEmpty() || live_tv_player.equalsIgnoreCase("Exo player") || live_tv_player.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.EXO_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.DEFAULT_PLAYER);
                                    }
                                } else {
                                    MyApplication.getInstance().getPrefManager().setLiveTvPlayer(AppConstants.DEFAULT_PLAYER);
                                }

                                // The EPG player follows the live TV player only when its stored
                                // value is empty but not null. This step runs after the live TV
                                // choice above, so it copies the value just written.
                                if (MyApplication.getInstance().getPrefManager().getEpgPlayer() != null) {
                                    if (MyApplication.getInstance().getPrefManager().getEpgPlayer().isEmpty()) {
                                        MyApplication.getInstance().getPrefManager().setEpgPlayer(MyApplication.getInstance().getPrefManager().getLiveTvPlayer());
                                    }
                                }

                                // Same rule as live TV, applied to the movie player.
                                if (playerJson.has("vod")) {
                                    String vod_player = playerJson.getString("vod");
                                    if (vod_player.isEmpty() || vod_player.equalsIgnoreCase("Exo player") || vod_player.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.EXO_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.DEFAULT_PLAYER);
                                    }
                                } else {
                                    MyApplication.getInstance().getPrefManager().setMoviePlayer(AppConstants.DEFAULT_PLAYER);
                                }

                                // Same rule, applied to the series player.
                                if (playerJson.has("series")) {
                                    String series_player = playerJson.getString("series");
                                    if (series_player.isEmpty() || series_player.equalsIgnoreCase("Exo player") || series_player.equalsIgnoreCase("exo player")) {
                                        MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.EXO_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.DEFAULT_PLAYER);
                                    }
                                } else {
                                    MyApplication.getInstance().getPrefManager().setSeriesPlayer(AppConstants.DEFAULT_PLAYER);
                                }
                                // Same rule, applied to the catch-up player. Apart from the EPG
                                // copy above, the response sets neither prime video nor cloud
                                // timeshift.
                                if (playerJson.has("catch_up")) {
                                    String catchup_player = playerJson.getString("catch_up");
                                    if (catchup_player.isEmpty() || catchup_player.equalsIgnoreCase( "Exo player") || catchup_player.equalsIgnoreCase( "exo player")) {
                                        MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.EXO_PLAYER);
                                    } else {
                                        MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.DEFAULT_PLAYER);
                                    }
                                } else {
                                    MyApplication.getInstance().getPrefManager().setCatchupPlayer(AppConstants.DEFAULT_PLAYER);
                                }
                            }
                        } catch (JSONException e) {
                            // A JSON error stops processing at the failing key; choices written
                            // before that key stay saved.
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Catches decoding and charset errors for one pass, so a bad pass does not end
                    // the loop.
                    e.printStackTrace();
                }
            }
        }

        // No work on success or error; stored choices change only in onResponse.
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(String apiResponse, int requestCode) {

        }

        // Both methods return null, so this listener supplies no cookies and no headers.
        @Override
        public RequestBody getCookies() {
            return null;
        }

        @Override
        public HashMap<String, String> getHeaders() {
            return null;
        }
    };

    /**
     * Asks whether to grant a declined permission and reports onConfirm or onDecline. The dialog
     * is not cancelable, so Back and outside touches do not close it and the user must press one
     * of the two buttons.
     */
    public static void showDeclinePermissionDialog(Context mContext, PermissionListener permissionListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);

        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_decline_permission);

        TextView text_msg = dialog.findViewById(R.id.text_msg);
        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss, so it still sees the dialog showing and can
                // act on it.
                if (permissionListener != null) {
                    permissionListener.onDecline(dialog);
                }
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (permissionListener != null) {
                    permissionListener.onConfirm(dialog);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    /**
     * Offers a choice between leaving multiscreen and changing its layout. The dialog is not
     * cancelable, so it closes only through one of its two buttons.
     */
    public static void showExitMultiscreenDialog(Context mContext, ExitMultiscreenListener exitListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);

        dialog.setCancelable(false);

        dialog.setContentView(R.layout.dialog_exit_multiscreen);

        TextView btn_exit = dialog.findViewById(R.id.btn_exit);
        TextView btn_change_layout = dialog.findViewById(R.id.btn_change_layout);


        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
                dialog.dismiss();
            }
        });

        btn_change_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (exitListener != null) {
                    exitListener.onChangeLayout();
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Opens the external player dialog for one category row of the player-selection dialog. The
     * onDone wrapper dismisses the given selection dialog and opens a new one, so the rows are
     * rebuilt from preferences and show the player just picked. The new selection dialog receives
     * a null ConnectionInfoModel.
     */
    @SuppressLint("StaticFieldLeak")
    public static void showPlayerChooser(View view, Context mContext, ParentalDialogListener listener, Dialog dialog) {

        PlayerChooserListener playerChooserListener = new PlayerChooserListener() {
            @Override
            public void onDone() {
                dialog.dismiss();
                showPlayerSelectionDialog(mContext, listener, null);
            }
        };
        showExternalPlayerDialog(mContext, view, playerChooserListener);

    }

    /**
     * Shows a drop-down of player choices under a category row: DEFAULT_PLAYER first, then each
     * external player's package name, then the close label. Picking any entry other than close
     * saves it for the category whose row matches the anchor view and updates the row text.
     * Example: with two external players the list has four entries, and close is at index 3.
     */
    public static void showPlayerPopup(View view, List<ExternalPlayerModel> externalPlayers, Context mContext) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = popUpView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));

        // Width comes from a dimension resource and height wraps the rows. The true flag makes the
        // popup focusable, so it receives DPAD keys.
        popupWindow = new PopupWindow(popUpView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<Object> players = new ArrayList<>();
        players.add(AppConstants.DEFAULT_PLAYER);


        if (externalPlayers != null) {
            for (int i = 0; i < externalPlayers.size(); i++) {
                players.add(externalPlayers.get(i).getPlayer_package_name());
            }
        }

        players.add(mContext.getString(R.string.popup_close));


        PopupAdapter popupAdapter = new PopupAdapter(mContext, players, new PopupItemListener() {
            @Override
            public void onItemClick(PopupViewHolder viewHolder, int position) {
                // Every entry is a String, so this cast holds for each position.
                String applicationName = (String) players.get(position);

                // The close entry, or an anchor that is not a TextView, skips the saving step;
                // both still dismiss the popup.
                if (view instanceof TextView && !applicationName.equals(mContext.getString(R.string.popup_close))) {
                    // Views are compared by reference with the stored rows, so the anchor must
                    // come from the latest showPlayerSelectionDialog. A view from an older dialog
                    // matches none of them and saves nothing, though its text is still updated.
                    if (view == getLiveTvTextView()) {
                        MyApplication.getInstance().getPrefManager().setLiveTvPlayer(applicationName);
                    } else if (view == getMovieTextView()) {
                        MyApplication.getInstance().getPrefManager().setMoviePlayer(applicationName);
                    } else if (view == getSeriesTextView()) {
                        MyApplication.getInstance().getPrefManager().setSeriesPlayer(applicationName);
                    } else if (view == getEpgTextView()) {
                        MyApplication.getInstance().getPrefManager().setEpgPlayer(applicationName);
                    } else if (view == getPrimeVideoTextView()) {
                        MyApplication.getInstance().getPrefManager().setPrimeVideoPlayer(applicationName);
                    } else if (view == getCloudTimeshiftTextView()) {
                        MyApplication.getInstance().getPrefManager().setCloudTimeshiftPlayer(applicationName);
                    } else if (view == getCatchupTextView()) {
                        MyApplication.getInstance().getPrefManager().setCatchupPlayer(applicationName);
                    }
                    if (!applicationName.equals(mContext.getString(R.string.popup_close))) {
                        ((TextView) view).setText(AppUtils.getLocalizedName(mContext, applicationName));

                    }
                }

                popupWindow.dismiss();

            }
        });
        recycler_popup.setAdapter(popupAdapter);
        // Without an anchor view, the popup is built but not shown.
        if (popupWindow != null) {
            if (view != null) {
                popupWindow.showAsDropDown(view, 0, 0);
            }
        }

    }

    /**
     * Shows a two-entry popup, remove and close, for one player row. Remove passes the row's own
     * position, not the popup entry index, to removePlayerFromList; close only dismisses.
     */
    public static void showRemovePlayerPopup(View view, List<ExternalPlayerModel> externalPlayers, int position, Context mContext, PlayerAdapter playerAdapter) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = popUpView.findViewById(R.id.recycler_popup);
        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));

        popupWindow = new PopupWindow(popUpView, (int) mContext.getResources().getDimension(R.dimen.popup_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ArrayList<Object> menu_items = new ArrayList<>();
        menu_items.add(mContext.getString(R.string.external_player_remove));
        menu_items.add(mContext.getString(R.string.popup_close));

        PopupAdapter popupAdapter = new PopupAdapter(mContext, menu_items, new PopupItemListener() {
            @Override
            public void onItemClick(PopupViewHolder viewHolder, int itemPosition) {
                String applicationName = (String) menu_items.get(itemPosition);

                if (applicationName.equals(mContext.getString(R.string.external_player_remove))) {
                    // position is the player row supplied by the caller. itemPosition only chooses
                    // between remove at 0 and close at 1.
                    removePlayerFromList(externalPlayers, position, mContext, playerAdapter);
                }

                popupWindow.dismiss();
            }
        });
        recycler_popup.setAdapter(popupAdapter);
        if (popupWindow != null) {
            if (view != null) {
                popupWindow.showAsDropDown(view, 0, 0);
            }
        }

    }

    /**
     * Shows a non-cancelable progress dialog and hands its bar and percentage text to onStart
     * before showing it, so the caller can drive the progress. The dialog is returned so the
     * caller can dismiss it when the work ends. Cancel calls onCancel and then dismisses.
     */
    public static Dialog showPercentageProgressDialog(Context mContext, ProgressListener progressListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);

        dialog.setCancelable(false);


        dialog.setContentView(R.layout.dialog_percentage_progress);

        ProgressBar progressBar = dialog.findViewById(R.id.percentage_progressBar);
        TextView text_progress_percentage = dialog.findViewById(R.id.text_progress_percentage);
        // This id is looked up in another module's R class, so the layout must contain a view with
        // that id.
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);


        if (progressListener != null) {
            progressListener.onStart(dialog, progressBar, text_progress_percentage);
        }

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (progressListener != null) {
                    progressListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        return dialog;
    }

    /**
     * Shows account details from the user info model, with Cancel and OK buttons. Back dismisses
     * the dialog and, unless the host is SettingActivity, also finishes the host, which must then
     * be an Activity. Back does not call the listener.
     */
    public static void showAccountInfoDialog(Context mContext, ParentalDialogListener dialogListener, XstreamUserInfoModel infoModel) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(mContext instanceof SettingActivity)) {

                    ((Activity) mContext).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_ac_info);
        TextView xi_tv_username = dialog.findViewById(R.id.xi_tv_username);
        TextView xi_tv_account_status = dialog.findViewById(R.id.xi_tv_account_status);
        TextView xi_tv_expiry_date = dialog.findViewById(R.id.xi_tv_expiry_date);
        TextView xi_tv_is_trial = dialog.findViewById(R.id.xi_tv_is_trial);
        TextView xi_tv_created_at = dialog.findViewById(R.id.xi_tv_created_at);
        TextView xi_tv_active_connection = dialog.findViewById(R.id.xi_tv_active_connection);
        TextView xi_tv_max_connection = dialog.findViewById(R.id.xi_tv_max_connection);

        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        // Focus starts on Cancel, which is requested before the click handlers are attached.
        sp_btn_cancel.requestFocus();

        // Placeholders for fields the model lacks: "-" for the expiry date and "N/A" for the rest.
        // A null model leaves all of them in place.
        String str_expiry_date = "-";
        String str_created_at = "N/A";
        String str_user_name = "N/A";
        String str_account_status = "N/A";
        String str_is_trial = "N/A";
        String str_active_connection = "N/A";
        String str_max_connection = "N/A";

        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(mContext, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        // OK dismisses before calling onConfirm, whereas Cancel calls onCancel first and dismisses
        // afterward.
        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onConfirm(dialog);
                }
            }
        });

        // Dates arrive as whole seconds in text and are multiplied by 1000 for the millisecond
        // formatter. Example: "1700000000" becomes 1700000000000 ms, then formatted as day, short
        // month and four-digit year.
        if (infoModel != null && infoModel.getExpiry_date() != null && !infoModel.getExpiry_date().equalsIgnoreCase("")) {
            long expire_time = Long.parseLong(infoModel.getExpiry_date()) * 1000;
            str_expiry_date = AppUtils.formatDate(expire_time, "dd MMM yyyy");
        }

        // Same seconds-to-milliseconds conversion, applied to the creation time.
        if (infoModel != null && infoModel.getCreated_at() != null && !infoModel.getCreated_at().equalsIgnoreCase("")) {
            long created_at = Long.parseLong(infoModel.getCreated_at()) * 1000;
            str_created_at = AppUtils.formatDate(created_at, "dd MMM yyyy");
        }

        if (infoModel != null && infoModel.getUser_name() != null) {
            str_user_name = infoModel.getUser_name();
        }

        if (infoModel != null && infoModel.getAccount_status() != null) {
            str_account_status = infoModel.getAccount_status();
        }
        if (infoModel != null && infoModel.getIs_trial() != null) {
            str_is_trial = infoModel.getIs_trial();
        }

        if (infoModel != null && infoModel.getActive_connection() != null) {
            str_active_connection = infoModel.getActive_connection();
        }

        if (infoModel != null && infoModel.getMax_connection() != null) {
            str_max_connection = infoModel.getMax_connection();
        }

        xi_tv_username.setText(str_user_name);
        xi_tv_account_status.setText(str_account_status);
        xi_tv_expiry_date.setText(str_expiry_date);
        xi_tv_is_trial.setText(str_is_trial);
        xi_tv_active_connection.setText(str_active_connection);
        xi_tv_max_connection.setText(str_max_connection);
        xi_tv_created_at.setText(str_created_at);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Same account view as showAccountInfoDialog, with two differences. Back keeps the default
     * behaviour of only closing the dialog, and in DasboardActivity the OK button is hidden, so
     * Cancel is the only button.
     */
    public static void showDashboardAccountInfo(Context mContext, ParentalDialogListener dialogListener, XstreamUserInfoModel infoModel, String type) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);

        dialog.setContentView(R.layout.dialog_ac_info);
        TextView xi_tv_username = dialog.findViewById(R.id.xi_tv_username);
        TextView xi_tv_account_status = dialog.findViewById(R.id.xi_tv_account_status);
        TextView xi_tv_expiry_date = dialog.findViewById(R.id.xi_tv_expiry_date);
        TextView xi_tv_is_trial = dialog.findViewById(R.id.xi_tv_is_trial);
        TextView xi_tv_created_at = dialog.findViewById(R.id.xi_tv_created_at);
        TextView xi_tv_active_connection = dialog.findViewById(R.id.xi_tv_active_connection);
        TextView xi_tv_max_connection = dialog.findViewById(R.id.xi_tv_max_connection);

        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        sp_btn_cancel.requestFocus();

        String str_expiry_date = "-";
        String str_created_at = "N/A";
        String str_user_name = "N/A";
        String str_account_status = "N/A";
        String str_is_trial = "N/A";
        String str_active_connection = "N/A";
        String str_max_connection = "N/A";

        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(mContext, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (dialogListener != null) {
                    dialogListener.onConfirm(dialog);
                }
            }
        });

        // GONE hides OK and also removes the space it would take in the layout.
        if (mContext instanceof DasboardActivity) {
            sp_btn_ok.setVisibility(View.GONE);
        }

        // Converts seconds to milliseconds, as in showAccountInfoDialog.
        if (infoModel != null && infoModel.getExpiry_date() != null && !infoModel.getExpiry_date().equalsIgnoreCase("")) {
            long expire_time = Long.parseLong(infoModel.getExpiry_date()) * 1000;
            str_expiry_date = AppUtils.formatDate(expire_time, "dd MMM yyyy");
        }

        if (infoModel != null && infoModel.getCreated_at() != null && !infoModel.getCreated_at().equalsIgnoreCase("")) {
            long created_at = Long.parseLong(infoModel.getCreated_at()) * 1000;
            str_created_at = AppUtils.formatDate(created_at, "dd MMM yyyy");
        }

        if (infoModel != null && infoModel.getUser_name() != null) {
            str_user_name = infoModel.getUser_name();
        }

        if (infoModel != null && infoModel.getAccount_status() != null) {
            str_account_status = infoModel.getAccount_status();
        }
        if (infoModel != null && infoModel.getIs_trial() != null) {
            str_is_trial = infoModel.getIs_trial();
        }

        if (infoModel != null && infoModel.getActive_connection() != null) {
            str_active_connection = infoModel.getActive_connection();
        }

        if (infoModel != null && infoModel.getMax_connection() != null) {
            str_max_connection = infoModel.getMax_connection();
        }

        xi_tv_username.setText(str_user_name);
        xi_tv_account_status.setText(str_account_status);
        xi_tv_expiry_date.setText(str_expiry_date);
        xi_tv_is_trial.setText(str_is_trial);
        xi_tv_active_connection.setText(str_active_connection);
        xi_tv_max_connection.setText(str_max_connection);
        xi_tv_created_at.setText(str_created_at);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows a message with one OK button, which dismisses and then calls onOk.
     */
    public static void showInfoDialog(Context context, String infoMessage, InfoListener infoListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_info);

        TextView text_msg = dialog.findViewById(R.id.text_exit);
        // Appending "" turns a null message into the text "null" rather than passing null to
        // setText.
        text_msg.setText(infoMessage + "");

        TextView btnOK = dialog.findViewById(R.id.btnOK);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                if (infoListener != null) {
                    infoListener.onOk();
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Shows the change-password form. On a valid OK the new password is saved and the dialog
     * closes without calling the listener, which only ever hears onCancel. Back dismisses and
     * finishes the host unless it is SettingActivity.
     */
    public static void showChangePasswordDialog(Context context, ParentalDialogListener dialogListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_parental_control_changepass);

        TextInputEditText et_oldpass = dialog.findViewById(R.id.et_oldpass);
        TextInputEditText sp_et_password = dialog.findViewById(R.id.sp_et_password);
        TextInputEditText sp_et_confirm_password = dialog.findViewById(R.id.sp_et_confirm_password);

        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        // Focus starts on the old-password field.
        et_oldpass.requestFocus();
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A failed validation marks the first wrong field or shows a toast, and the dialog
                // stays open.
                if (checkChangePassword(et_oldpass, sp_et_password, sp_et_confirm_password, context)) {
                    String str_password = sp_et_password.getText().toString();
                    MyApplication.getInstance().getPrefManager().setParentalPassword(str_password);
                    AppUtils.showToast(context, context.getResources().getString(R.string.str_change_password_successfully));
                    dialog.dismiss();
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows a yes/no message whose Back override does nothing, so the dialog closes only through
     * its buttons. confirmListener must not be null, because both buttons call it without a check.
     */
    public static void showConnectionInfoDialog(Context context, String infoMessage, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
            }
        };
        dialog.setContentView(R.layout.dialog_connetioninfo);

        TextView text_msg = dialog.findViewById(R.id.text_msg);

        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        text_msg.setText(infoMessage);
        // Focus starts on yes.
        btn_yes.requestFocus();
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each button dismisses first and then reports to the listener.
                dialog.dismiss();

                confirmListener.onCancel(dialog);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                confirmListener.onConfirm(dialog);
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Asks before leaving the app. Yes dismisses and calls finishAffinity on the context, which
     * must be an Activity; that finishes this Activity and those below it in the task with the
     * same affinity. No only dismisses.
     */
    public static void showExitAppDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_exit);
        TextView text_exit = dialog.findViewById(R.id.text_exit);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                ((Activity) context).finishAffinity();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows a yes/no warning with focus on No. confirmListener must not be null, because both
     * buttons call it directly.
     */
    public static void showRefreshWarningDialog(Context context, String confirmMessage, ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_refreshdatawarning);


        TextView text_msg = dialog.findViewById(R.id.text_msg);

        TextView btn_no = dialog.findViewById(R.id.btn_no);
        TextView btn_yes = dialog.findViewById(R.id.btn_yes);

        text_msg.setText(confirmMessage);
        btn_no.requestFocus();
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                confirmListener.onCancel(dialog);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

                confirmListener.onConfirm(dialog);
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Shows toggles for auto start, daily updates of channels, EPG, movies and series, the
     * EPG-only versus all-channels choice, and alerts. Each click writes preferences at once, so
     * there is no OK step. Cancel only calls onCancel and dismisses. Back dismisses and finishes
     * the host unless it is SettingActivity.
     */
    public static void showGeneralSettingsDialog(Context context, ParentalDialogListener dialogListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_general_setting);

        LinearLayout ll_autostart = dialog.findViewById(R.id.ll_autostart);
        LinearLayout ll_autoupdatechanneldaily = dialog.findViewById(R.id.ll_autoupdatechanneldaily);
        LinearLayout ll_autoupdateepgdaily = dialog.findViewById(R.id.ll_autoupdateepgdaily);
        LinearLayout ll_autoupdatemoviesdaily = dialog.findViewById(R.id.ll_autoupdatemoviesdaily);
        LinearLayout ll_autoupdateseriesdaily = dialog.findViewById(R.id.ll_autoupdateseriesdaily);
        LinearLayout ll_showchannelonlywithepg = dialog.findViewById(R.id.ll_showchannelonlywithepg);
        LinearLayout ll_showallchannels = dialog.findViewById(R.id.ll_showallchannels);

        LinearLayout ll_alertDisable = dialog.findViewById(R.id.ll_alertDisable);
        LinearLayout ll_alertEnable = dialog.findViewById(R.id.ll_alertEnable);

        TextView sf_text = dialog.findViewById(R.id.sf_text);
        TextView text_updateChannel = dialog.findViewById(R.id.text_updateChannel);
        TextView text_update_epg = dialog.findViewById(R.id.text_update_epg);
        TextView text_update_movie = dialog.findViewById(R.id.text_update_movie);
        TextView text_update_show = dialog.findViewById(R.id.text_update_show);
        TextView text_show_channel_with_epg = dialog.findViewById(R.id.text_show_channel_with_epg);
        TextView text_show_all_channel = dialog.findViewById(R.id.text_show_all_channel);


        // Each row's label scrolls as a marquee while the row has focus and is cut off with an
        // ellipsis when focus leaves, so only the focused label moves.
        ll_autostart.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    sf_text.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    sf_text.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });
        ll_autoupdatechanneldaily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_updateChannel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_updateChannel.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        });
        ll_autoupdateepgdaily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_update_epg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_update_epg.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });
        ll_autoupdatemoviesdaily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_update_movie.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_update_movie.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });
        ll_autoupdateseriesdaily.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_update_show.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_update_show.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });
        ll_showchannelonlywithepg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_show_channel_with_epg.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_show_channel_with_epg.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });
        ll_showallchannels.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    text_show_all_channel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else {
                    text_show_all_channel.setEllipsize(TextUtils.TruncateAt.END);

                }
            }
        });

        // Both channel rows reflect a single state read from isShowOnlyWithEpg, so exactly one of
        // them starts selected.
        if (MyApplication.getInstance().getPrefManager().isShowOnlyWithEpg()) {
            ll_showchannelonlywithepg.setSelected(true);
            ll_showallchannels.setSelected(false);
        } else {
            ll_showallchannels.setSelected(true);
            ll_showchannelonlywithepg.setSelected(false);

        }


        // Both channel rows flip the same pair of preferences, which are kept opposite to each
        // other. Example: with EPG-only on, clicking either row turns EPG-only off, turns
        // all-channels on and selects the all-channels row. Clicking again switches back.
        ll_showchannelonlywithepg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getPrefManager().isShowOnlyWithEpg()) {
                    ll_showchannelonlywithepg.setSelected(false);
                    ll_showallchannels.setSelected(true);
                    MyApplication.getInstance().getPrefManager().setShowOnlyWithEpg(false);
                    MyApplication.getInstance().getPrefManager().setShowAllChannels(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowOnlyWithEpg(true);
                    MyApplication.getInstance().getPrefManager().setShowAllChannels(false);
                    ll_showchannelonlywithepg.setSelected(true);
                    ll_showallchannels.setSelected(false);
                }

            }
        });
        // Decides from isShowAllChannels, the other flag of the pair, so it produces the same flip
        // as the EPG-only row.
        ll_showallchannels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.getInstance().getPrefManager().isShowAllChannels()) {
                    ll_showchannelonlywithepg.setSelected(true);
                    ll_showallchannels.setSelected(false);
                    MyApplication.getInstance().getPrefManager().setShowOnlyWithEpg(true);
                    MyApplication.getInstance().getPrefManager().setShowAllChannels(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setShowOnlyWithEpg(false);
                    MyApplication.getInstance().getPrefManager().setShowAllChannels(true);
                    ll_showchannelonlywithepg.setSelected(false);
                    ll_showallchannels.setSelected(true);
                }

            }
        });


        // An auto-update row is selected only when its flag is true. A false flag leaves the row
        // as the layout defines it.
        if (MyApplication.getInstance().getPrefManager().isAutoUpdateChannel()) {
            ll_autoupdatechanneldaily.setSelected(true);

        }
        if (MyApplication.getInstance().getPrefManager().isAutoUpdateEpg()) {
            ll_autoupdateepgdaily.setSelected(true);
        }
        if (MyApplication.getInstance().getPrefManager().isAutoUpdateMovies()) {
            ll_autoupdatemoviesdaily.setSelected(true);
        }
        if (MyApplication.getInstance().getPrefManager().isAutoUpdateSeries()) {
            ll_autoupdateseriesdaily.setSelected(true);
        }

        // These four rows toggle based on the row's own selected state, not the stored flag, and
        // then save the new state. Example: a selected series row becomes unselected, and
        // setAutoUpdateSeries(false) is saved.
        ll_autoupdateseriesdaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = ll_autoupdateseriesdaily.isSelected();

                if (selected) {
                    ll_autoupdateseriesdaily.setSelected(false);
                    selected = false;
                } else {

                    ll_autoupdateseriesdaily.setSelected(true);
                    selected = true;
                }

                if (selected) {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateSeries(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateSeries(false);
                }
            }
        });

        ll_autoupdatemoviesdaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean selected = ll_autoupdatemoviesdaily.isSelected();

                if (selected) {
                    ll_autoupdatemoviesdaily.setSelected(false);
                    selected = false;
                } else {
                    ll_autoupdatemoviesdaily.setSelected(true);
                    selected = true;
                }

                if (selected) {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateMovies(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateMovies(false);
                }
            }
        });
        ll_autoupdateepgdaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean selected = ll_autoupdateepgdaily.isSelected();

                if (selected) {
                    ll_autoupdateepgdaily.setSelected(false);
                    selected = false;
                } else {
                    ll_autoupdateepgdaily.setSelected(true);
                    selected = true;
                }

                if (selected) {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateEpg(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateEpg(false);
                }

            }
        });

        ll_autoupdatechanneldaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                boolean selected = ll_autoupdatechanneldaily.isSelected();

                if (selected) {
                    ll_autoupdatechanneldaily.setSelected(false);
                    selected = false;
                } else {
                    ll_autoupdatechanneldaily.setSelected(true);
                    selected = true;
                }

                if (selected) {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateChannel(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setAutoUpdateChannel(false);
                }
            }
        });


        // Auto start begins from the stored flag, and each click flips both the flag and the row.
        if (MyApplication.getInstance().getPrefManager().isAutoStart()) {
            ll_autostart.setSelected(true);
        } else {
            ll_autostart.setSelected(false);
        }


        ll_autostart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MyApplication.getInstance().getPrefManager().isAutoStart()) {
                    MyApplication.getInstance().getPrefManager().setAutoStart(false);
                    ll_autostart.setSelected(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setAutoStart(true);
                    ll_autostart.setSelected(true);
                }

            }
        });

        // The alert rows follow isAlertEnabled; every click below keeps the enabled and disabled
        // flags opposite.
        if (MyApplication.getInstance().getPrefManager().isAlertEnabled()) {
            ll_alertEnable.setSelected(true);
            ll_alertDisable.setSelected(false);
        } else {
            ll_alertDisable.setSelected(true);
            ll_alertEnable.setSelected(false);
        }

        // Decides from isAlertDisabled. Clicking the enable row when alerts are off turns them on,
        // and clicking it when they are on turns them off.
        ll_alertEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MyApplication.getInstance().getPrefManager().isAlertDisabled()) {
                    ll_alertDisable.setSelected(false);
                    ll_alertEnable.setSelected(true);
                    MyApplication.getInstance().getPrefManager().setAlertEnabled(true);
                    MyApplication.getInstance().getPrefManager().setAlertDisabled(false);
                } else {
                    MyApplication.getInstance().getPrefManager().setAlertEnabled(false);
                    MyApplication.getInstance().getPrefManager().setAlertDisabled(true);
                    ll_alertDisable.setSelected(true);
                    ll_alertEnable.setSelected(false);
                }

            }
        });

        // Decides from isAlertEnabled, which gives the same flip as the enable row, so either
        // alert row switches between the two states.
        ll_alertDisable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (MyApplication.getInstance().getPrefManager().isAlertEnabled()) {
                    ll_alertDisable.setSelected(true);
                    ll_alertEnable.setSelected(false);
                    MyApplication.getInstance().getPrefManager().setAlertEnabled(false);
                    MyApplication.getInstance().getPrefManager().setAlertDisabled(true);
                } else {
                    MyApplication.getInstance().getPrefManager().setAlertEnabled(true);
                    MyApplication.getInstance().getPrefManager().setAlertDisabled(false);
                    ll_alertDisable.setSelected(false);
                    ll_alertEnable.setSelected(true);
                }

            }
        });


        // Cancel is looked up here, after the toggles are wired; it is the only control that calls
        // the listener.
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    /**
     * Calls showPlayerChooser with the same arguments; the category rows use this entry point.
     */
    public static void openPlayerChooser(View view, Context context, ParentalDialogListener listener, Dialog dialog) {
        showPlayerChooser(view, context, listener, dialog);
    }

    /**
     * Shows the language list, saves the chosen code on OK, and then asks about restarting through
     * openRestartDialog. The stored code is captured in currentLanguageCode when the dialog opens,
     * so Cancel here, and No in the restart dialog, can restore it.
     */
    public static void showLanguageDialog(Context context, ParentalDialogListener parentalDialogListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                // Back restores the app locale through CommonMethods.setAppLanguage. The stored language code is
                // not changed here.
                CommonMethods.setAppLanguage(context);
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }

            }
        };
        dialog.setContentView(R.layout.dialog_language_selection);


        VerticalGridView language_vg = dialog.findViewById(R.id.language_vg);
        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);

        // buildLanguageList must run before the snapshot and the preselection below, because it
        // sets currentLanguageIndex for this list's order.
        languages = buildLanguageList();
        currentLanguageCode = MyApplication.getInstance().getPrefManager().getLanguageCode();

        LanguageAdapter languageAdapter = new LanguageAdapter(context, languages, new LanguageItemListener() {
            @Override
            public void onItemClick(LanguageViewHolder viewHolder, int position) {
                // A click only records the row; nothing is saved until OK.
                selectedLanguageIndex = position;

            }
        });

        language_vg.setAdapter(languageAdapter);
        language_vg.setNumColumns(1);
        // Preselects the row of the stored language, then resets the index to -1 so that a later
        // opening with no match does not reuse this position.
        if (currentLanguageIndex != -1) {
            language_vg.scrollToPosition(currentLanguageIndex);
            selectedLanguageIndex = currentLanguageIndex;
            currentLanguageIndex = -1;
        }
        language_vg.requestFocus();
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the code that was stored when the dialog opened.
                MyApplication.getInstance().getPrefManager().setLanguageCode(getCurrentLanguageCode());
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (parentalDialogListener != null) {
                    parentalDialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK relies on selectedLanguageIndex naming a valid row, set either by the
                // preselection above or by a click.
                dialog.dismiss();
                LanguageModel languageModel = languages.get(selectedLanguageIndex);
                // The code is written only when it differs from the stored one, but the restart
                // dialog opens either way, after the listener.
                if (!MyApplication.getInstance().getPrefManager().getLanguageCode().equals(languageModel.getCode())) {
                    MyApplication.getInstance().getPrefManager().setLanguageCode(languageModel.getCode());
                }
                if (parentalDialogListener != null) {
                    parentalDialogListener.onConfirm(dialog);
                }
                openRestartDialog(context);

            }
        });


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Requests the app detail again; appDetailCallback writes the player choices when the response
     * arrives.
     */
    public static void refreshAppDetail(Context context) {
        requestAppDetail(context);
    }


    /**
     * Shows four sort rows with codes 1 for ll_default, 2 for ll_latest, 3 for ll_az and 4 for
     * ll_za, kept in AppConstants.SORT_TYPE. The starting code is written on open, and each row
     * click overwrites it at once. Cancel therefore closes without a callback, but SORT_TYPE keeps
     * the last clicked code. OK reports SORT_TYPE to the listener.
     */
    public static void showSortByListDialog(Context context, int currentSortType, SortDialogListener sortByListener) {
        AppConstants.SORT_TYPE = currentSortType;
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sort_by_list);

        LinearLayout ll_default = dialog.findViewById(R.id.ll_default);
        LinearLayout ll_az = dialog.findViewById(R.id.ll_az);
        LinearLayout ll_za = dialog.findViewById(R.id.ll_za);
        LinearLayout ll_latest = dialog.findViewById(R.id.ll_latest);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView txtlatestrecentlyadded = dialog.findViewById(R.id.txtlatestrecentlyadded);

        // A code outside 1 to 4 leaves every row unselected until one is clicked.
        if (AppConstants.SORT_TYPE == 3) {
            ll_az.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 4) {
            ll_za.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 1) {
            ll_default.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 2) {
            ll_latest.setSelected(true);
        }

        // A one-element array, so the click handlers can store the clicked code alongside
        // SORT_TYPE.
        int[] mSortType = new int[1];


        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(true);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 1;

                // Example: if the dialog opens with 3 and ll_default is clicked, SORT_TYPE becomes
                // 1 immediately. OK then reports 1, while Cancel leaves SORT_TYPE at 1 without
                // telling the listener.
                AppConstants.SORT_TYPE = 1;
            }
        });

        ll_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(true);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 3;

                AppConstants.SORT_TYPE = 3;
            }
        });

        ll_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(true);
                ll_latest.setSelected(false);

                mSortType[0] = 4;

                AppConstants.SORT_TYPE = 4;
            }
        });

        ll_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(true);

                mSortType[0] = 2;


                AppConstants.SORT_TYPE = 2;
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The listener runs before dismiss, while the dialog is still showing.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortByListener != null) {
                    sortByListener.onSortSelected(dialog, AppConstants.SORT_TYPE);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Uses a raw list type; the elements are ExternalPlayerModel, and callers cast them.
     */
    public static List getExternalPlayers() {
        return externalPlayers;
    }

    /**
     * Builds the no-internet dialog with Retry, network settings and Cancel, but shows it only if
     * MyApplication.isInternetActive is false at call time. onSettingsOpened is called before the
     * settings screen starts.
     */
    public static void showNoInternetDialog(Context context, NoInternetListener noInternetListener) {

        Dialog dialog = new Dialog(context, R.style.ThemeDialog);

        dialog.setContentView(R.layout.dialog_no_internet);

        TextView txtRetry = dialog.findViewById(R.id.txtRetry);
        TextView txtNetworkSetting = dialog.findViewById(R.id.txtNetworkSetting);

        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (noInternetListener != null) {
                    noInternetListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        txtNetworkSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (noInternetListener != null) {
                    noInternetListener.onSettingsOpened(dialog);
                }
                // Tries Wi-Fi settings first. If that start throws, for example because no
                // activity handles the action, it falls back to the general settings screen; a
                // second failure is only logged.
                try {
                    context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

                } catch (Exception e) {
                    try {
                        context.startActivity(new Intent(Settings.ACTION_SETTINGS));

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });


        txtRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onRetry runs first and the flag is read afterward, so the dialog closes only if
                // the flag is true by then. Otherwise an error toast appears and the dialog stays.
                if (noInternetListener != null) {
                    noInternetListener.onRetry(dialog);
                }
                if (MyApplication.isInternetActive) {
                    AppUtils.showToast(context, "Internet is Available now!");
                    dialog.dismiss();
                } else {
                    AppUtils.showErrorToast(context, context.getResources().getString(R.string.str_not_internet_connection));
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog and its handlers are built even when the device is connected; in that case
        // the dialog is simply not shown.
        if (!MyApplication.isInternetActive) {
            dialog.show();
        }
    }

    /**
     * Replaces the shared list and returns the new one, so the loader can create and use it in one
     * expression.
     */
    public static List setExternalPlayers(List externalPlayers) {
        CustomDialogs.externalPlayers = externalPlayers;
        return externalPlayers;
    }

    /**
     * Parental-control menu. Go-to-categories calls onConfirm and dismisses; change-password
     * dismisses and opens showChangePasswordDialog with no listener; Cancel calls onCancel and
     * dismisses. Back finishes the host unless it is SettingActivity.
     */
    public static void showChooseCategoryDialog(Context context, ParentalDialogListener dialogListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_parental_control_chosse_cat);

        TextView txt_changepass = dialog.findViewById(R.id.txt_changepass);
        TextView txt_gotocat = dialog.findViewById(R.id.txt_gotocat);
        // Focus starts on the go-to-categories entry.
        txt_gotocat.requestFocus();
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        txt_gotocat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogListener != null) {
                    dialogListener.onConfirm(dialog);
                }
                dialog.dismiss();


            }
        });
        txt_changepass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, txt_changepass);
                dialog.dismiss();
                showChangePasswordDialog(context, null);

            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    public static TextView getAddPlayerButton() {
        return addPlayerButton;
    }

    /**
     * Asks for the parental password. OK compares the entry with the stored password exactly, case
     * included, and only a match calls onConfirm and dismisses. A wrong or empty entry marks the
     * field and keeps the dialog open. Back dismisses without calling the listener and without
     * finishing the host.
     */
    public static void showPasswordAskDialog(Context context, ParentalDialogListener dialogListener) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");

            }
        };
        dialog.setContentView(R.layout.dialog_parental_control_pass_ask);


        TextInputEditText sp_et_password = dialog.findViewById(R.id.sp_et_password);
        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);

        sp_et_password.setInputType(18);
        sp_et_password.setTextDirection(View.TEXT_DIRECTION_LOCALE);

        sp_et_password.requestFocus();
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredPassword = sp_et_password.getText().toString();
                if (!TextUtils.isEmpty(enteredPassword)) {
                    String parentalPassword = MyApplication.getInstance().getPrefManager().getParentalPassword();

                    // Example: a stored "1234" with an entry of "1234" confirms. A null stored
                    // password never equals the entry, so every attempt is rejected.
                    if (enteredPassword.equals(parentalPassword)) {
                        if (dialogListener != null) {
                            dialogListener.onConfirm(dialog);
                        }
                        dialog.dismiss();

                    } else {
                        sp_et_password.setError(context.getResources().getString(R.string.str_error_incorrect_parental_password));
                        sp_et_password.requestFocus();
                    }

                } else {
                    sp_et_password.setError(context.getResources().getString(R.string.str_enter_parental_password));
                    sp_et_password.requestFocus();

                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    /**
     * Delegates to showExternalPlayerDialog.
     */
    public static void openExternalPlayerDialog(Context mContext, View view, PlayerChooserListener chooserListener) {
        showExternalPlayerDialog(mContext, view, chooserListener);
    }


    /**
     * Same password check as showPasswordAskDialog, with two differences. Back also finishes the
     * host unless it is LiveTVActivity, and the field's input type and text direction are left as
     * the layout sets them.
     */
    public static void showPasswordAskDialogForLive(Context context, ParentalDialogListener dialogListener, String from) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");

                if (!(context instanceof LiveTVActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_parental_control_pass_ask);


        TextInputEditText sp_et_password = dialog.findViewById(R.id.sp_et_password);
        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);

        sp_et_password.requestFocus();
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);

                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String enteredPassword = sp_et_password.getText().toString();
                if (!TextUtils.isEmpty(enteredPassword)) {
                    String parentalPassword = MyApplication.getInstance().getPrefManager().getParentalPassword();

                    if (enteredPassword.equals(parentalPassword)) {
                        if (dialogListener != null) {
                            dialogListener.onConfirm(dialog);
                        }
                        dialog.dismiss();

                    } else {
                        sp_et_password.setError(context.getResources().getString(R.string.str_error_incorrect_parental_password));
                        sp_et_password.requestFocus();

                    }

                } else {
                    sp_et_password.setError(context.getResources().getString(R.string.str_enter_parental_password));
                    sp_et_password.requestFocus();

                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    /**
     * Delegates to showInstalledPlayerDialog.
     */
    public static void openInstalledPlayerDialog(Context mContext, PlayerChooserListener chooserListener) {
        showInstalledPlayerDialog(mContext, chooserListener);
    }

    /**
     * Asks for a new parental password twice. OK and Cancel go to savePasswordIfValid and
     * cancelPasswordSet, neither of which dismisses, so closing the dialog is up to the listener.
     * Back dismisses and also finishes the host when from is not empty; from must not be null.
     */
    public static void showAddPasswordDialog(Context context, ParentalDialogListener dialogListener, String from) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                if (!from.isEmpty()) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_parental_control_pass_add);
        EditText sp_et_password = dialog.findViewById(R.id.sp_et_password);
        EditText sp_et_confirm_password = dialog.findViewById(R.id.sp_et_confirm_password);
        TextView btn_cancle = dialog.findViewById(R.id.sp_btn_cancel);
        TextView btn_ok = dialog.findViewById(R.id.sp_btn_ok);

        sp_et_password.setInputType(18);
        sp_et_confirm_password.setInputType(18);

        sp_et_password.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        sp_et_confirm_password.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        sp_et_password.requestFocus();
        btn_ok.setOnClickListener(view -> savePasswordIfValid(sp_et_password, sp_et_confirm_password, context, dialogListener, dialog, view));

        btn_cancle.setOnClickListener(view -> cancelPasswordSet(dialogListener, dialog, view));

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    public static PlayerAdapter getExternalPlayerAdapter() {
        return externalPlayerAdapter;
    }


    /**
     * Offers a restart after a language change. No restores the code from currentLanguageCode,
     * which undoes the choice. Yes applies the stored language with CommonMethods.setAppLanguage
     * and restarts with CommonMethods.restartApp. The method relies on showLanguageDialog having
     * taken that snapshot.
     */
    public static void showRestartDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_restart);

        TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        TextView btn_no = dialog.findViewById(R.id.btn_no);


        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                MyApplication.getInstance().getPrefManager().setLanguageCode(getCurrentLanguageCode());

            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                CommonMethods.setAppLanguage(context);
                CommonMethods.restartApp(context);
            }
        });
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    public static PlayerAdapter setExternalPlayerAdapter(PlayerAdapter externalPlayerAdapter) {
        CustomDialogs.externalPlayerAdapter = externalPlayerAdapter;
        return externalPlayerAdapter;
    }

    /**
     * Same sort dialog as showSortByListDialog, built from the dialog_sort_by layout, with the
     * same codes and the same immediate writes to SORT_TYPE.
     */
    public static void showSortByDialog(Context mContext, int currentSortType, SortDialogListener sortByListener) {
        AppConstants.SORT_TYPE = currentSortType;
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sort_by);

        LinearLayout ll_default = dialog.findViewById(R.id.ll_default);
        LinearLayout ll_az = dialog.findViewById(R.id.ll_az);
        LinearLayout ll_za = dialog.findViewById(R.id.ll_za);
        LinearLayout ll_latest = dialog.findViewById(R.id.ll_latest);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView txtlatestrecentlyadded = dialog.findViewById(R.id.txtlatestrecentlyadded);

        if (AppConstants.SORT_TYPE == 3) {
            ll_az.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 4) {
            ll_za.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 1) {
            ll_default.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 2) {
            ll_latest.setSelected(true);
        }

        int[] mSortType = new int[1];


        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(true);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 1;

                AppConstants.SORT_TYPE = 1;
            }
        });

        ll_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(true);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 3;

                AppConstants.SORT_TYPE = 3;
            }
        });

        ll_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(true);
                ll_latest.setSelected(false);

                mSortType[0] = 4;

                AppConstants.SORT_TYPE = 4;
            }
        });

        ll_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(true);

                mSortType[0] = 2;


                AppConstants.SORT_TYPE = 2;
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortByListener != null) {
                    sortByListener.onSortSelected(dialog, AppConstants.SORT_TYPE);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }


    /**
     * Delegates to showRemovePlayerPopup.
     */
    public static void openRemovePlayerPopup(View view, List<ExternalPlayerModel> externalPlayers, int position, Context mContext, PlayerAdapter playerAdapter) {
        showRemovePlayerPopup(view, externalPlayers, position, mContext, playerAdapter);
    }


    /**
     * Sort dialog without a starting code: it preselects from whatever SORT_TYPE already holds. As
     * in the other sort dialogs, row clicks change SORT_TYPE at once.
     */
    public static void showSortByDefaultDialog(Context mContext, SortDialogListener sortByListener) {
        final Dialog dialog = new Dialog(mContext, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_sort_by);

        LinearLayout ll_default = dialog.findViewById(R.id.ll_default);
        LinearLayout ll_az = dialog.findViewById(R.id.ll_az);
        LinearLayout ll_za = dialog.findViewById(R.id.ll_za);
        LinearLayout ll_latest = dialog.findViewById(R.id.ll_latest);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView txtlatestrecentlyadded = dialog.findViewById(R.id.txtlatestrecentlyadded);

        if (AppConstants.SORT_TYPE == 3) {
            ll_az.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 4) {
            ll_za.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 1) {
            ll_default.setSelected(true);
        } else if (AppConstants.SORT_TYPE == 2) {
            ll_latest.setSelected(true);
        }

        int[] mSortType = new int[1];


        ll_default.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(true);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 1;

                AppConstants.SORT_TYPE = 1;
            }
        });

        ll_az.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(true);
                ll_za.setSelected(false);
                ll_latest.setSelected(false);

                mSortType[0] = 3;

                AppConstants.SORT_TYPE = 3;
            }
        });

        ll_za.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(true);
                ll_latest.setSelected(false);

                mSortType[0] = 4;

                AppConstants.SORT_TYPE = 4;
            }
        });

        ll_latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ll_default.setSelected(false);
                ll_az.setSelected(false);
                ll_za.setSelected(false);
                ll_latest.setSelected(true);

                mSortType[0] = 2;


                AppConstants.SORT_TYPE = 2;
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sortByListener != null) {
                    // Reports SORT_TYPE, which keeps the preselected value until a row is clicked.
                    sortByListener.onSortSelected(dialog, AppConstants.SORT_TYPE);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Delegates to removePlayerAtPosition, which works on the list passed in.
     */
    public static void removePlayerFromList(List<ExternalPlayerModel> installedPlayers1, int pos, Context mContext, PlayerAdapter playerAdapter) {
        removePlayerAtPosition(installedPlayers1, pos, mContext, playerAdapter);
    }

    /**
     * Offers three stream formats, DEFAULT_STREAM_FORMAT, "m3u8" and "ts", and saves the chosen
     * one on OK. No row is preselected from the stored format. OK saves the entry at
     * streamFormatIndex, which may come from an earlier opening. Back finishes the host unless it
     * is SettingActivity.
     */
    public static void showStreamFormatDialog(Context context, ParentalDialogListener dialogListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_streamformate);


        final VerticalGridView recycler_sf = dialog.findViewById(R.id.recycler_sf);

        final TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        final TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);

        ArrayList<String> streamFormateList = new ArrayList<>();

        streamFormateList.add(AppConstants.DEFAULT_STREAM_FORMAT);
        streamFormateList.add("m3u8");
        streamFormateList.add("ts");


        StreamFormatAdapter streamFormatAdapter = new StreamFormatAdapter(context, streamFormateList, new StreamFormatListener() {
            @Override
            public void onItemClick(StreamFormatViewHolder viewHolder, int position) {

                // A click only records the row; saving waits for OK.
                streamFormatIndex = position;

            }

            @Override
            public void onFocusChanged(StreamFormatViewHolder viewHolder, int position, boolean hasFocused) {

            }
        });

        recycler_sf.setAdapter(streamFormatAdapter);
        recycler_sf.setNumColumns(1);

        recycler_sf.requestFocus();
        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });
        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: a click on row 2 followed by OK stores "ts".
                MyApplication.getInstance().getPrefManager().setStreamFormat(streamFormateList.get(streamFormatIndex));
                if (dialogListener != null) {
                    dialogListener.onConfirm(dialog);
                }
                dialog.dismiss();
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    public static int getInstalledFocusIndex() {
        return installedFocusIndex;
    }

    /**
     * Asks how to update, with two rows. mUpdateType stays -1 until a row is clicked. Update with
     * -1 shows a toast and keeps the dialog open; otherwise it dismisses and reports 1 for
     * ll_by_playstore or 2 for ll_by_apk.
     */
    public static void showUpdateByDialog(Context context, UpdateByListener updateByListener) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog);

        dialog.setContentView(R.layout.dialog_update_by);

        LinearLayout ll_by_playstore = dialog.findViewById(R.id.ll_by_playstore);
        LinearLayout ll_by_apk = dialog.findViewById(R.id.ll_by_apk);
        TextView btn_update = dialog.findViewById(R.id.btn_update);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);

        // A one-element array lets the click handlers change the value, because a local int
        // captured by an inner class must be effectively final.
        int[] mUpdateType = new int[]{-1};

        ll_by_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(true);
                ll_by_apk.setSelected(false);
                mUpdateType[0] = 1;
            }
        });

        ll_by_apk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_by_playstore.setSelected(false);
                ll_by_apk.setSelected(true);
                mUpdateType[0] = 2;

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (updateByListener != null) {
                    updateByListener.onCancel(dialog);
                }
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mUpdateType[0] != -1) {
                    dialog.dismiss();
                    if (updateByListener != null) {
                        updateByListener.onUpdateMethodSelected(dialog, mUpdateType[0]);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.str_select_any_method), Toast.LENGTH_LONG).show();
                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

    }

    public static int setInstalledFocusIndex(int installedFocusIndex) {
        CustomDialogs.installedFocusIndex = installedFocusIndex;
        return installedFocusIndex;
    }

    /**
     * Shows the player list for one category, loaded on a background thread. A click on a row
     * saves that player for the category whose row matches view, dismisses and calls onDone. Back
     * and Cancel also call onDone, and Back additionally finishes the host unless it is
     * SettingActivity.
     */
    public static void showExternalPlayerDialog(Context context, View view, PlayerChooserListener playerChooserListener) {


        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }

                if (playerChooserListener != null) {
                    playerChooserListener.onDone();
                }

            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                Log.e(TAG, "onKeyDown: called showexternalplayerdialog");
                // DPAD down on the last player moves focus to the add-player button
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // Example: with the two built-ins and one saved player the size is 3, so DPAD
                    // down at index 2 moves to the add button and returns true. DPAD down on other
                    // rows returns false, and other keys get the default handling.
                    if (getFocusedPlayerIndex() == getExternalPlayers().size() - 1) {
                        Log.e(TAG, "onKeyLeft: matched ");
                        CustomDialogs.getAddPlayerButton().requestFocus();
                        return true;
                    }
                    return false;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        dialog.setContentView(R.layout.dialog_externalplayer);


        LiveVerticalGridView recycler_sf = dialog.findViewById(R.id.recycler_sf);

        // Stored statically so that onKeyDown can reach the add button.
        addPlayerButton = dialog.findViewById(R.id.sp_btn_addplayer);


        TextView btn_cancle = dialog.findViewById(R.id.sp_btn_cancel);
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (playerChooserListener != null) {
                    playerChooserListener.onDone();
                }
            }
        });

        // Add is handled by PlayerAddClickListener, which receives this dialog, the category view
        // and the listener.
        addPlayerButton.setOnClickListener(new PlayerAddClickListener(context, dialog, view, playerChooserListener));

        // onPreExecute runs on the main thread and clears the old list. doInBackground builds and
        // stores a new list. onPostExecute then binds an adapter to whatever getExternalPlayers
        // returns at that point.
        AsyncTask<Void, Void, Void> mLoadExternalPlayerAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();

                if (getExternalPlayers() != null) {
                    getExternalPlayers().clear();
                }
            }

            @Override
            public Void doInBackground(Void... voids) {
                List externalPlayers = setExternalPlayers(new ArrayList());

                // The two built-ins take positions 0 and 1, which is why long press ignores those
                // positions; saved players start at position 2.
                ExternalPlayerModel externalPlayer = new ExternalPlayerModel();
                externalPlayer.setPlayer_name(AppConstants.DEFAULT_PLAYER);
                externalPlayer.setPlayer_package_name(AppConstants.DEFAULT_PLAYER);
                externalPlayers.add(externalPlayer);

                ExternalPlayerModel showExternalPlayer = new ExternalPlayerModel();
                showExternalPlayer.setPlayer_name(AppConstants.EXO_PLAYER);
                showExternalPlayer.setPlayer_package_name(AppConstants.EXO_PLAYER);

                externalPlayers.add(showExternalPlayer);

                // The repository read runs off the main thread.
                List<ExternalPlayerModel> externalPlayerModelList = ContentRepository.initInstance(context).listExternalPlayers();
                externalPlayers.addAll(externalPlayerModelList);

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The adapter is created and stored statically, so the long-press removal and its
                // notifications use the same instance that drives the grid.
                PlayerAdapter externalPlayerAdapter = CustomDialogs.setExternalPlayerAdapter(new PlayerAdapter(context, getExternalPlayers(), new PlayerItemListener() {
                    @Override
                    public void onItemClick(PlayerViewHolder viewHolder, int position) {
                        // Example: when opened from the movie row, a click on position 1 saves
                        // EXO_PLAYER as the movie player.
                        String player_package_name = ((ExternalPlayerModel) getExternalPlayers().get(position)).getPlayer_package_name();
                        // A view that is not a TextView saves nothing, but the dialog still
                        // dismisses and calls onDone.
                        if ((view) instanceof TextView) {
                            if (view == getLiveTvTextView()) {
                                MyApplication.getInstance().getPrefManager().setLiveTvPlayer(player_package_name);
                            } else if (view == getMovieTextView()) {
                                MyApplication.getInstance().getPrefManager().setMoviePlayer(player_package_name);
                            } else if (view == getSeriesTextView()) {
                                MyApplication.getInstance().getPrefManager().setSeriesPlayer(player_package_name);
                            } else if (view == getEpgTextView()) {
                                MyApplication.getInstance().getPrefManager().setEpgPlayer(player_package_name);
                            } else if (view == getPrimeVideoTextView()) {
                                MyApplication.getInstance().getPrefManager().setPrimeVideoPlayer(player_package_name);
                            } else if (view == getCloudTimeshiftTextView()) {
                                MyApplication.getInstance().getPrefManager().setCloudTimeshiftPlayer(player_package_name);
                            } else if (view == getCatchupTextView()) {
                                MyApplication.getInstance().getPrefManager().setCatchupPlayer(player_package_name);
                            }
                            Log.e(TAG, "onClick:instanceof TextView ");

                        } else {
                            Log.e(TAG, "onClick: not instanceof TextView ");
                        }
                        dialog.dismiss();
                        if (playerChooserListener != null) {
                            playerChooserListener.onDone();
                        }
                    }

                    @Override
                    public void onItemLongPress(PlayerViewHolder viewHolder, int position) {
                        // A long press on a saved player row offers its removal through
                        // showRemovePlayerPopup, backed by the same static list and adapter.
                        if (position > 1) {
                            openRemovePlayerPopup(viewHolder.itemView, getExternalPlayers(), position, context, getExternalPlayerAdapter());
                        }
                    }

                    @Override
                    public void onFocusChanged(PlayerViewHolder viewHolder, int position, boolean hasFocused) {

                    }
                }));

                recycler_sf.setNumColumns(1);
                // Keeps focusedPlayerIndex in step with the selected row, which onKeyDown relies
                // on.
                recycler_sf.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {

                        super.onChildViewHolderSelected(parent, child, position, subposition);


                        CustomDialogs.setFocusedPlayerIndex(position);
                    }
                });

                recycler_sf.setLoop(false);
                // The adapter is attached only after loading, so the grid stays empty while the
                // task runs.
                recycler_sf.setAdapter(externalPlayerAdapter);


                externalPlayerAdapter.notifyDataSetChanged();
            }
        };
        // THREAD_POOL_EXECUTOR lets this load run in parallel instead of queueing behind other
        // AsyncTasks on the default serial executor.
        mLoadExternalPlayerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        // The dialog shows right away, and rows appear once onPostExecute binds the adapter.
        dialog.show();
    }

    public static List getInstalledPlayers() {
        return installedPlayers;
    }

    /**
     * Lists installed apps that can open video, leaving out packages already in externalPlayers. A
     * click on a row passes it to deleteExternalPlayer, which saves it through
     * ContentRepository.saveExternalPlayer and removes the row. Back and Cancel call onDone, and
     * Back also finishes the host unless it is SettingActivity.
     */
    public static void showInstalledPlayerDialog(Context context, PlayerChooserListener playerChooserListener) {

        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }

                if (playerChooserListener != null) {
                    playerChooserListener.onDone();
                }

            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                Log.e(TAG, "onKeyDown: called showexternalplayerdialog");
                // DPAD down on the last player moves focus to the cancel button
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {

                    // Example: with four installed rows, DPAD down at index 3 jumps to Cancel.
                    // DPAD down elsewhere returns false, and other keys get the default handling.
                    if (getInstalledFocusIndex() == getInstalledPlayers().size() - 1) {
                        Log.e(TAG, "onKeyLeft: matched ");
                        CustomDialogs.getInstalledCancelButton().requestFocus();
                        return true;
                    }
                    return false;
                }
                return super.onKeyDown(keyCode, event);
            }
        };
        dialog.setContentView(R.layout.dialog_installedplayer);
        LiveVerticalGridView recycler_sf = dialog.findViewById(R.id.recycler_sf);

        // Stored statically so that onKeyDown can focus it.
        installedCancelButton = dialog.findViewById(R.id.sp_btn_cancel);

        installedCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                if (playerChooserListener != null) {
                    playerChooserListener.onDone();
                }
            }
        });
        AsyncTask<Void, Void, Void> mLoadInstalledPlayerAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {


                try {
                    // The new list is stored before the query runs, so onPostExecute binds it even
                    // if the query throws.
                    List installedPlayers = setInstalledPlayers(new ArrayList());
                    PackageManager packageManager = context.getPackageManager();
                    // Asks the package manager for activities that handle ACTION_VIEW of a file
                    // URI with a video MIME type; each matching activity yields one ResolveInfo.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse("file://"), "video/*");

                    List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 65600);
                    for (int i = 0; i < list.size(); i++) {
                        ResolveInfo info = list.get(i);

                        AppUtils.logDebug("field1234_", String.valueOf(info.activityInfo.packageName));


                        ExternalPlayerModel externalPlayerModel = new ExternalPlayerModel();
                        // The row shows the app's label and keeps the package name, which is the
                        // value that gets saved.
                        externalPlayerModel.setPlayer_name(info.loadLabel(packageManager).toString());
                        externalPlayerModel.setPlayer_package_name(info.activityInfo.packageName);

                        // Skip players that are already in the external player list
                        if (getExternalPlayers() != null && !getExternalPlayers().isEmpty()) {

                            // isContain becomes true if any external entry has the same package
                            // name. The built-in entries hold constant names in that field, not
                            // package names.
                            boolean isContain = false;
                            Iterator<ExternalPlayerModel> stream = getExternalPlayers().iterator();

                            while (stream.hasNext()) {

                                ExternalPlayerModel externalPlayer = stream.next();

                                if (externalPlayer.getPlayer_package_name().equals(info.activityInfo.packageName)) {
                                    isContain = true;

                                }
                            }

                            // Example: if the external list holds a saved player with package p
                            // and the query returns p and q, only q is added.
                            if (!isContain) {
                                installedPlayers.add(externalPlayerModel);
                            }

                        } else {
                            installedPlayers.add(externalPlayerModel);
                        }

                    }


                } catch (Exception ex) {
                    // Any exception ends the scan; rows added before it stay in the list.
                    AppUtils.logDebug("field1234_ee", String.valueOf(ex));


                }

                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                PlayerAdapter installedPlayerAdapter = CustomDialogs.setInstalledPlayerAdapter(new PlayerAdapter(context, getInstalledPlayers(), new PlayerItemListener() {
                    @Override
                    public void onItemClick(PlayerViewHolder viewHolder, int position) {
                        // Passes the installed adapter and the row position, so the removal
                        // notifies the grid that shows this list.
                        deleteExternalPlayer((ExternalPlayerModel) getInstalledPlayers().get(position), context, getInstalledPlayerAdapter(), position);
                    }

                    @Override
                    public void onItemLongPress(PlayerViewHolder viewHolder, int position) {

                    }

                    @Override
                    public void onFocusChanged(PlayerViewHolder viewHolder, int position, boolean hasFocused) {

                    }
                }));

                recycler_sf.setNumColumns(1);
                recycler_sf.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {

                        super.onChildViewHolderSelected(parent, child, position, subposition);


                        // Keeps installedFocusIndex in step with the selected row for onKeyDown.
                        CustomDialogs.setInstalledFocusIndex(position);
                    }
                });

                recycler_sf.setLoop(false);
                recycler_sf.setAdapter(installedPlayerAdapter);
                installedPlayerAdapter.notifyDataSetChanged();
            }
        };

        mLoadInstalledPlayerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


        dialog.show();
    }

    /**
     * Replaces the shared list and returns it, so the scan can create and use it in one
     * expression.
     */
    public static List setInstalledPlayers(List installedPlayers) {
        CustomDialogs.installedPlayers = installedPlayers;
        return installedPlayers;
    }

    /**
     * Shows one row per category with its current player and stores the row views statically,
     * because the popups and the external player dialog identify the category by comparing against
     * them. Each row opens the player chooser. Cancel calls onCancel and dismisses, and OK
     * refreshes the app detail and resets two categories. Back finishes the host unless it is
     * SettingActivity.
     */
    public static void showPlayerSelectionDialog(Context context, ParentalDialogListener dialogListener, ConnectionInfoModel infoModel) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialog) {
            @Override
            public void onBackPressed() {
                super.onBackPressed();
                Log.e(TAG, "onBackPressed: showParentalDialog ");
                if (!(context instanceof SettingActivity)) {

                    ((Activity) context).finish();
                }


            }
        };
        dialog.setContentView(R.layout.dialog_playerselection);

        TextView sp_btn_ok = dialog.findViewById(R.id.sp_btn_ok);
        TextView sp_btn_cancel = dialog.findViewById(R.id.sp_btn_cancel);


        liveTvTextView = dialog.findViewById(R.id.ps_tv_live_tv);
        movieTextView = dialog.findViewById(R.id.ps_tv_movie);

        seriesTextView = dialog.findViewById(R.id.ps_tv_series);

        epgTextView = dialog.findViewById(R.id.ps_tv_epg);

        primeVideoTextView = dialog.findViewById(R.id.ps_tv_prime_video);

        cloudTimeshiftTextView = dialog.findViewById(R.id.ps_tv_cloudtimeshift);

        catchupTextView = dialog.findViewById(R.id.ps_tv_catchup);

        // Row texts pass through AppUtils.getLocalizedName, so a stored constant appears as its
        // localized label.
        liveTvTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getLiveTvPlayer()));
        movieTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getMoviePlayer()));
        seriesTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getSeriesPlayer()));
        epgTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getEpgPlayer()));
        primeVideoTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getPrimeVideoPlayer()));
        cloudTimeshiftTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getCloudTimeshiftPlayer()));
        catchupTextView.setText(AppUtils.getLocalizedName(context, MyApplication.getInstance().getPrefManager().getCatchupPlayer()));


        // All seven rows use the same handler shape and pass themselves as view, which tells the
        // chooser which preference to write.
        liveTvTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        movieTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        seriesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        epgTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        primeVideoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        cloudTimeshiftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);


            }
        });

        catchupTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openPlayerChooser(view, context, dialogListener, dialog);
            }
        });


        sp_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.hideKeyboard(context, sp_btn_cancel);
                if (dialogListener != null) {
                    dialogListener.onCancel(dialog);
                }
                dialog.dismiss();
            }
        });

        sp_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // refreshAppDetail is asynchronous, so the texts set below show the stored values
                // from before the response. When the response arrives later, it writes new choices
                // without updating these rows.
                refreshAppDetail(context);
                // Prime video and cloud timeshift are set to DEFAULT_PLAYER directly, since
                // appDetailCallback writes neither of them.
                MyApplication.getInstance().getPrefManager().setPrimeVideoPlayer(AppConstants.DEFAULT_PLAYER);

                MyApplication.getInstance().getPrefManager().setCloudTimeshiftPlayer(AppConstants.DEFAULT_PLAYER);

                // These texts are the raw stored values, not passed through getLocalizedName as on
                // open. OK does not dismiss the dialog.
                getLiveTvTextView().setText(MyApplication.getInstance().getPrefManager().getLiveTvPlayer());
                getMovieTextView().setText(MyApplication.getInstance().getPrefManager().getMoviePlayer());
                getSeriesTextView().setText(MyApplication.getInstance().getPrefManager().getSeriesPlayer());
                getEpgTextView().setText(MyApplication.getInstance().getPrefManager().getEpgPlayer());
                getPrimeVideoTextView().setText(AppConstants.DEFAULT_PLAYER);
                getCatchupTextView().setText(MyApplication.getInstance().getPrefManager().getCatchupPlayer());
                getCloudTimeshiftTextView().setText(AppConstants.DEFAULT_PLAYER);

            }
        });


        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }

    public static TextView getInstalledCancelButton() {
        return installedCancelButton;
    }

    /**
     * Offers 12-hour and 24-hour time. The stored format is compared with the localized 12-hour
     * string, so any other stored value, including the 24-hour string, preselects the 24-hour row.
     * Row clicks only move the selection; OK saves the localized string of the selected row and
     * shows a toast, and Cancel only dismisses.
     */
    public static void showTimeFormatDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.ThemeDialog);
        dialog.setContentView(R.layout.dialog_time_format);

        LinearLayout ll24hrs = dialog.findViewById(R.id.ll24hrs);
        LinearLayout ll_12hrs = dialog.findViewById(R.id.ll_12hrs);
        TextView btn_ok = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_ok);
        TextView btn_cancel = dialog.findViewById(com.fof.android.vlcplayer.R.id.btn_cancel);
        TextView txt_24_hours = dialog.findViewById(R.id.txt_24_hours);
        TextView txt_12_hours = dialog.findViewById(R.id.txt_12_hours);

        // Exactly one row starts selected, and each click moves the selection, so one row is
        // always selected when OK is pressed.
        if (MyApplication.getInstance().getPrefManager().getTimeFormat().equalsIgnoreCase(context.getString(R.string.setting_12_hour))) {
            ll_12hrs.setSelected(true);
        } else {
            ll24hrs.setSelected(true);
        }

        ll24hrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll_12hrs.setSelected(false);
                ll24hrs.setSelected(true);
            }
        });
        ll_12hrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ll24hrs.setSelected(false);
                ll_12hrs.setSelected(true);
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ll24hrs.isSelected()) {

                    dialog.dismiss();
                    // The saved value is the resource text in the language active now, while the
                    // check on open compares against the text of the language active at that later
                    // time.
                    MyApplication.getInstance().getPrefManager().setTimeFormat(context.getString(R.string.setting_24_hour));
                    AppUtils.showToast(context, context.getResources().getString(R.string.str_time_format_change_successfully));

                } else if (ll_12hrs.isSelected()) {

                    dialog.dismiss();
                    MyApplication.getInstance().getPrefManager().setTimeFormat(context.getString(R.string.setting_12_hour));
                    AppUtils.showToast(context, context.getResources().getString(R.string.str_time_format_change_successfully));

                } else {

                    AppUtils.showErrorToast(context, context.getResources().getString(R.string.str_please_select_desired_time_format));

                }
            }
        });

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        dialog.show();
    }


    public static TextView getLiveTvTextView() {
        return liveTvTextView;
    }

    public static PlayerAdapter getInstalledPlayerAdapter() {
        return installedPlayerAdapter;
    }

    public static PlayerAdapter setInstalledPlayerAdapter(PlayerAdapter installedPlayerAdapter) {
        CustomDialogs.installedPlayerAdapter = installedPlayerAdapter;
        return installedPlayerAdapter;
    }

    /**
     * Delegates to deleteExternalPlayerFromDb.
     */
    public static void deleteExternalPlayer(ExternalPlayerModel externalPlayerModel, Context context, PlayerAdapter externalPlayerAdapter, int pos) {
        deleteExternalPlayerFromDb(externalPlayerModel, context, externalPlayerAdapter, pos);

    }

    /**
     * Saves the model through ContentRepository.saveExternalPlayer on a background thread. Then,
     * on the main thread, it removes position pos from the shared installedPlayers list and
     * notifies the given adapter. pos must still be the row's position when the task ends.
     */
    @SuppressLint("StaticFieldLeak")
    public static void deleteExternalPlayerFromDb(ExternalPlayerModel externalPlayerModel, Context context, PlayerAdapter externalPlayerAdapter, int pos) {
        AsyncTask<Void, Void, Void> deleteExternalPlayerAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                ContentRepository.initInstance(context).saveExternalPlayer(externalPlayerModel);
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Removal happens in onPostExecute on the main thread, after the save, so the
                // adapter's data changes only on the thread that draws it.
                getInstalledPlayers().remove(pos);
                externalPlayerAdapter.notifyItemRemoved(pos);
                // notifyItemRangeChanged rebinds the rows that shifted up, so each shows its new
                // position. Example: with 5 rows and pos 2, rows 3 and 4 move to 2 and 3 and are
                // rebound.
                externalPlayerAdapter.notifyItemRangeChanged(pos, getInstalledPlayers().size());
            }


        };
        deleteExternalPlayerAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Saves the player through ContentRepository.saveExternalPlayerAlt in the background, then
     * removes index pos from the list passed in and notifies the adapter. The item is read in
     * doInBackground, before the removal, so both steps act on the same entry as long as the list
     * does not change in between.
     */
    @SuppressLint("StaticFieldLeak")
    public static void removePlayerAtPosition(List<ExternalPlayerModel> installedPlayers1, int pos, Context context, PlayerAdapter externalPlayerAdapter) {
        AsyncTask<Void, Void, Void> removePlayerAtPosAsyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {

                ContentRepository.initInstance(context).saveExternalPlayerAlt(installedPlayers1.get(pos));
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Example: a long press on position 3 of the external list removes that saved
                // player, and entries from 4 onward move up by one and are rebound.
                installedPlayers1.remove(pos);
                externalPlayerAdapter.notifyItemRemoved(pos);
                externalPlayerAdapter.notifyItemRangeChanged(pos, installedPlayers1.size());
            }


        };

        removePlayerAtPosAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Language code snapshot taken by showLanguageDialog, or null before that dialog first runs.
     */
    public static String getCurrentLanguageCode() {
        return currentLanguageCode;
    }

    /**
     * Delegates to showRestartDialog.
     */
    public static void openRestartDialog(Context context) {
        showRestartDialog(context);
    }


}
