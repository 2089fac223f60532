/*
 * Shows a programme guide: a vertical grid of channel rows over a 2.5-hour window aligned to a
 * full hour, with half-hour labels and a current-time line. After inflation, setEpgList builds an
 * EpgAdapter for the window, whose focus and click callbacks become OnEpgActionListener calls. A
 * pending event makes a second click on the same event a selection. The D-pad left and right keys
 * shift the window by an hour when the focused event touches an edge, then rebuild the adapter.
 * Grid work runs only when isTvos is true, because only then are the child views inflated.
 */
package brinenia.tv.videoplayer.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.fof.android.vlcplayer.R;

import brinenia.tv.videoplayer.MyApplication;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.AppUtils;
import io.neun.CommonMethods;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;

public class EPGView extends FrameLayout {

    public static final String TAG = "EPGView";
    /**
     * This is 9,000,000 ms, or 2.5 hours. The window runs from epgStartTime to epgStartTime plus
     * this value, both for the adapter and for the edge checks.
     */
    public static final long WINDOW_DURATION = 9000000L;
    /**
     * Half of the window, which is 75 minutes.
     */
    public static final long HALF_WINDOW_DURATION = 4500000L;
    public VerticalGridView gridView;
    /**
     * Event from the last click or first focus. A later click on an event with the same uid in the
     * same row reports onEventSelected instead of onEventClicked.
     */
    public EPGModel pendingEvent;
    public List<LiveChannelWithEpgModel> channelList;
    /**
     * Event that last received focus; it is null until the first focus, which is then reported as
     * a click. shiftBaseTime compares its start and end with the window edges.
     */
    public EPGModel currentEvent;
    public OnEpgActionListener listener;
    public View currentTimeView;
    public Context context;
    /**
     * Row layout and name label highlighted last, kept so the next row selection can reset them to
     * unselected and white.
     */
    public View selectedView;
    public TextView titleView;
    public TextView dayView;
    /**
     * Overwritten in onFinishInflate by CommonMethods.isRecordingSupported. When false, no layout
     * is inflated and the grid, labels and time line stay null.
     */
    public boolean isTvos=true;
    /**
     * Five labels, one per half hour from the window start.
     */
    public TextView[] timeSlotLabels=new TextView[5];

