/*
 * Adapter that binds channel entries to RecyclerView cards showing logo, name, number, parental
 * lock and the programme currently airing. onCreateViewHolder inflates a card into a
 * ChannelViewHolder. onBindViewHolder fills the fixed fields from the LiveChannelModel, loads the
 * logo through Glide and calls loadEpg. loadEpg searches the channel's EPG list on a background
 * thread and fills the show fields on the main thread. Binding casts each model to
 * LiveChannelWithEpgModel, and clicks are forwarded to the optional listener.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.EPGModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelWithEpgModel;

import java.text.SimpleDateFormat;
import java.util.List;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public class CatchupChannelAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Holds the caller's list by reference, so getItemCount reflects whatever the caller puts in it.
   */
  public List<BaseModel> models;
  public OnChannelClickListener listener;
  public SimpleDateFormat dateFormat;
  public LayoutInflater inflater;
  public Context context;

  public CatchupChannelAdapter(
      Context context,
      List<BaseModel> models,
      OnChannelClickListener clickListener) {
    this.context = context;
    this.models = models;
    this.listener = clickListener;
    inflater = LayoutInflater.from(context);
    // Formatter for the start and end times shown on each card.
    dateFormat = CommonMethods.getTimeDisplayFormat(this.context);
  }

  @Override
  public int getItemCount() {
    return models.size();
  }

  /**
   * Load current EPG for the given channel
   *
   * @param epgChannel - LiveChannelWithEpgModel
   * @param viewHolder - ChannelViewHolder
   */
  @SuppressLint("StaticFieldLeak")
  public final void loadEpg(
      LiveChannelWithEpgModel epgChannel,
      ChannelViewHolder viewHolder) {
    // Marks which channel this holder now expects. A lookup that finishes after the holder was
    // rebound can then recognise itself as stale.
    viewHolder.epgChannel = epgChannel;
    // Uses the thread pool executor so lookups for several visible cards can run side by side
    // instead of one after another.
    new AsyncTask<Void, Void, Void>() {

      // Written on the background thread and read in onPostExecute; stays null if no entry
      // qualifies.
      public EPGModel currentEpg;

      @Override
      public Void doInBackground(Void... voids) {

        // Takes the first entry, in list order, whose end time in milliseconds is later than now.
        // An entry that has not started yet also counts if it comes first.
        if (epgChannel.getEpg_list() != null) {
          for (int i = 0; i < epgChannel.getEpg_list().size(); i++) {
            EPGModel epg = epgChannel.getEpg_list().get(i);
            if (epg.getEnd_time() > System.currentTimeMillis()) {
              currentEpg = epg;
              break;
            }
          }
        }

        return null;
      }

      @Override
      public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The holder has since been bound to a different channel, so this result would show the
        // wrong programme.
        if (viewHolder.epgChannel != epgChannel) {
          return;
        }
        if (currentEpg != null) {
          viewHolder
              .showName
              .setText(currentEpg.getProgramme_title());
          // Example: start 10:00, end 11:00, now 10:15 gives a max of 3,600,000 ms and progress of
          // 900,000 ms, a quarter-filled bar.
          long duration = currentEpg.getEnd_time() - currentEpg.getStart_time();
          long completed = System.currentTimeMillis() - currentEpg.getStart_time();
          viewHolder
              .showTime
              .setText(
                  String.format(
                      "%s - %s",
                      dateFormat.format(currentEpg.getStart_time()),
                      dateFormat.format(currentEpg.getEnd_time())));
          viewHolder.progress.setMax((int) duration);
          viewHolder.progress.setProgress((int) completed);
          viewHolder.showName.setVisibility(View.VISIBLE);
          viewHolder.showTime.setVisibility(View.VISIBLE);
          viewHolder.progress.setVisibility(View.VISIBLE);
        } else {
          // Hiding the EPG views here keeps a recycled card from still showing the previous
          // channel's programme.
          viewHolder.showName.setVisibility(View.GONE);
          viewHolder.showTime.setVisibility(View.GONE);
          viewHolder.progress.setVisibility(View.GONE);
        }
      }
    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
  }

  @SuppressLint({"CheckResult", "SetTextI18n", "DefaultLocale"})
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    AppUtils.log("recy1212_", "onBindViewHolder");
    if (holder instanceof ChannelViewHolder) {
      ChannelViewHolder channelHolder = (ChannelViewHolder) holder;

      // The cast throws ClassCastException if the list holds any other BaseModel subtype at this
      // position.
      LiveChannelWithEpgModel item = (LiveChannelWithEpgModel) models.get(position);
      LiveChannelModel channel = item.getLiveTVModel();
      String logoUrl = channel.getStream_icon();
      // Placeholder and error share one icon, so a missing or failing logo URL shows the same TV
      // image.
      BaseRequestOptions<RequestOptions> options = new RequestOptions();
      options.placeholder(R.drawable.ic_tvic);
      options.error(R.drawable.ic_tvic);

      // Both branches set the lock visibility because recycled holders keep their previous state.
      if (channel.isParental_control()) {
        channelHolder.lockIcon.setVisibility(View.VISIBLE);
      } else {
        channelHolder.lockIcon.setVisibility(View.GONE);
      }

      com.bumptech.glide.Glide.with(context).load(logoUrl).apply(options).into(channelHolder.logo);

      channelHolder.channelName.setText(channel.getName());
      channelHolder.channelNum.setText(String.format("%d", channel.getNum()));

      // Runs after the fixed fields are set; the show fields stay as they were until the
      // background lookup returns.
      loadEpg(item, channelHolder);

      // The listener captures the position passed to this bind, not a position looked up at click
      // time.
      channelHolder.itemView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (listener != null) {
                listener.onChannelClick(channelHolder, channel, position);
              }
            }
          });
    }
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
    // attachToRoot is false because RecyclerView attaches the card itself.
    View view = inflater.inflate(R.layout.cardview_catchup_channel, viewGroup, false);
    return new ChannelViewHolder(view);
  }

  /**
   * Receives the holder along with the channel so the caller can reach the clicked card's views.
   */
  public interface OnChannelClickListener {
    void onChannelClick(ChannelViewHolder holder, LiveChannelModel model, int position);
  }

  // View Binder
  public class ChannelViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views are looked up once here and reused on every rebind.
     */
    public final ImageView logo;
    public final ImageView lockIcon;
    public final TextView channelName;
    public final TextView channelNum;
    public final TextView showName;
    public final TextView showTime;
    public final ProgressBar progress;
    /**
     * Compared by reference in onPostExecute to drop results for a channel this card no longer
     * shows.
     */
    private LiveChannelWithEpgModel epgChannel;

    public ChannelViewHolder(View itemView) {
      super(itemView);
      logo = itemView.findViewById(R.id.media_image);
      lockIcon = itemView.findViewById(R.id.iv_lock);
      channelName = itemView.findViewById(R.id.text_channel_name);
      showName = itemView.findViewById(R.id.text_show_name);
      showTime = itemView.findViewById(R.id.text_show_time);
      channelNum = itemView.findViewById(R.id.text_channel_num);
      progress = itemView.findViewById(R.id.progress_show_duration);
    }
  }
}
