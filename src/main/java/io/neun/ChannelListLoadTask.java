/*
 * Fills the fragment's channel list for one category in the three AsyncTask steps. Before the
 * query, the list and the empty-state text are hidden and the shimmer placeholder runs. The query
 * runs off the main thread and leaves its result in fragment.channelModels. Back on the main
 * thread, that list either shows the empty-state text or gets a new ChannelAdapter and selection
 * listener. All state lives in the fragment's fields, which this task reads and writes directly.
 */
package io.neun;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import brinenia.tv.videoplayer.ui.db.ContentRepository;
import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import java.util.ArrayList;

/**
 * Loads the channels of one category (by category name) and shows them in the fragment's channel
 * list; a click picks the channel through onChannelItemClick.
 */
public class ChannelListLoadTask extends AsyncTask<Void, Void, Void> {
    public final LiveClassicFragment3 fragment;
    public final LiveChannelModel category;
    public final boolean isDefaultSelected;

    public ChannelListLoadTask(LiveClassicFragment3 fragment, LiveChannelModel category, boolean isDefaultSelected) {
        this.fragment = fragment;
        this.category = category;
        this.isDefaultSelected = isDefaultSelected;
    }

    @Override
    protected void onPreExecute() {
        fragment.noChannelText.setVisibility(View.GONE);
        fragment.channelRecycler.setVisibility(View.GONE);
        fragment.shimmerLayout.setVisibility(View.VISIBLE);
        fragment.shimmerLayout.startShimmer();
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // Channels are queried by the user id of the static connectionInfo and the category name,
        // then copied into a new ArrayList.
        ArrayList<BaseModel> channels = new ArrayList<>(ContentRepository.initInstance(fragment.context)
                .listLiveChannelsByGroup(LiveClassicFragment3.connectionInfo.getUid(), category.getCategory_name()));
        // Written on the worker thread; AsyncTask makes this write visible to onPostExecute, which
        // reads it on the main thread.
        fragment.channelModels = channels;
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // The shimmer is stopped and the dummy view hidden in both outcomes, before the empty
        // check.
        fragment.shimmerLayout.stopShimmer();
        fragment.channelListDummyView.setVisibility(View.GONE);
        // With no channels the recycler stays hidden, as onPreExecute left it, and no adapter is
        // built.
        if (fragment.channelModels.isEmpty()) {
            fragment.noChannelText.setVisibility(View.VISIBLE);
            return;
        }
        // Of the five callbacks only the click is forwarded, to onChannelItemClick; focus, popup,
        // favourite and bind events are ignored.
        fragment.channelAdapter = new ChannelAdapter(fragment.context, fragment.channelModels, "", new ChannelAdapter.ChannelClickListener() {
            @Override
            public void onItemClicked(int position, BaseModel model, View view) {
                fragment.onChannelItemClick(position, model, view);
            }

            @Override
            public void onItemFocusChanged(int position, BaseModel model, boolean hasFocus) {
            }

            @Override
            public void onPopupAction(RecyclerView.ViewHolder holder, LiveChannelModel channelModel, int position, String popupText, boolean builduri) {
            }

            @Override
            public void onFavouriteChanged() {
            }

            @Override
            public void onItemBound(int position, BaseModel model, RecyclerView.ViewHolder holder, ImageView chIcon, ImageView isArchive) {
            }
        }, isDefaultSelected, fragment.currentChannel);
        fragment.channelRecycler.setAdapter(fragment.channelAdapter);
        // Every selection change is passed on together with the isDefaultSelected flag the task
        // was created with.
        fragment.channelRecycler.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                fragment.onChannelSelected(parent, child, position, subposition, isDefaultSelected);
            }
        });
        fragment.channelRecycler.setVisibility(View.VISIBLE);
    }
}