    /**
     * Start of the visible EPG window in epoch milliseconds, aligned to a full hour.
     */
    public long epgStartTime = 0;
    /**
     * Wall-clock time captured only on the first setBaseTime call, when the window is aligned.
     */
    public long baseSystemTime = 0;
    /**
     * Row restored when the adapter is rebuilt; it is updated on each grid selection.
     */
    public int selectedChannelPosition=0;
    /**
     * Row of pendingEvent; both the row and the event must match for a click to count as a
     * selection.
     */
    public int focusedChannelIndex=0;

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the view; it drives the once-a-second move of the current-time line.
     */
    public Handler handler=new Handler();
    public Runnable timeIndicatorUpdater=new Runnable() {
        @Override
        public void run() {
            updateCurrentTimeIndicator();
        }
    };
    public EPGView(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Rebuilds the whole adapter for the current window. It passes currentEvent and
     * selectedChannelPosition so focus returns to the same event and row after a time shift. A
     * null list leaves the grid untouched.
     */
    private void setEPGAdapter(List<LiveChannelWithEpgModel> channel_list) {
        Log.e(TAG, "setEPGAdapter: called");
        Log.e(TAG, "setEPGAdapter: mEpgStartTime:"+epgStartTime );
        Log.e(TAG, "setEPGAdapter: mEpgendTime:"+(epgStartTime +WINDOW_DURATION)  );
        Log.e(TAG, "setEPGAdapter: currentSelectedEPGEvent:"+currentEvent);
        Log.e(TAG, "setEPGAdapter: currentSelectedChannelPosition:"+selectedChannelPosition);
            if (channel_list != null) {


                EpgAdapter adapter = new EpgAdapter(context, channel_list, epgStartTime, epgStartTime + WINDOW_DURATION, currentEvent, selectedChannelPosition, new EpgAdapter.ChannelEventListener() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onEventFocused(LiveChannelModel channel_model, EPGModel event, int currentSelectedChannelPosition, Object eventObjectHolder) {


                        // The first focus while currentEvent is null is treated like a click, so
                        // the listener learns of an event as soon as the guide gets focus. Later
                        // focus moves report onEventChanged.
                        if (currentEvent == null) {
                            if (listener!=null)
                            {

                                listener.onEventClicked(currentSelectedChannelPosition, event,eventObjectHolder);
                                pendingEvent = event;
                                focusedChannelIndex=currentSelectedChannelPosition;
                            }
                        } else if (listener != null)
                            listener.onEventChanged(currentSelectedChannelPosition, event);


                        // Updated even without a listener, so shiftBaseTime always sees the
                        // focused event.
                        currentEvent = event;
                    }

                    @Override
                    public void onEventClicked(LiveChannelModel channel_model, EPGModel event, int currentSelectedPosition, Object holder) {
                        Toast.makeText(context, event.getProgramme_title(), Toast.LENGTH_LONG).show();
                        // A second click on the already pending event of the same channel selects it
                        if (pendingEvent != null && pendingEvent.getUid() == event.getUid() && currentSelectedPosition == focusedChannelIndex) {
                            if (listener != null)
                                listener.onEventSelected(currentSelectedPosition, event,holder);

                        } else if (listener != null) {
                            // Otherwise the clicked event becomes pending so that a repeated click
                            // selects it; nothing is marked when no listener is set.
                            pendingEvent = event;
                            focusedChannelIndex=currentSelectedPosition;
                            listener.onEventClicked(currentSelectedPosition, event,holder);

                        }
                    }
                    @Override
                    public void onChannelSwipe(int count) {
                        // Moves the window by count hours, so a count of -2 subtracts 7,200,000
                        // ms, then rebuilds the adapter for the new range.
                        setBaseTime(3600000 * count);
                        setEPGAdapter(channelList);
                    }
                });

                gridView.setAdapter(adapter);
                gridView.setSelectedPosition(selectedChannelPosition);
                gridView.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {



                        super.onChildViewHolderSelected(parent, child, position, subposition);
                        AppUtils.log("currentSelectedPosition_onChildViewHolderSelected", String.valueOf(position));
                        try {
                            // Stored before the cast below, so the position stays current even if
                            // the holder is not a ChannelViewHolder and the highlight step throws.
                            selectedChannelPosition = position;
                            // The previous row is reset first so that only one row stays
                            // highlighted.
                            if (selectedView != null)
                                selectedView.setSelected(false);
                            if (titleView!=null)
                        titleView.setTextColor(ContextCompat.getColor(context,R.color.white));
                            selectedView = ((EpgAdapter.ChannelViewHolder) child).channelLayout;

                            selectedView.setSelected(true);
                            titleView = ((EpgAdapter.ChannelViewHolder) child).channelNameText;
                            titleView.setTextColor(ContextCompat.getColor(context,com.tv.sansat.launcher.player.R.color.epg_text_focus_color));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }




                    }
                });
            }
    }

    public void updateCurrentTimeIndicator()
    {
        // The line is shown only while the current time lies strictly inside the window.
        if (System.currentTimeMillis()>epgStartTime && System.currentTimeMillis()<(epgStartTime+WINDOW_DURATION) )
        {

            currentTimeView.setVisibility(VISIBLE);
            // Elapsed hours since the window start, times the width of one hour column, plus the
            // channel column width, give the margin. At 45 minutes in with a 200 px column, this
            // is 0.75 × 200 = 150 px past the channel column.
            float progress=(System.currentTimeMillis()-epgStartTime)/(1000.0f*60*60);
            int progressWidth= (int) (progress*EpgAdapter.getColumnWidth(context));
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(2, RelativeLayout.LayoutParams.MATCH_PARENT);
            // For Arabic the margin is measured from the right, mirroring the layout.
            if (MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")) {
                layoutParams.setMargins(0,0,progressWidth+(int) context.getResources().getDimension(com.tv.sansat.launcher.player.R.dimen.epg_grid_channel_layout_width),0);

            }else {
                layoutParams.setMargins(progressWidth+(int) context.getResources().getDimension(com.tv.sansat.launcher.player.R.dimen.epg_grid_channel_layout_width),0,0,0);


            }
            currentTimeView.setLayoutParams(layoutParams);
            // Removing before posting keeps a single pending tick, because this method runs both
            // from the runnable and from setBaseTime.
            handler.removeCallbacks(timeIndicatorUpdater);
            handler.postDelayed(timeIndicatorUpdater,1000);

        }else
        {
            // Ticking stops once the current time leaves the window; the next setBaseTime or
            // attach restarts it.
            handler.removeCallbacks(timeIndicatorUpdater);
            currentTimeView.setVisibility(GONE);
        }

    }

    /**
     * Finds the row whose stream id matches, and the last match wins. A channel not in the list
     * selects row 0. The grid is moved only when isTvos is true.
     */
    public void selectChannel(LiveChannelWithEpgModel focusedChannel)
    {



        if (channelList != null && focusedChannel != null) {
            int index=0;
            index=-1;
            for (int i = 0; i < channelList.size(); i++) {

                LiveChannelWithEpgModel channelModel = channelList.get(i);
                if (focusedChannel.getLiveTVModel().getStream_id().equals(channelModel.getLiveTVModel().getStream_id())) {
                    index = i;
                }

            }

            AppUtils.log("epg2421_index",String.valueOf(index));
            if (index == -1)
                index = 0;
            if (isTvos)
            gridView.setSelectedPosition(index);
        }
    }
    /**
     * With left pressed on an event starting at or before the window start, it moves the window
     * back one hour and returns true. With right pressed on an event ending at or after the window
     * end, it moves forward one hour. Otherwise it returns false so the key falls through to
     * normal focus movement. With a 10:00–12:30 window and focus on a 12:00–13:00 show, right
     * gives 11:00–13:30.
     */
    public boolean shiftBaseTime(boolean leftPressed, boolean rightPressed) {
        // Left key
        if (leftPressed) {
            if (currentEvent != null) {
                long eventStartTime = currentEvent.getStart_time();
                long eventStopTime = currentEvent.getEnd_time();
                if (eventStartTime <= epgStartTime) {
                    setBaseTime( -3600000);
                    return true;
                }
            }
        } else if (rightPressed) {
            if (currentEvent != null) {
                long eventStartTime = currentEvent.getStart_time();
                long eventStopTime = currentEvent.getEnd_time();
                if (eventStopTime >= (epgStartTime + WINDOW_DURATION)) {
                    setBaseTime (3600000);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checking currentTimeView keeps an attach without the tvos layout from touching null
        // views.
        if (isTvos && currentTimeView != null)
            updateCurrentTimeIndicator();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the once-a-second updater so it does not keep posting after the view leaves the
        // window.
        handler.removeCallbacks(timeIndicatorUpdater);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        isTvos=CommonMethods.isRecordingSupported(context);
        AppUtils.log("tvos1234_", String.valueOf(isTvos));
        LayoutInflater inflater = LayoutInflater.from(getContext());

        if (isTvos) {
            // Inflated with attachToRoot false and added explicitly with addView below.
            View view = inflater.inflate(com.tv.sansat.launcher.player.R.layout.layout_epg_tvos, this, false);
            currentTimeView=view.findViewById(com.tv.sansat.launcher.player.R.id.current_time_view);
            this.dayView=view.findViewById(com.tv.sansat.launcher.player.R.id.day);
            timeSlotLabels[0] = view.findViewById(com.tv.sansat.launcher.player.R.id.text1);
            timeSlotLabels[1] = view.findViewById(R.id.text2);
            timeSlotLabels[2] = view.findViewById(com.tv.sansat.launcher.player.R.id.text3);
            timeSlotLabels[3] = view.findViewById(com.tv.sansat.launcher.player.R.id.text4);
            timeSlotLabels[4] = view.findViewById(com.tv.sansat.launcher.player.R.id.text5);
            gridView = view.findViewById(com.tv.sansat.launcher.player.R.id.live_vertical_grid);
            addView(view);
            // epgStartTime is still 0 here, so this call aligns the window to the current hour and
            // fills in the labels.
            setBaseTime(0);

        }

    }


    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public EPGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


            AppUtils.log("center123_onKeyDown","onKeyDown");

            // For right-to-left languages the time direction of the D-pad is mirrored
            switch(keyCode) {
                // 21 and 22 are the Android key codes for D-pad left and right. Returning true
                // consumes the key only when the window moved. The logging casts the context to
                // Activity, so the view expects an Activity context.
                case 21:
                    if (isTvos) {
                        if (MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")) {
                            boolean performScroll = shiftBaseTime(false, true);
                            AppUtils.log("center123_KEYCODE_DPAD_RIGHT","KEYCODE_DPAD_RIGHT");
                            AppUtils.log("center123_onKeyDown",String.valueOf( performScroll));
                            if (performScroll)

                                setEPGAdapter(channelList);
                            return performScroll;
                        } else {
                            boolean performScroll = shiftBaseTime(true, false);
                            AppUtils.log("center123_KEYCODE_DPAD_LEFT","KEYCODE_DPAD_LEFT");
                            AppUtils.log("center123_KEYCODE_DPAD_LEFT",String.valueOf( ((Activity) context).getCurrentFocus()));
                            AppUtils.log("center123_performScroll",String.valueOf(performScroll));
                            if (performScroll)

                                setEPGAdapter(channelList);
                            return performScroll;
                        }
                    } else return false;
                case 22:
                    if (isTvos) {
                        if (MyApplication.getInstance().getPrefManager().getLanguage().equalsIgnoreCase("ar")) {
                            boolean performScroll = shiftBaseTime(true, false);
                            AppUtils.log("center123_KEYCODE_DPAD_LEFT","KEYCODE_DPAD_LEFT");
                            AppUtils.log("center123_KEYCODE_DPAD_LEFT",String.valueOf( ((Activity) context).getCurrentFocus()));
                            AppUtils.log("center123_performScroll",String.valueOf(performScroll));
                            if (performScroll)

                                setEPGAdapter(channelList);
                            return performScroll;
                        } else {
                            boolean performScroll = shiftBaseTime(false, true);
                            AppUtils.log("center123_KEYCODE_DPAD_RIGHT","KEYCODE_DPAD_RIGHT");
                            AppUtils.log("center123_onKeyDown",String.valueOf( performScroll));
                            if (performScroll)

                                setEPGAdapter(channelList);
                            return performScroll;
                        }
                    }else {return false;}
            }

        return false;
    }


    /**
     * The first call, while epgStartTime is 0, ignores time and aligns the start to the hour, so
     * 10:47:12 becomes 10:00:00. The alignment is on epoch milliseconds, so it matches a local
     * full hour only in zones with a whole-hour offset. Later calls add time, a signed offset in
     * ms. The method then refreshes the time line, the date label and the slot labels.
     */
    public void setBaseTime(long time)
    {
        if (epgStartTime==0) {
            long systemTime=System.currentTimeMillis();
            epgStartTime = systemTime - systemTime % (60 * 60 * 1000);
            baseSystemTime=systemTime;
        }
        else
        {
            Log.e(TAG, "setBaseTime: else mEpgStartTime==0");
            epgStartTime+=time;
        }



        SimpleDateFormat dateSdf = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat monthFormat = new SimpleDateFormat("HH:mm", Locale.US);
        DateFormat amFormat = null;
        // With a 12-hour system setting, labels read like 02:30pm; otherwise they read like 14:30.
        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            monthFormat = new SimpleDateFormat("hh:mm");
            amFormat = new SimpleDateFormat("a");
        }

        updateCurrentTimeIndicator();
        dayView.setText(dayFormat.format(new Date(epgStartTime)));
        // One label per half hour
        for (int i = 0; timeSlotLabels.length > i; i++) {
            // The labels fall at +0, +30, +60, +90 and +120 minutes.
            Date date = new Date(epgStartTime + (i * 1800000L));
            if (amFormat != null) {
                timeSlotLabels[i].setText(monthFormat.format(date) +
                        amFormat.format(date).toLowerCase());
            } else {
                timeSlotLabels[i].setText(monthFormat.format(date));

            }
        }
    }


    /**
     * Stores the list even when isTvos is false so later rebuilds can use it, but builds the
     * adapter only on the tvos layout.
     */
    public void setEpgList(List<LiveChannelWithEpgModel> channel_list)
    {
        this.channelList=channel_list;
        if (isTvos)
        setEPGAdapter(channel_list);
    }

    /**
     * onEventClicked fires on a first click or first focus. onEventSelected fires on a repeated
     * click of the pending event in the same row. onEventChanged fires on later focus moves.
     */
    public interface OnEpgActionListener {
        void onEventSelected(int position, EPGModel event, Object holder);

        void onEventClicked(int position, EPGModel event,Object holder);

        void onEventChanged(int position, EPGModel event);
    }

    public void setOnActionListener(OnEpgActionListener listener)
    {
        this.listener=listener;
    }
}
