/*
 * Downloads a file from an HTTP(S) address: either an APK, which is then handed to the system
 * installer, or a recording written to a configured folder. For HLS recordings it fetches the
 * playlist and appends every segment into one file. Constructing an instance validates the address
 * and at once starts the flow: a permission check, then startDownload, which chooses a progress
 * dialog, an HLS fetch or a plain download. PlaylistFetchTask reads the playlist into
 * playlistLines, follows the highest-bandwidth variant of a master playlist, then queues one
 * FileDownloadTask per segment. The tasks share the outer url, fileName, playlistLines and
 * appendingSegments fields, and the hosting Activity must forward its permission result to
 * onRequestPermissionsResult.
 */
package io.neun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.activities.SplashActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import androidx.documentfile.provider.DocumentFile;

public class FileDownloader {
    public static final String LOG_TAG = "DownloadFileFromServer_";
    public static String HLS_KEY_TAG = "#EXT-X-KEY";
    /**
     * Its presence on any line marks a master playlist, and the number after "BANDWIDTH=" ranks
     * the variants.
     */
    public static final String BANDWIDTH_TAG = "BANDWIDTH";
    public static final int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Runtime permissions checked by isPermissionMissing and requested together by
     * requestPermissions2.
     */
    public static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Holds the lines of the playlist being fetched; it stays null until an HLS recording starts,
     * and FileDownloadTask uses that null to tell plain downloads from segment downloads.
     */
    public List<String> playlistLines;

    /**
     * Rewritten as the flow goes on: first the master playlist, then the variant playlist, then
     * each segment address in turn.
     */
    public String url;
    public Context context;
    /**
     * Only the most recently created task; cancelDownload acts on this one alone.
     */
    public FileDownloadTask downloadTask;

    public Dialog progressDialog;
    public DialogListeners.OnCancelListener cancelListener;
    public boolean isApk;
    public boolean isRecording;
    public String fileName;
    public int minutes;
    /**
     * Set after the first write of an HLS recording so that later segments append to the same file
     * instead of deleting it.
     */
    private boolean appendingSegments;

    /**
     * Construction has a side effect: validateUrl may request permissions or start downloading
     * right away, so every field is set before that call. The context must be an Activity when
     * permissions are missing or an APK is installed.
     */
    public FileDownloader(Context mActivity, String downloadUrl, boolean isRecording, String recoding_file_name, int minute, DialogListeners.OnCancelListener onCancelUpdateListener, boolean isapkfromplugin) {
        this.context = mActivity;
        this.url = downloadUrl;
        this.isApk = isapkfromplugin;
        this.isRecording = isRecording;
        this.fileName = recoding_file_name;
        this.minutes = minute;
        this.cancelListener = onCancelUpdateListener;
        validateUrl();
    }

