/*
 * Shows a list of categories (live channel, VOD or series models) as focusable rows, each with a
 * name and count label, an archive icon and a lock icon, and keeps one row highlighted as
 * selected. onCreateViewHolder inflates one row layout for every position. onBindViewHolder
 * branches on the model's runtime type, applies a one-time initial selection, and attaches click,
 * long-click and focus listeners that report to a CategoryClickListener. The initial selection is
 * chosen by matching selectedCategory against the category name, or by position 0 when
 * focusFirstItem is set. Highlight state lives in adapter fields shared by all rows, so each new
 * selection first resets the previous view before claiming the new one. A separate channel
 * highlight and a Lottie "playing" animation are driven from outside through their own public
 * methods.
 */
package io.neun;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;
import brinenia.tv.videoplayer.ui.models.SeriesModel;
import brinenia.tv.videoplayer.ui.models.VodModel;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Tag passed to every Log.e call in this adapter.
     */
    private static final String TAG = "TempAdaptor";
    /**
     * When true, the VOD and series branches select position 0 the first time it is bound; the
     * live-channel branch never reads it.
     */
    private final boolean focusFirstItem;
   String requestFor = "";
 /**
  * One-shot guard for the initial selection. The live branch clears it on the first name match;
  * the VOD and series branches clear it when position 0 is auto-selected.
  */
 boolean firstSelectionPending = true;

    /**
     * Category name compared case-insensitively with each model's category name; null or empty
     * turns off name-based preselection.
     */
    String selectedCategory = "";
    /**
     * Last Lottie view started by startAnimation2, kept so stopAnimation can cancel it later.
     */
    LottieAnimationView playingAnimation;
    private int typeOne = 1;
    private int typeTwo = 2;
    private int typeThree = 3;
    private int typeFour = 4;
    /**
     * Row layout that currently carries the selected state and activated background; every path
     * that changes it resets the old view to the plain background first.
     */
    private View selectedCatItem;
    /**
     * Channel-row highlight kept apart from selectedCatItem and set only through
     * setEnableselectedch.
     */
    private View selectedChannelItem;
    /**
     * Name TextView that currently carries the selected state; both focus changes and clicks move
     * it, so it can differ from selectedCatItem.
     */
    private TextView selectedNameview;
    private Context context;
    private CategoryClickListener clickListener;
    /**
     * The caller's list, read directly for counts and binding; it must not be null.
     */
    private ArrayList<BaseModel> items;
    private LayoutInflater inflater;

    /**
     * The fitst argument becomes focusFirstItem. The inflater is built once here so that
     * onCreateViewHolder does not look it up for each row.
     */
    public CategoryAdapter(Context context, ArrayList<BaseModel> items, String requestFor, CategoryClickListener listener, boolean fitst,String selectedCategory) {
        this.selectedCategory=selectedCategory;
        this.items = items;
        this.focusFirstItem = fitst;
        this.context = context;
        this.requestFor = requestFor;
        this.clickListener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, and no initial selection ever runs.
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Defers to the RecyclerView default, which reports no stable id unless stable ids are
        // turned on.
        return super.getItemId(position);
    }

    /**
     * Acts only while the animation is running, so a view that has already finished or was never
     * started is left as it is.
     */
    public final void stopAnimation() {
        if (playingAnimation != null) {
            if (playingAnimation.isAnimating()) {
                playingAnimation.cancelAnimation();
                playingAnimation.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Replaces the stored reference without stopping the previous view, so call stopAnimation
     * first, or the earlier animation keeps playing and can no longer be stopped here.
     */
    public final void startAnimation2(LottieAnimationView lottieplaying) {
        playingAnimation = lottieplaying;
        playingAnimation.playAnimation();
        playingAnimation.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder
        // instances.
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        // Both item and position are captured by the listeners below, so callbacks report the
        // values from this bind.
        BaseModel item = items.get(position);
        if (item instanceof LiveChannelModel) {
            LiveChannelModel liveChannelModel = (LiveChannelModel) item;
            Log.e(TAG, "onBindViewHolder: liveChannelModel.getName()" +liveChannelModel.getCategory_name()+"//defaultselectedcategory:"+selectedCategory);
            // Live channels are preselected by name only, and only until the first match, because
            // the flag is cleared inside the match.
            if (firstSelectionPending){
                if (selectedCategory!=null&&!selectedCategory.equals("")) {
                    // For example, selectedCategory "Sports" matches a row whose category name is
                    // "SPORTS".
                    if (liveChannelModel.getCategory_name().equalsIgnoreCase(selectedCategory)) {
                        firstSelectionPending = false;
                        Log.e(TAG, "onBindViewHolder: liveChannelModel.getName() if found");
                        // Clears the previous highlight before this row claims it, so at most one
                        // row keeps the activated background.
                        if (selectedCatItem != null) {
                            selectedCatItem.setSelected(false);
                            selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                        }
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;

                        selectedNameview.setSelected(true);
                        selectedCatItem = viewHolder.itemLayout;
                        selectedCatItem.setSelected(true);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));

                        viewHolder.itemView.requestFocus();

                    }
                }

            }

            // INVISIBLE rather than GONE keeps the icon's space, so row text lines up whether or
            // not the icon shows.
            if (liveChannelModel.isArchive()) {
                viewHolder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.archiveIcon.setVisibility(View.INVISIBLE);
            }

            if (liveChannelModel.isParental_control()) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
            }

            // For a category "News" holding 12 items, the label reads "News ( 12 ) "; the count
            // must be an integral value for %d.
            viewHolder.nameText.setText(String.format("%s ( %d ) ", liveChannelModel.getCategory_name(), liveChannelModel.getChannel_count_per_group()));

            viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener exists; otherwise returning
                    // false lets the platform's default handling run.
                    if (clickListener != null) {
                        clickListener.onItemLongClick(position, item, viewHolder, viewHolder.archiveIcon, viewHolder.lockIcon);
                        return true;
                    }
                    return false;
                }
            });

            // The listener is told about both gaining and losing focus before any visual change
            // happens here.
            viewHolder.itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {


                    if (clickListener != null) {
                        clickListener.onItemFocusChange(position, item, hasFocus);
                    }

                    // Focus moves only the name highlight; the row background moves only on click
                    // or on preselection.
                    if (hasFocus) {
                        if (selectedNameview != null) {

                            selectedNameview.setSelected(false);
                            selectedNameview.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));

                        }


                        selectedNameview = viewHolder.nameText;
                        selectedNameview.setSelected(true);
                        selectedNameview.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));

                        // Fill-after keeps the enlarged scale once the animation ends, until the
                        // scale-out animation replaces it on focus loss.
                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);
                    } else {
                        viewHolder.nameText.setTextColor(ContextCompat.getColor(context, com.fof.android.vlcplayer.R.color.white));

                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);
                    }

                }
            });

            // A click moves both the name and row highlights to this row, then hands the row
            // layout to the listener.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (selectedNameview != null) {
                        selectedNameview.setSelected(false);

                    }

                    selectedNameview = viewHolder.nameText;
                    selectedNameview.setSelected(true);

                    if (selectedCatItem != null) {
                        selectedCatItem.setSelected(false);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                    }
                    selectedCatItem = viewHolder.itemLayout;
                    selectedCatItem.setSelected(true);
                    selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));

                    if (clickListener != null) {
                        clickListener.onItemClick(position, item, viewHolder.itemLayout);
                    }
                }
            });

        } else if (item instanceof VodModel) {
            // Unlike the live branch, VOD rows can be preselected by position 0 and by name.
            VodModel vodModel = (VodModel) item;
            if (focusFirstItem) {
                // Position 0 wins only on its first bind while the flag is still pending; later
                // binds of position 0 change nothing here.
                if (position==0) {
                    if (firstSelectionPending) {
                        firstSelectionPending = false;
                        if (selectedCatItem != null) {
                            selectedCatItem.setSelected(false);
                            selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));

                        }
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;
                        selectedNameview.setSelected(true);
                        selectedCatItem = viewHolder.itemLayout;
                        selectedCatItem.setSelected(true);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
                        viewHolder.itemLayout.requestFocus();
                    } else {

                    }
                }
            }

                // This name match neither checks nor clears firstSelectionPending, so it runs on
                // every bind of a matching row. If focusFirstItem is set and row 3 matches, row 0
                // is highlighted first, then row 3's bind resets it and takes the highlight and
                // focus.
                if (selectedCategory!=null&&!selectedCategory.equals("")) {
                    if (vodModel.getCategory_name().equalsIgnoreCase(selectedCategory)) {
                        Log.e(TAG, "onBindViewHolder: liveChannelModel.getName() if found");
                        if (selectedCatItem != null) {
                            selectedCatItem.setSelected(false);
                            selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                        }
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;

                        selectedNameview.setSelected(true);
                        selectedCatItem = viewHolder.itemLayout;
                        selectedCatItem.setSelected(true);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));

                        viewHolder.itemLayout.requestFocus();

                    }
                }


            if (vodModel.isArchive()) {
                viewHolder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.archiveIcon.setVisibility(View.INVISIBLE);
            }

            if (vodModel.isParental_control()) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
            }


            viewHolder.nameText.setText(String.format("%s ( %d ) ", vodModel.getCategory_name(), vodModel.getChannel_count_per_group()));

            // Same long-press contract as the live branch, including passing the icons so the
            // listener can toggle them.
            viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(position, item, viewHolder, viewHolder.archiveIcon, viewHolder.lockIcon);
                        return true;
                    }
                    return false;
                }
            });

            // Same order as the live branch (notify, then highlight and animate), but text colours
            // are left unchanged.
            viewHolder.itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (clickListener != null) {
                        clickListener.onItemFocusChange(position, item, hasFocus);
                    }

                    if (hasFocus) {
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;
                        selectedNameview.setSelected(true);

                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);

                    } else {
                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);

                    }
                }
            });

            // Identical selection hand-off to the live-channel click handler.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (selectedNameview != null) {
                        selectedNameview.setSelected(false);
                    }
                    selectedNameview = viewHolder.nameText;
                    selectedNameview.setSelected(true);

                    if (selectedCatItem != null) {
                        selectedCatItem.setSelected(false);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));

                    }
                    selectedCatItem = viewHolder.itemLayout;
                    selectedCatItem.setSelected(true);
                    selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));


                    if (clickListener != null) {
                        clickListener.onItemClick(position, item, viewHolder.itemLayout);
                    }
                }
            });
        } else if (item instanceof SeriesModel) {
            // Series rows follow the VOD preselection rules: position 0 once when focusFirstItem
            // is set, and a name match on every bind.
            SeriesModel seriesModel = (SeriesModel) item;
            if (focusFirstItem) {
                if (position==0) {
                    if (firstSelectionPending) {
                        firstSelectionPending = false;
                        if (selectedCatItem != null) {
                            selectedCatItem.setSelected(false);
                            selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                        }
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;
                        selectedNameview.setSelected(true);
                        selectedCatItem = viewHolder.itemLayout;
                        selectedCatItem.setSelected(true);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
                        viewHolder.itemLayout.requestFocus();
                    }else{
                    }
                }
            }

            // As in the VOD branch, this match runs on every bind of a matching row, regardless of
            // the pending flag.
            if (selectedCategory!=null&&!selectedCategory.equals("")) {
                if (seriesModel.getCategory_name().equalsIgnoreCase(selectedCategory)) {
                    Log.e(TAG, "onBindViewHolder: liveChannelModel.getName() if found");
                    if (selectedCatItem != null) {
                        selectedCatItem.setSelected(false);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
                    }
                    if (selectedNameview != null) {
                        selectedNameview.setSelected(false);
                    }
                    selectedNameview = viewHolder.nameText;

                    selectedNameview.setSelected(true);
                    selectedCatItem = viewHolder.itemLayout;
                    selectedCatItem.setSelected(true);
                    selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));

                    viewHolder.itemLayout.requestFocus();

                }
            }


            if (seriesModel.isArchive()) {
                viewHolder.archiveIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.archiveIcon.setVisibility(View.INVISIBLE);
            }

            // Lock and archive visibility is set on every bind, so a reused holder never shows a
            // previous row's icons.
            if (seriesModel.isParental_control()) {
                viewHolder.lockIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.lockIcon.setVisibility(View.INVISIBLE);
            }


            viewHolder.nameText.setText(String.format("%s ( %d ) ", seriesModel.getCategory_name(), seriesModel.getChannel_count_per_group()));

            viewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemLongClick(position, item, viewHolder, viewHolder.archiveIcon, viewHolder.lockIcon);
                        return true;
                    }
                    return false;
                }
            });

            // Series rows report to the listener only when they gain focus, after the animation
            // starts; losing focus is not reported, unlike the live and VOD rows.
            viewHolder.itemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        if (selectedNameview != null) {
                            selectedNameview.setSelected(false);
                        }
                        selectedNameview = viewHolder.nameText;
                        selectedNameview.setSelected(true);

                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_in1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);

                        if (clickListener != null) {
                            clickListener.onItemFocusChange(position, item, hasFocus);
                        }

                    } else {
                        Animation zoomokAnim = AnimationUtils.loadAnimation(context, R.anim.scale_out1_tv);
                        viewHolder.itemLayout.startAnimation(zoomokAnim);
                        zoomokAnim.setFillAfter(true);

                    }


                }
            });

            // Same selection hand-off as the other branches, ending with the listener callback.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (selectedNameview != null) {
                        selectedNameview.setSelected(false);
                    }
                    selectedNameview = viewHolder.nameText;
                    selectedNameview.setSelected(true);

                    if (selectedCatItem != null) {
                        selectedCatItem.setSelected(false);
                        selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));

                    }
                    selectedCatItem = viewHolder.itemLayout;
                    selectedCatItem.setSelected(true);
                    selectedCatItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));


                    if (clickListener != null) {
                        clickListener.onItemClick(position, item, viewHolder.itemLayout);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves every view type; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = inflater.inflate(R.layout.list_item_category_bignormal, parent, false);


        return new CategoryViewHolder(view);

    }

    /**
     * Marks the given view as the selected channel and focuses it without clearing any earlier
     * one; call removeEnableselectedch first so two rows are not left highlighted. The argument
     * must not be null.
     */
    public final void setEnableselectedch(View ll_catitem) {
        Log.e(TAG, "setEnableselectedch: called");
        this.selectedChannelItem = ll_catitem;
        ll_catitem.setSelected(true);
        selectedChannelItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat_activated));
        ll_catitem.requestFocus();
    }

    /**
     * Resets the stored view but keeps the reference, so repeated calls just restyle the same
     * view.
     */
    public final void removeEnableselectedch() {
        if (selectedChannelItem != null) {
            selectedChannelItem.setSelected(false);
            selectedChannelItem.setBackground(context.getResources().getDrawable(R.drawable.bg_common_menu_cat));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so the view pool only reuses a holder for the same
        // position. For example, a row bound at position 4 is never rebound at position 5.
        return position;
    }

    public interface CategoryClickListener {
        /**
         * ll_item is the row layout that was clicked, passed so the caller can restyle it.
         */
        void onItemClick(int position, BaseModel item, View ll_item);

        /**
         * Called with hasfocus false only by live and VOD rows.
         */
        void onItemFocusChange(int position, BaseModel item, boolean hasfocus);

        /**
         * iv_archivok and iv_locok receive the row's archive and lock icons so the listener can
         * change their visibility.
         */
        void onItemLongClick(int position, BaseModel item, RecyclerView.ViewHolder holder, ImageView iv_archivok, ImageView iv_locok);
    }

    /**
     * Holds the row views looked up once per inflation; several are only looked up, not read by
     * the adapter.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private LinearLayout itemLayout;
        private ImageView archiveIcon;
        private ImageView lockIcon;
        private LottieAnimationView playingAnimation;
        private ImageView chIcon;
        private FrameLayout bgFrame;
        private TextView channelNumberText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // Every id is looked up in list_item_category_bignormal; a missing id leaves the field
            // null.
            nameText = itemView.findViewById(R.id.txtcatname);

            channelNumberText = itemView.findViewById(R.id.txtchno);
            itemLayout = itemView.findViewById(R.id.ll_catitem);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            chIcon = itemView.findViewById(R.id.iv_chicon);
            // The channel icon is always hidden in category rows, and binding never shows it
            // again.
            chIcon.setVisibility(View.GONE);
            archiveIcon = itemView.findViewById(R.id.iv_archive);
            bgFrame = itemView.findViewById(R.id.flchbg);
            playingAnimation = itemView.findViewById(R.id.lottieplaying);
            // Explicitly allows recycling of this holder.
            setIsRecyclable(true);
        }
    }
}
