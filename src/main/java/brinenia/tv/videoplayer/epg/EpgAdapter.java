/*
 * Builds the rows of a TV programme guide in a RecyclerView: each row shows one channel's logo,
 * number and name, favourite, lock and recording markers, followed by a horizontal strip of
 * programme cards. onBindViewHolder fills the channel part and calls fillProgramRow, which keeps
 * the events overlapping a fixed time window, clips them and adds placeholder cards for gaps.
 * addEventView sizes each card by its duration and wires click, focus and touch handling to one
 * shared ChannelEventListener. Recording markers are looked up off the main thread and applied
 * when each lookup ends.
 */
package brinenia.tv.videoplayer.epg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import io.neun.AppUtils;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A card is enlarged to FOCUS_SCALE while focused and set back to NORMAL_SCALE when it loses
     * focus.
     */
    public static final float FOCUS_SCALE = 1.01f;
    public static final float NORMAL_SCALE = 1.0f;

    /**
     * The card and title that last gained focus, shared across all rows so that the focus-loss
     * handler knows which card to shrink and which title to recolour.
     */
    public View focusedView;
    public TextView focusedTitle;

    /**
     * Callbacks raised by programme cards: clicks and touch taps, focus (also raised during
     * binding for the preselected event), and flings with direction -1 or 1.
     */
    public interface ChannelEventListener {
        void onEventClicked(LiveChannelModel channel, EPGModel selectedEvent, int position, Object holder);
        void onEventFocused(LiveChannelModel channel, EPGModel selectedEvent, int position, Object holder);
        void onChannelSwipe(int direction);
    }

    public LayoutInflater inflater;
    public List<LiveChannelWithEpgModel> channels;
    public Context context;
    /**
     * Window bounds, treated as milliseconds by addEventView, which divides durations by 3,600,000
     * to get hours.
     */
    public final long viewStartTime;
    public final long viewEndTime;
    /**
     * The event and row reported through onEventFocused when their card is built; addEventView
     * matches the event by start and end time only.
     */
    public EPGModel selectedEvent;
    public int selectedChannelPosition;
    public ChannelEventListener listener;

    public EpgAdapter(Context context, List<LiveChannelWithEpgModel> channels, long viewStartTime, long viewEndTime, EPGModel currentSelectedEvent, int currentChannelPosition, ChannelEventListener listener) {
        this.context = context;
        this.channels = channels;
        this.viewStartTime = viewStartTime;
        this.viewEndTime = viewEndTime;
        this.listener = listener;
        this.selectedEvent = currentSelectedEvent;
        this.selectedChannelPosition = currentChannelPosition;
        this.inflater = LayoutInflater.from(context);
        
    }

    /**
     * Pixel width of one hour of programme: the screen width minus the channel column, divided by
     * 2.5, so a 2.5-hour span fills the strip. A 1920 px screen with a 400 px channel column gives
     * 608 px per hour.
     */
    public static int getColumnWidth(Context context) {
        int screenWidth = getScreenWidth(context);
        int channelLayoutWidth = (int) context.getResources().getDimension(R.dimen.epg_grid_channel_layout_width);
        return (int) ((screenWidth - channelLayoutWidth) / 2.5);
    }

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException here.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    //create an empty default epg event used where no event info exists
    public final EPGModel createPlaceholderEvent(LiveChannelModel channelModel,long startTime, long endTime) {
        // The placeholder's start and end are the gap bounds, so a selectedEvent that refers to a
        // gap can still be matched by time in addEventView.
        EPGModel placeholder = new EPGModel();
        placeholder.setStart_time(startTime);
        placeholder.setEnd_time(endTime);
        placeholder.setProgramme_title(context.getString(R.string.str_epg_no_programme));
        placeholder.setEpg_channel_id(channelModel.getCategory_id());
        return placeholder;
    }

    public void fillProgramRow(LinearLayout programsLayout, final Context context, LiveChannelWithEpgModel channelWithEpgModel, long viewStartTime, long viewEndTime, final int channelPosition, ChannelViewHolder viewHolder) {
        //if channelWithEpgModel is null, dont do anything
        if (channelWithEpgModel == null){
            // Returning here, before removeAllViews, leaves the row's existing cards in place when
            // the model is null.
            return;
        }

        List<EPGModel> epgModels = channelWithEpgModel.getEpg_list();
        LiveChannelModel channelModel = channelWithEpgModel.getLiveTVModel();
        //create list of epgEvents between current window
        List<EPGModel> eventList = new ArrayList<>();
        List<Long> eventListStartTimes = new ArrayList<>();
        // A recycled holder still holds the previous channel's cards, so the strip is rebuilt from
        // empty on every call.
        programsLayout.removeAllViews();

        //get list of all epg events between current viewStartTime and viewEndTime Window
        for (int i =0; i < epgModels.size(); i++) {
            EPGModel event = epgModels.get(i);
            // An event is kept if it overlaps the window at all, so one ending exactly at
            // viewStartTime or starting exactly at viewEndTime is left out. A start time already
            // kept is skipped, so of two entries with the same start only the first in list order
            // appears.
            if (event.getEnd_time() > viewStartTime && event.getStart_time() < viewEndTime && !eventListStartTimes.contains(event.getStart_time())) {
                eventList.add(event);
                eventListStartTimes.add(event.getStart_time());
                AppUtils.log("final123_event1111", String.valueOf(event));
            }
        }

        //if list of epg events > 0 then add events, otherwise add a single placeholder
        if (eventList.size() > 0) {
            //add the events, clipped to the window, with placeholders for the gaps
            for (int i = 0; i < eventList.size(); i++) {
                // Gaps are measured between neighbours in list order, so the strip follows the
                // timeline when epg_list is ordered by start time. For a 10:00–12:30 window and
                // events 9:30–10:30, 10:30–11:00 and 11:15–13:00, the cards are 10:00–10:30,
                // 10:30–11:00, an 11:00–11:15 placeholder and 11:15–12:30.
                EPGModel event = eventList.get(i);


                long eventStartTime = event.getStart_time();
                long eventEndTime = event.getEnd_time();
                // Only the drawn span is clipped to the window; the gap checks below use the
                // events' own times. With a 10:00–12:30 window, a 9:30–10:30 event is drawn as
                // 10:00–10:30.
                if (eventStartTime < viewStartTime) {
                    eventStartTime = viewStartTime;
                }
                if (eventEndTime > viewEndTime) {
                    eventEndTime = viewEndTime;
                }
                // The first event gets a leading placeholder from viewStartTime when it starts
                // inside the window, and, when it is the only event, a trailing placeholder up to
                // viewEndTime.
                if (i == 0) {
                    AppUtils.log("final123_event", String.valueOf(event.getStart_time()));
                    AppUtils.log("final123_mEpgStartTime", String.valueOf(viewStartTime));

                    if (event.getStart_time() > viewStartTime) {
                        AppUtils.log("final123_","iffff");
                        addEventView(programsLayout, context, channelModel, null, viewStartTime, event.getStart_time(), channelPosition,viewHolder);
                        addEventView(programsLayout, context, channelModel, event, eventStartTime, eventEndTime, channelPosition,viewHolder);
                    } else {
                        addEventView(programsLayout, context, channelModel, event, eventStartTime, eventEndTime,  channelPosition,viewHolder);
                    }
                    if (eventList.size() == 1) {
                        if (event.getEnd_time() < viewEndTime) {
                            //add another no event view for no show here
                            addEventView(programsLayout, context, channelModel, null, event.getEnd_time(), viewEndTime, channelPosition,viewHolder);
                        }
                    }
                } else if (i == eventList.size()-1) {
                    AppUtils.log("final123_event", String.valueOf(event.getEnd_time()));
                    AppUtils.log("final123_mEpgStartTime", String.valueOf(viewEndTime));
                    AppUtils.log("final123_mEpgStartTime", "----------------------------------------------------");
                    // The last event gets a placeholder for any gap after the previous event, then
                    // a trailing placeholder up to viewEndTime when it ends inside the window.
                    EPGModel previous_model = eventList.get(i - 1);
                    if (previous_model.getEnd_time() != event.getStart_time()) {
                        //fill the gap before the last event
                        addEventView(programsLayout, context, channelModel, null, previous_model.getEnd_time(), event.getStart_time(), channelPosition,viewHolder);
                    }
                    addEventView(programsLayout, context, channelModel, event, eventStartTime, eventEndTime,  channelPosition,viewHolder);
                    if (event.getEnd_time() < viewEndTime) {
                        //add another no event view for no show here
                        AppUtils.log("final123_", "else iffff");
                        addEventView(programsLayout, context, channelModel, null, event.getEnd_time(), viewEndTime,  channelPosition,viewHolder);
                    }
                } else {
                    // A middle event adds a gap placeholder only when the previous event does not
                    // end exactly at its start; next_model is the same entry as event.
                    EPGModel previous_model = eventList.get(i - 1);
                    EPGModel next_model = eventList.get(i);
                    AppUtils.log("final123_previous_model", String.valueOf(previous_model));
                    AppUtils.log("final123_next_model", String.valueOf(next_model));
                    if (previous_model.getEnd_time() != next_model.getStart_time()) {
                        AppUtils.log("final123_","else");
                        addEventView(programsLayout, context, channelModel, null, previous_model.getEnd_time(), next_model.getStart_time(), channelPosition,viewHolder);
                    }
                    addEventView(programsLayout, context, channelModel, event, eventStartTime, eventEndTime, channelPosition,viewHolder);
                }
            }
        } else {
            //add empty channel event here because no program found for the channel in the current window
            addEventView(programsLayout, context, channelModel, null, viewStartTime, viewEndTime, channelPosition,viewHolder);
        }
    }

    @SuppressLint("LongLogTag")
    public final void addEventView(LinearLayout programsLayout, Context context, LiveChannelModel channelModel, EPGModel event, long eventStartTime, long eventEndTime, final int channelPosition, ChannelViewHolder viewHolder) {
        // A null event means a gap, so a placeholder spanning exactly eventStartTime to
        // eventEndTime is drawn instead.
        EPGModel eventTemp = event;
        if (event == null) {
            //no event here, use a placeholder spanning this gap
            eventTemp = createPlaceholderEvent(channelModel,eventStartTime,eventEndTime);
        }
        //every epgModel is available at this point
        final EPGModel finalEvent = eventTemp;
        long eventDuration = eventEndTime - eventStartTime;
        //now put this event model into an event View which will contain an event touch listener

        AppUtils.log("event123_eventStartTime", String.valueOf(eventStartTime));
        AppUtils.log("event123_eventEndTime", String.valueOf(eventEndTime));
        AppUtils.log("event123_eventDuration", String.valueOf(eventDuration));
        //convert milliseconds to hours
        float factor = (float) eventDuration / (3600 * 1000);
        AppUtils.log("event123_factor", String.valueOf(factor));

        //adjust width according to duration
        int width = (int) (getColumnWidth(context) * factor);
        AppUtils.log("event123_width", String.valueOf(width));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
        // A 3 dp right margin separates neighbouring cards in the strip.
        params.setMargins(0,0, AppUtils.dpToPx(3),0);

        //center alignment add
        params.gravity = Gravity.CENTER;
        LayoutInflater eventInflater = ((Activity) context).getLayoutInflater();
        // The card is inflated without a parent, so the params set next are the ones the strip
        // uses once the card is added.
        final View view = eventInflater.inflate(R.layout.layout_epg_cardview_epg_event_tvos, null);
        view.setLayoutParams(params);

        TextView tv = view.findViewById(com.fof.android.vlcplayer.R.id.text);
        final ImageView imgRecord = view.findViewById(R.id.img_rec);
        tv.setText(finalEvent.getProgramme_title());
        // The recording marker is shown or hidden only when the background lookup finishes, after
        // the card is already on screen.
        updateEventRecordIcon(channelModel, finalEvent, imgRecord);

        //when this row is the selected channel and this event matches the selected event,
        //pass it to the listener so it can be focused
        AppUtils.log("focus123_currentSelectedEPGEvent", String.valueOf(selectedEvent));
        // This runs while the row is being bound, so the listener learns which card is preselected
        // before that card has focus; a match needs the same row and equal start and end times.
        if (selectedChannelPosition == channelPosition) {
            AppUtils.log("focus123_currentChannelPosition", String.valueOf(channelPosition));
            if (selectedEvent != null && selectedEvent.getStart_time() == finalEvent.getStart_time() && selectedEvent.getEnd_time() == finalEvent.getEnd_time()) {
                AppUtils.log("focus123_currentSelectedEPGEvent", "ifff");
               if (listener != null) {
                    listener.onEventFocused(channelModel, selectedEvent, channelPosition, viewHolder);
                }
            }
        }


        AppUtils.log("focus123_currentSelectedEPGEvent", String.valueOf(finalEvent.isSelected()));
        // Touch taps are taken by the gesture listener set below, which claims ACTION_DOWN, so
        // this click listener serves key presses on a focused card.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEventClicked(channelModel, finalEvent, channelPosition, viewHolder);
                }
            }
        });

        //scale up and highlight the title on focus, restore them on focus loss
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus gain the card and title are stored in the shared fields, the card is
                // enlarged, the title recoloured and the event passed to onEventFocused.
                if (hasFocus) {
                    focusedView = v;
                    int color = ContextCompat.getColor(context, R.color.epg_text_focus_color);
                    tv.setTextColor(color);
                    focusedTitle = tv;

                    focusedView.setScaleX(FOCUS_SCALE);
                    focusedView.setScaleY(FOCUS_SCALE);
                    AppUtils.log("focus123_currentSelectedEPGEvent", "onFocusChange");
                    if (listener != null) {
                        AppUtils.log("focus123_currentSelectedEPGEvent", String.valueOf(finalEvent));
                        listener.onEventFocused(channelModel, finalEvent, channelPosition, viewHolder);
                    }

                } else {
                    // On focus loss this restores whatever card and title the last gain stored,
                    // not necessarily v and tv.
                    if (focusedView != null) {
                        focusedView.setScaleX(NORMAL_SCALE);
                        focusedView.setScaleY(NORMAL_SCALE);
                    }
                    if (focusedTitle != null) {
                        int color = ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white);
                        focusedTitle.setTextColor(color);
                    }
                }
            }
        });


        //On any click or swipe we will get callback on onTouch
        view.setOnTouchListener(new ChannelSwipeListener(this, this.context, channelModel, finalEvent, channelPosition, viewHolder));
        // Cards are appended in call order, so the order of fillProgramRow's calls is the
        // left-to-right order of the strip.
        programsLayout.addView(view);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One holder is created per channel row; its programme strip is refilled on every bind.
        final View cardView = inflater.inflate(R.layout.layout_epg_cardview_tvos, parent, false);
        return new ChannelViewHolder(cardView);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
        final LiveChannelWithEpgModel channelWithEpgModel = channels.get(position);
        final LiveChannelModel channelModel = channelWithEpgModel.getLiveTVModel();

        // No part of the row is set when the channel model is null.
        if (channelModel != null) {
            // The TV icon is shown both while the logo loads and when loading fails.
            BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
            imageOptions.placeholder(R.drawable.ic_tvic);
            imageOptions.error(R.drawable.ic_tvic);
            com.bumptech.glide.Glide.with(context)
                    .load(channelModel.getStream_icon())
                    .apply(imageOptions)
                    .into(channelViewHolder.channelIcon);

            // The label is the number then the name, for example "7. News" for channel number 7.
            channelViewHolder.channelNameText.setText(String.format("%d. %s", channelModel.getNum(), channelModel.getName()));
            updateChannelRecordIcon(channelModel, channelViewHolder);

            if (channelModel.isFavourite()) {
                channelViewHolder.favouriteIcon.setVisibility(View.VISIBLE);
            } else {
                channelViewHolder.favouriteIcon.setVisibility(View.GONE);
            }

            if (channelModel.isParental_control()) {
                channelViewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                channelViewHolder.lockIcon.setVisibility(View.GONE);
            }
            // The row's adapter position is passed on as channelPosition, which addEventView
            // compares with selectedChannelPosition for focus matching.
            fillProgramRow(channelViewHolder.programsLayout, context, channelWithEpgModel, viewStartTime, viewEndTime, position, channelViewHolder);
        }
    }




    /**
     * Looks up the row's child views once per inflated row, so that binding reuses them instead of
     * searching the layout again.
     */
    public static class ChannelViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout channelLayout;
        public final TextView channelNameText;
        public final ImageView channelIcon;
        public final ImageView recordIcon;
        public final ImageView favouriteIcon;
        public final ImageView lockIcon;
        public final LinearLayout programsLayout;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            channelLayout = itemView.findViewById(R.id.ll_epg_channel_view);
            channelNameText = itemView.findViewById(R.id.text_channel_name);
            channelIcon = itemView.findViewById(R.id.epg_channel_icon);
            recordIcon = itemView.findViewById(R.id.epg_img_rec);
            favouriteIcon = itemView.findViewById(R.id.epg_img_fav);
            lockIcon = itemView.findViewById(R.id.epg_img_lock);
            programsLayout = itemView.findViewById(R.id.horizontal_relative_view);
        }
    }


    /**
     * Turns raw touches on a card into two hooks, onSingleTap and onSwipe, which do nothing here
     * and are overridden by ChannelSwipeListener. As an inner class, each instance belongs to one
     * adapter.
     */
    public class SwipeTouchListener implements android.view.View.OnTouchListener {

        public final GestureDetector gestureDetector;

        public SwipeTouchListener(Context ctx) {
            AppUtils.log("scroll123_","OnSwipeTouchListener");
            gestureDetector = new GestureDetector(ctx, new SwipeGestureListener());
        }

        //we detect touch on $view in call of this function
        @Override
        public boolean onTouch(android.view.View v, MotionEvent event) {
            // Every touch event goes to the gesture detector, and its result decides whether the
            // view consumes the event.
            return gestureDetector.onTouchEvent(event);
        }

        public void onSingleTap(){
        }

        public void onSwipe(int direction) {

        }


        public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

            public static final int SWIPE_DISTANCE_THRESHOLD = 100;
            public static final int SWIPE_VELOCITY_THRESHOLD = 100;

            @Override
            public boolean onDown(MotionEvent e) {
                AppUtils.log("scroll123_","onFling");

                // Returning true claims ACTION_DOWN, so the rest of the gesture keeps arriving and
                // the detector can report flings and tap-ups.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
                AppUtils.log("scroll123_","onFling");
                AppUtils.log("scroll123_velocityX", String.valueOf(velocityX));

                // Any fling, horizontal or vertical and of any length, becomes a swipe, and only
                // the sign of velocityX counts: a rightward fling (positive) gives -1, while a
                // leftward one or zero gives 1.
                int direction = velocityX > 0 ? -1 : 1;

                onSwipe(direction);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap is reported on finger-up, without waiting to rule out a double tap.
                onSingleTap();
                return true;
            }

        }

    }

    @SuppressLint("StaticFieldLeak")
    public final void updateChannelRecordIcon(final LiveChannelModel channelModel, final ChannelViewHolder channelViewHolder){
        // Tagging the icon with this channel lets a late result be dropped if the holder has been
        // rebound to another channel before the lookup ends; the check below compares references.
        channelViewHolder.recordIcon.setTag(channelModel);
        new AsyncTask<Void, Void, Void>(){
            public boolean hasRecording = false;
            @Override
            public Void doInBackground(Void... params) {
                // This runs on a pool thread so the repository lookup does not block the UI;
                // onPostExecute then runs on the main thread to change visibility.
                hasRecording = ContentRepository.initInstance(context).hasRecordingForChannel(channelModel.getConnection_id(), channelModel.getName());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (channelViewHolder.recordIcon.getTag() != channelModel) {
                    return;
                }
                if (hasRecording) {
                    channelViewHolder.recordIcon.setVisibility(View.VISIBLE);
                } else {
                    channelViewHolder.recordIcon.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @SuppressLint("StaticFieldLeak")
    public final void updateEventRecordIcon(final LiveChannelModel channelModel, final EPGModel eventModel, final ImageView recordIcon){
        // Checks whether this programme, keyed by connection id, channel name, title and start
        // time, has a recording. The icon belongs to the card just inflated for this event, so the
        // result is applied with no tag check. Placeholder cards are queried too, using the
        // no-programme title.
        new AsyncTask<Void, Void, Void>(){
            public boolean hasRecording = false;

            @Override
            public Void doInBackground(Void... params) {
                hasRecording = ContentRepository.initInstance(context).hasRecordingForShow(channelModel.getConnection_id(), channelModel.getName(), eventModel.getProgramme_title(), eventModel.getStart_time());
                return null;
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (hasRecording) {
                    recordIcon.setVisibility(View.VISIBLE);
                } else {
                    recordIcon.setVisibility(View.GONE);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
