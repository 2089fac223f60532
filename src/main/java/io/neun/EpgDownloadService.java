/*
 * Downloads an XMLTV programme guide for the connection passed in the intent, parses it into
 * EPGModel rows and hands them to ContentRepository for storage. onHandleIntent reads the
 * connection and picks the URL and request kind. fetchEpg performs the blocking OkHttp call, and
 * parseEpgXml turns the body into a list, inserting placeholder rows where a channel's schedule
 * has gaps. Progress goes out through broadcastStatus, which sends "EPGSERVICE" intents and, while
 * the status is "running", re-sends it every second from a Runnable on the static mainHandler
 * until "completed" or "failed" removes it. connectionInfo must be set before fetchEpg or
 * parseEpgXml run, since both read it.
 */
package io.neun;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.ConnectionInfoModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EpgDownloadService extends IntentService {

    /**
     * The no-argument Handler constructor binds to the looper of the thread running this static
     * initializer, so the repeating status broadcasts run there rather than on the IntentService
     * worker thread.
     */
    public static final Handler mainHandler = new Handler();
    public static final String LOG_TAG = "EpgDownloadService";
    /**
     * Holds the most recently posted repeating Runnable so that removeCallbacks in broadcastStatus
     * and onDestroy can cancel it; being static, it is shared by every instance.
     */
    public static Runnable statusRunnable;
    /**
     * Passed as the Context to ContentRepository.initInstance when the parsed list is saved.
     */
    public EpgDownloadService self;
    /**
     * Set at the start of each onHandleIntent; its uid stamps every row and its credentials go
     * into the portal request.
     */
    public ConnectionInfoModel connectionInfo;

    public EpgDownloadService() {
        super("EpgDownloadService");
        self = this;
    }

    /**
     * Builds a filler row with a fixed title and no description spanning the given times. For
     * example, a programme ending at 1000 followed by one starting at 1300 on the same channel
     * yields a placeholder from 1000 to 1300.
     */
    public final EPGModel createPlaceholderProgramme(String channelId, long startTime, long endTime) {
        EPGModel ph = new EPGModel();
        ph.setConnection_id(connectionInfo.getUid());
        ph.setStart_time(startTime);
        ph.setEnd_time(endTime);
        ph.setProgramme_title("No Programme Found.");
        ph.setEpg_channel_id(channelId);
        return ph;
    }

    /**
     * Only URLs containing "http" are requested; null or anything else just broadcasts "failed".
     * Any exception while building or executing the call is caught and also becomes "failed", so
     * callers never see an exception.
     */
    public final void fetchEpg(String epgUrl, int requestType) {
        try {
            if (epgUrl != null && epgUrl.contains("http")) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(epgUrl);
                // portal connections post their credentials as form data
                if (requestType == HttpRequestTask.REQUEST_WITH_COOKIES) {
                    // A multipart form body carrying username and password from connectionInfo
                    // makes this a POST.
                    requestBuilder.post(new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("username", connectionInfo.getUsername())
                            .addFormDataPart("password", connectionInfo.getPassword()).build());
                } else {
                    requestBuilder.get();
                }
                Request httpRequest = requestBuilder.build();

                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // execute() is synchronous and blocks this worker thread for up to the
                // three-minute connect, read and write timeouts each.
                Response response = clientBuilder
                        .connectTimeout(3L, TimeUnit.MINUTES)
                        .readTimeout(3L, TimeUnit.MINUTES)
                        .writeTimeout(3L, TimeUnit.MINUTES)
                        .build()
                        .newCall(httpRequest)
                        .execute();
                // networkResponse() is null when the response was served only from cache. That
                // case and a missing body are both treated as failure.
                if (response.networkResponse() != null && response.body() != null) {
                    int response_status = response.networkResponse().code();

                    AppUtils.log("response_status", String.valueOf(response_status));
                    // Status 200 and 401 both lead to reading the body; any other code closes the
                    // response and reports failure.
                    if (response_status == 200 || response_status == 401) {
                        // string() reads the whole body into memory, so the entire guide must fit
                        // in one String.
                        String epg_res = response.body().string();

                        if (!epg_res.equalsIgnoreCase("")) {
                            AppUtils.log("response_res", String.valueOf(epg_res));
                            // "running" is broadcast before parsing starts, beginning the
                            // one-second repeat that parseEpgXml later stops with "completed" or
                            // "failed".
                            broadcastStatus("running");
                            parseEpgXml(epg_res);
                            reportSuccess();
                        } else {
                            broadcastStatus("failed");
                        }
                    } else {
                        response.close();
                        broadcastStatus("failed");
                    }
                } else {
                    if (response.body() != null)
                        response.body().close();
                    broadcastStatus("failed");
                }
            } else
                broadcastStatus("failed");
        } catch (Exception e2) {
            broadcastStatus("failed");
            e2.printStackTrace();
            AppUtils.log("response_eeeee", String.valueOf(e2));
        }
    }

    /**
     * Pull-parses the document in one pass. A programme start tag creates a row from its start,
     * stop and channel attributes. Title and desc end tags copy the latest text into that row, and
     * the programme end tag appends it. The list is saved in a single call after the loop, so an
     * XML or I/O error discards every row and broadcasts "failed".
     */
    public final void parseEpgXml(String epgData) {
        try {

            AppUtils.log("fetch1231_epg1234_ssssss", String.valueOf(epgData));

            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = xmlFactoryObject.newPullParser();
            myparser.setInput(new StringReader(epgData));

            int event = myparser.getEventType();
            // Holds the latest TEXT event. It is not cleared between elements, so a title or desc
            // end tag takes whatever text was read last.
            String text = "";
            EPGModel currentProgramme = null,
                    previousProgramme = null,
                    placeHolder = null;

            ArrayList<EPGModel> programmeList = new ArrayList<>();

            while (event != XmlPullParser.END_DOCUMENT) {
                // getName() is null for TEXT events, but name is only compared in the START_TAG
                // and END_TAG branches.
                String name = myparser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (name.equalsIgnoreCase("programme")) {
                            currentProgramme = new EPGModel();
                            currentProgramme.setConnection_id(connectionInfo.getUid());
                            currentProgramme.setStart_time(CommonMethods.parseDate(myparser.getAttributeValue(null, "start")));
                            currentProgramme.setEnd_time(CommonMethods.parseDate(myparser.getAttributeValue(null, "stop")));
                            currentProgramme.setEpg_channel_id(myparser.getAttributeValue(null, "channel"));
                        }
                        break;
                    case XmlPullParser.TEXT:
                        text = myparser.getText();
                        break;

                    case XmlPullParser.END_TAG:
                        if (name.equalsIgnoreCase("programme")) {

                            //set placeholder if any gaps in guide
                            if (currentProgramme != null) {
                                // Compares only with the last row added, so a gap is found only
                                // between consecutive programme elements of one channel. Any
                                // inequality creates a placeholder, including when the current
                                // programme starts before the previous one ends.
                                if (programmeList.size() > 0) {
                                    previousProgramme = programmeList.get(programmeList.size() - 1);
                                    if (previousProgramme.getEpg_channel_id().equals(currentProgramme.getEpg_channel_id())) {
                                        if (previousProgramme.getEnd_time() != currentProgramme.getStart_time()) {
                                            placeHolder = createPlaceholderProgramme(previousProgramme.getEpg_channel_id(), previousProgramme.getEnd_time(), currentProgramme.getStart_time());
                                            programmeList.add(placeHolder);
                                        }
                                    }
                                }
                                programmeList.add(currentProgramme);
                                currentProgramme = null;
                            }
                        } else if (name.equalsIgnoreCase("title")) {
                            if (currentProgramme != null) {
                                currentProgramme.setProgramme_title(text);
                            }
                        } else if (name.equalsIgnoreCase("desc")) {
                            if (currentProgramme != null) {
                                currentProgramme.setProgramme_desc(text);
                            }
                        }

                        break;


                    default:
                        break;

                }
                event = myparser.next();
            }

            // The whole guide is stored at once, after parsing completes.
            ContentRepository.initInstance(self).saveEpgList(programmeList);
            programmeList.clear();
            broadcastStatus("completed");
        } catch (XmlPullParserException e) {
            AppUtils.log("epg1234_eee111", String.valueOf(e));
            e.printStackTrace();
            broadcastStatus("failed");
        } catch (IOException e) {
            AppUtils.log("epg1234_eee2222", String.valueOf(e));
            e.printStackTrace();
            broadcastStatus("failed");
        }
    }

    public final void reportSuccess() {
        AppUtils.log("fetch1231_", "Success");
        Intent response = new Intent();
        response.setAction("com.multiiptv.m3u.xstream.epg_downloaded");
    }

    /**
     * Each call immediately sends one EPGSERVICE broadcast carrying the status extra.
     */
    public final void broadcastStatus(final String status) {
        Log.e(LOG_TAG, "sendBroadcast: status:" + status);
        Intent response = new Intent();
        response.setAction("EPGSERVICE");
        response.putExtra("status", status);
        sendBroadcast(response);
        // while running, repeat the status broadcast every second
        if (status.equalsIgnoreCase("running"))
            mainHandler.postDelayed(statusRunnable = new Runnable() {
                @Override
                public void run() {
                    Intent response = new Intent();
                    response.setAction("EPGSERVICE");
                    response.putExtra("status", status);
                    sendBroadcast(response);
                    mainHandler.postDelayed(statusRunnable, 1000);
                }
            }, 1000);
        // A final status removes pending posts of the current statusRunnable, ending the repeat.
        if (status.equalsIgnoreCase("completed") || status.equalsIgnoreCase("failed"))
            mainHandler.removeCallbacks(statusRunnable);
    }

    @Override
    public void onDestroy() {
        // Cancels any repeat still pending, so the status broadcasts stop along with the service.
        mainHandler.removeCallbacks(statusRunnable);
        super.onDestroy();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Read afresh for each intent; when absent, nothing is fetched.
        connectionInfo = intent.getParcelableExtra("connectionInfoModel");

        try{
            int limited_time = 1024;
            // Fetches only when getTotalRam(), cast to int, is above 1024.
            if((int)CommonMethods.getTotalRam() > limited_time) {
                Log.e(LOG_TAG, "onHandleIntent: load epg");
                if (connectionInfo != null) {
                    // Portal connections use the domain URL plus "/xmltv.php?" with POSTed
                    // credentials; other types use their own EPG URL with a plain GET.
                    if (connectionInfo.getType().equals("portal")) {
                        fetchEpg(connectionInfo.getDomain_url() + "/xmltv.php?", HttpRequestTask.REQUEST_WITH_COOKIES);
                    } else {
                        fetchEpg(connectionInfo.getEpg_url(), HttpRequestTask.REQUEST_PLAIN);
                    }
                }
            } else {
                Log.e(LOG_TAG, "onHandleIntent: not load epg");
            }
        }catch (Exception e){
            // Errors here are only logged; no status broadcast is sent from this path.
            Log.e(LOG_TAG, "onHandleIntent: catch:"+ e.getMessage());
        }
    }

}