    /**
     * cancel(true) also interrupts the worker thread; AsyncTask then calls onCancelled instead of
     * onPostExecute, which notifies cancelListener.
     */
    public void cancelDownload() {
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING)
            downloadTask.cancel(true);
    }

    /**
     * Either asks for the missing permissions, with the download resumed from
     * onRequestPermissionsResult, or starts downloading at once.
     */
    public final void checkPermissions() {
        Log.e(LOG_TAG, "checkPermission:isPermissionRequired-> " + isPermissionMissing());
        if (isPermissionMissing()) {
            requestPermissions2();
        } else {
            AppUtils.log("Else", "Else");
            startDownload();
        }
    }

    /**
     * Cancels the current download when timeInMillis runs out; the 20-second ticks only log the
     * time left. For example, startTimeout(60000) logs about every 20 seconds, then cancels.
     */
    public final void startTimeout(long timeInMillis) {
        new CountDownTimer(timeInMillis, 20000L) {
            public void onTick(long millisUntilFinished2) {
                AppUtils.log("app1234_onTick", String.valueOf(millisUntilFinished2));
            }

            public void onFinish() {
                AppUtils.log("app1234_onFinish", "onFinish");
                cancelDownload();
            }
        }.start();
    }

    public final void installApk(File toInstall) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, "com.tv.sansat.launcher.player.provider", toInstall);
            install.setDataAndType(apkUri, "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ((Activity) context).startActivityForResult(install, SplashActivity.REQUEST_APP_INSTALL_CUSTOM);
        } else {
            install.setDataAndType(Uri.fromFile(toInstall), "application/vnd.android.package-archive");
            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ((Activity) context).startActivityForResult(install, SplashActivity.REQUEST_APP_INSTALL_CUSTOM);
        }
    }

    public final boolean isPermissionMissing() {
        // Before Android M permissions are granted at install time, so nothing is reported missing
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Recordings run without UI: an address containing "m3u8" goes through the playlist fetch, and
     * anything else is saved as one file. Other downloads wait for the progress dialog to call
     * onStart with its bar and label, and cancelling the dialog cancels the task.
     */
    public void startDownload() {
        if (isRecording) {
            if (url != null && url.contains("m3u8")) {
                startHlsDownload();
            } else {
                downloadFile(null, null);
            }
        } else {
            progressDialog = CustomDialogs.showPercentageProgressDialog(context, new DialogListeners.ProgressListener() {


                @Override
                public void onCancel(final Dialog d) {
                    cancelDownload();

                }

                @Override
                public void onStart(final Dialog d, final ProgressBar progressBar, final TextView percentDownloadTV) {
                    downloadFile(progressBar, percentDownloadTV);
                }
            });
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Any denied entry shows the decline dialog and stops; confirming there asks again
                // through checkPermissions. startDownload runs for each granted entry checked
                // before that point, so a request for the single listed permission starts one
                // download.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        CustomDialogs.showDeclinePermissionDialog(context, new DialogListeners.PermissionListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                FileDownloader.this.checkPermissions();
                            }

                            @Override
                            public void onDecline(Dialog dialog) {
                                if (cancelListener != null)
                                    cancelListener.onCancel();
                            }
                        });
                        return;
                    }
                    startDownload();
                }
                break;
        }
    }

    /**
     * context must be an Activity; only permissions not yet granted are requested, and the answer
     * comes back under PERMISSION_REQUEST_CODE.
     */
    public final void requestPermissions2() {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(permission);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity) context).requestPermissions(permissionsNeeded.toArray(new String[permissionsNeeded.size()]),
                    PERMISSION_REQUEST_CODE);
        }
    }

    public final void downloadFile(ProgressBar progressBar, TextView percentDownloadTV) {

        AppUtils.log("app1234_1111", String.valueOf(url));
        // Each call builds a new task, and the current url string is passed to execute, so later
        // changes to url do not affect a queued task. Tasks started with execute run one at a time
        // on AsyncTask's serial executor, which keeps HLS segments in playlist order.
        downloadTask = new FileDownloadTask(context, progressBar, percentDownloadTV);
        downloadTask.execute(url);
    }

    public final void startHlsDownload() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + context.getString(R.string.app_name));


        // Checks for the bare name under the app-named folder of external storage; on a hit a
        // millisecond timestamp is added, so "match" becomes "match_<millis>.mp4", otherwise
        // "match.mp4".
        if (new File(file + "/" + fileName).exists()) {
            fileName = fileName + "_" + System.currentTimeMillis() + ".mp4";
        } else {
            fileName = fileName + ".mp4";
        }

        // Start fetching the playlist
        playlistLines = new ArrayList<>();
        // Creating the list before the fetch also switches FileDownloadTask into append mode after
        // its first segment write.
        new PlaylistFetchTask().execute();
    }


    /**
     * Each instance fetches the playlist at the current url in the background, then in
     * onPostExecute either fetches the chosen variant again or starts the segment downloads. The
     * params are unused.
     */
    @SuppressLint("StaticFieldLeak")
    public class PlaylistFetchTask extends AsyncTask<String, Void, Boolean> { // Return value = whether the playlist is a master playlist or not

        public URL playlistUrl;
        public boolean isMasterPlaylist = false;

        /**
         * These two track the best variant seen so far; bestStreamIndex points at the line after
         * that variant's tag.
         */
        public long maxBandwidth = 0;
        public int bestStreamIndex = 0;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(context, context.getString(R.string.recording_fetching_url), Toast.LENGTH_LONG).show();
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Download the playlist and store each line in `playlistLines`
            BufferedReader reader = null;
            try {
                // The playlist is read from the outer url, not from params.
                playlistUrl = new URL(FileDownloader.this.url);

                reader = new BufferedReader(
                        new InputStreamReader(playlistUrl.openStream()));

                String line;
                int currentLine = 0;
                while ((line = reader.readLine()) != null) {
                    playlistLines.add(line);
                    if (line.contains(BANDWIDTH_TAG)) { // If this tag is found, it's a master playlist
                        isMasterPlaylist = true;
                    }

                    if (isMasterPlaylist && line.contains(BANDWIDTH_TAG)) {

                        // Save the stream index with the highest bandwidth / quality

                        try {
                            // For "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=640x360",
                            // "BANDWIDTH=" starts at 18, so the number starts at 18+9+1=28, the
                            // next comma is at 35, and "1280000" is parsed. lastIndexOf means the
                            // last "BANDWIDTH=" on the line is used.
                            int bandwidthIndex = line.lastIndexOf(BANDWIDTH_TAG + "=") + BANDWIDTH_TAG.length() + 1;
                            int lastIndexOfComma = line.indexOf(",", bandwidthIndex);
                            // With no comma after the value, it runs to the end of the line.
                            if (lastIndexOfComma < 0 || lastIndexOfComma < bandwidthIndex)
                                lastIndexOfComma = line.length();

                            String bandwidth = line.substring(bandwidthIndex, lastIndexOfComma);
                            long newBandwidth = Long.parseLong(bandwidth);
                            maxBandwidth = Math.max(newBandwidth, maxBandwidth);
                            // Ties go to the later variant, since an equal value still updates the
                            // index.
                            if (newBandwidth == maxBandwidth)
                                bestStreamIndex = currentLine + 1; // Stream URI will be on the next line

                        } catch (NumberFormatException e) {
                            // A value that is not a number is logged, that line is skipped, and
                            // reading goes on.
                            AppUtils.log(LOG_TAG, "NumberFormatException" + e.getMessage());
                        }
                    }

                    currentLine++;
                }

                reader.close();
            } catch (IOException e) {
                // A read failure is only logged; the lines read so far are kept and the result is
                // still returned.
                AppUtils.log(LOG_TAG, "Exception");
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // True only when some line contained BANDWIDTH.
            return isMasterPlaylist;
        }

        /**
         * Starts a download for every URI line of the playlist, resolving relative
         * URIs against the location of the playlist.
         */
        public final void downloadSegments() {

            for (int i = 0; i < playlistLines.size(); i++) {

                String line = playlistLines.get(i).trim();
                if (line.length() > 0 && !line.startsWith("#")) { // Line is probably a URI

                    if (line.startsWith("http")) { // Line is an absolute URL
                        FileDownloader.this.url = line;
                    } else {
                        String baseUrl = getBaseUrl(FileDownloader.this.url);
                        FileDownloader.this.url = baseUrl + line;

                    }

                    // Each segment gets its own queued task, writing to the same fileName.
                    downloadFile(null, null);
                }
            }
        }

        // Return the URL to the location of the playlist without the file name
        public final String getBaseUrl(String main_url) {
            int lastIndex = main_url.lastIndexOf('/');
            String baseUrl = main_url.substring(0, lastIndex + 1);
            return baseUrl;
        }

        @Override
        public void onPostExecute(Boolean isMasterPlaylist) {
            if (isMasterPlaylist) {
                AppUtils.log(LOG_TAG, "Found master playlist, fetching highest stream at Kb/s: " + (maxBandwidth / 1024));
                // The chosen variant becomes the new url, and a fresh task clears and refills the
                // same shared list. A media playlist has no BANDWIDTH lines, so that second pass
                // reaches downloadSegments. maxBandwidth / 1024 only feeds the log.
                String streamUrl = resolveStreamUrl(url, playlistLines.get(bestStreamIndex));
                if (streamUrl != null) {
                    FileDownloader.this.url = streamUrl;
                    playlistLines.clear();
                    new PlaylistFetchTask().execute();
                } else {
                    downloadSegments();
                }
            } else {
                downloadSegments();
            }
        }

        /**
         * Same rule as downloadSegments: lines starting with "http" are kept as they are, and
         * others are appended to the playlist directory.
         */
        public final String resolveStreamUrl(String main_url, String line) {
            // Assuming it's an absolute URL, return the line
            if (line.startsWith("http")) {
                return line;
            } else {
                // Otherwise, it could point to a file in the same directory
                String baseUrl = getBaseUrl(main_url);
                return baseUrl + line;
            }
        }
    }

    /**
     * Downloads one address to one file. resultCode is 1 after a full copy and 0 on a rejected
     * status, a missing output stream or an exception. The inner fileName shadows the outer one
     * and is resolved per task.
     */
    @SuppressLint("StaticFieldLeak")
    public class FileDownloadTask extends AsyncTask<String, String, String> {

        public int bytesRead;
        public int resultCode = 0;
        public String fileName;
        public Context context;
        public OutputStream fileOutputStream;
        public ProgressBar progressBar;
        public TextView progressText;
        public File file;
        public String folderPath;

        public FileDownloadTask(Context mContext, ProgressBar progressBar, TextView percentDownloadTV) {
            this.progressBar = progressBar;
            this.progressText = percentDownloadTV;
            this.context = mContext;
            folderPath = "/" + mContext.getString(R.string.app_name);
        }

        @Override
        public void onCancelled(String s) {
            // Called by AsyncTask instead of onPostExecute once cancel was requested.
            if (context != null && cancelListener != null) {
                cancelListener.onCancel();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public String doInBackground(String... strings) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                // A task cancelled while still queued returns before opening a connection.
                if (isCancelled())
                    return null;

                URL aurl = new URL(strings[0]);
                connection = (HttpURLConnection) aurl.openConnection();
                connection.connect();
                int responseCode = connection.getResponseCode();
                AppUtils.log("app1234_status", String.valueOf(responseCode));
                // Only 200 and 301 are accepted. The body is then read through a second request
                // from aurl.openStream(), while the length comes from the first connection.
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_MOVED_PERM) {
                    int lenghtOfFile = connection.getContentLength();
                    inputStream = new BufferedInputStream(aurl.openStream(), 8192);
                    String path = AppUtils.getStoragePath(context, folderPath);
                    if (isRecording) {

                        // Recordings go to the folder saved in preferences instead of the app
                        // folder.
                        path = MyApplication.getInstance().getPrefManager().getRecordingPath();

                    }
                    File dirFile = new File(path);
                    AppUtils.log("app1234_getPath", dirFile.getAbsolutePath());
                    AppUtils.log("app1234_dirFile.exists()", String.valueOf(dirFile.exists()));
                    if (!dirFile.exists()) {
                        // mkdir creates only the last folder level, and its result is only logged.
                        AppUtils.log("app1234_createFile", String.valueOf(dirFile.mkdir()));
                    }


                    if (isRecording) {
                        fileName = FileDownloader.this.fileName;
                    } else {
                        // For other downloads the name is the address's last path segment, with
                        // ".apk" added for APKs, so ".../files/update" becomes "update.apk".
                        String lastPathSegment = Uri.parse(aurl.toString()).getLastPathSegment();
                        fileName = lastPathSegment + (isApk ? ".apk" : "");
                    }
                    AppUtils.log("app1234_file_name", String.valueOf(fileName));


                    // Paths on emulated shared storage are written as plain files; any other path
                    // goes through the document tree URI saved in preferences.
                    if (dirFile.getAbsolutePath().contains("emulated")) {
                        file = new File(dirFile + "/" + fileName);
                        // The first write removes an old file of the same name. Once
                        // appendingSegments is set, later HLS segments skip the delete and open in
                        // append mode because the file now exists.
                        if (file.exists() && !file.isDirectory() && !appendingSegments) {
                            file.delete();
                        }
                        appendingSegments = playlistLines != null;
                        file = new File(dirFile + "/" + fileName);
                        fileOutputStream = new FileOutputStream(file.getAbsolutePath(), file.exists());
                    } else {


                        String treeUri = MyApplication.getInstance().getPrefManager().getStorageUri();
                        Uri treeUris = Uri.parse(treeUri);
                        final DocumentFile document = DocumentFile.fromTreeUri(context, treeUris);
                        AppUtils.log("app1234_document", String.valueOf(document));


                        if (document != null) {
                            try {

                                // Each task creates a new document with an MPEG-TS MIME type, so
                                // segments written this way each go to their own document.
                                DocumentFile apkFile = document.createFile("video/MP2T", fileName);
                                AppUtils.log("app1234_apkFile", String.valueOf(apkFile));

                                if (apkFile != null) {
                                    Uri uri = apkFile.getUri();
                                    fileOutputStream = context.getContentResolver().openOutputStream(uri);
                                }
                            } catch (Exception e1) {
                                AppUtils.log("app1234_ee1111", String.valueOf(e1));
                            }
                        }
                    }


                    AppUtils.log("app1234_outputStream", String.valueOf(fileOutputStream));
                    // With no output target the task fails without reading the body.
                    if (fileOutputStream == null) {
                        resultCode = 0;
                        return null;
                    }

                    byte data[] = new byte[1024];
                    long total = 0;
                    // isCancelled is checked before every 1 KB read, so cancel stops the copy at
                    // the next chunk.
                    while (!isCancelled() && (bytesRead = inputStream.read(data)) != -1) {
                        total += bytesRead;
                        if (lenghtOfFile != -1) {
                            // The percentage uses long arithmetic, so large totals do not
                            // overflow: 512 of 2048 bytes gives 25. An unknown length (-1) sends
                            // an empty string instead.
                            publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        } else {
                            publishProgress("");
                        }
                        fileOutputStream.write(data, 0, bytesRead);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();
                    // resultCode 1 is also set when the loop ended through cancellation, but
                    // onPostExecute is not called in that case.
                    resultCode = 1;
                } else {
                    resultCode = 0;
                }
            } catch (Exception e) {
                resultCode = 0;
                AppUtils.log("app1234_Error:", String.valueOf(e));
            } finally {
                // Streams are closed again here to cover early returns and exceptions.
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (IOException ignored) {
                }
                try {
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (IOException ignored) {
                }
                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        public void onProgressUpdate(String... progress) {
            if (context != null) {
                // An empty value switches to an indeterminate bar and hides the label, which needs
                // both views; recordings pass neither, so nothing is shown.
                if (!progress[0].equalsIgnoreCase("")) {
                    if (progressBar != null)
                        progressBar.setProgress(Integer.parseInt(progress[0]));

                    if (progressText != null) {
                        try {
                            progressText.setText(Integer.parseInt(progress[0]) + "%");
                        } catch (Exception e) {

                        }
                    }
                } else {
                    if (progressBar != null && progressText != null) {
                        progressBar.setIndeterminate(true);
                        progressText.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressBar != null)
                progressBar.setProgress(0);
            if (progressText != null)
                progressText.setText(" 0%");
        }

        @Override
        public void onPostExecute(String message) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Recordings end silently here. Other downloads install only with resultCode 1 and a
            // File, which only the emulated-storage branch sets; otherwise an error toast shows
            // and cancelListener is told.
            if (context != null && !isRecording) {
                AppUtils.log("app1234_response_result:", String.valueOf(resultCode));
                if (resultCode == 1 && file != null) {
                    installApk(file);
                } else {
                    AppUtils.log("app1234_elseee:", "elseee");
                    AppUtils.log("app1234_onCancelUpdateListener", String.valueOf(cancelListener));
                    Toast.makeText(context, context.getString(R.string.str_error_unknown), Toast.LENGTH_LONG).show();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            }
        }
    }

    public final void validateUrl() {

        AppUtils.log("app1234_status", String.valueOf(url));
        if (context != null) {
            if (url != null && !url.equalsIgnoreCase("")) {
                if (url.contains("http://") || url.contains("https://")) {
                    checkPermissions();
                }
            }
        }
    }

}
