/*
 * Lists LiveChannelModel categories as list_item_category_purple rows and keeps at most one row
 * selected through selectedView. At bind time the row whose name matches selectedGroupName,
 * ignoring case, is selected through select(). Any other row is explicitly unselected, because
 * recycled views keep their old selected state. A click stores the clicked category's name, moves
 * the selection and then calls the listener; a long click only calls the listener.
 */
package io.neun;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.BaseModel;
import brinenia.tv.videoplayer.ui.models.LiveChannelModel;

import java.util.List;

/**
 * Live (or radio) category column: "name ( count ) " with lock and archive icons. The row of the
 * selected group starts selected; a click moves the selection to the clicked row.
 */
public class CategoryAdapter3 extends RecyclerView.Adapter<CategoryAdapter3.CategoryViewHolder> {
    public Context context;
    public List<BaseModel> categories;
    public String selectedGroupName;
    public CategoryClickListener listener;
    public View selectedView;

    /**
     * The boolean and the last argument are ignored.
     */
    public CategoryAdapter3(Context context, List<BaseModel> categories, String selectedGroupName, boolean unused, CategoryClickListener listener, Object unusedListener) {
        this.context = context;
        this.categories = categories;
        this.selectedGroupName = selectedGroupName;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_category_purple, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Every element must be a LiveChannelModel; any other BaseModel here throws
        // ClassCastException at bind time.
        LiveChannelModel category = (LiveChannelModel) categories.get(position);
        // A category "Sports" with 12 channels reads "Sports ( 12 ) ", trailing space included.
        holder.nameText.setText(String.format("%s ( %d ) ", category.getCategory_name(), category.getChannel_count_per_group()));
        holder.lockIcon.setVisibility(category.isParental_control() ? View.VISIBLE : View.INVISIBLE);
        holder.archiveIcon.setVisibility(category.isArchive() ? View.VISIBLE : View.INVISIBLE);
        // A category with a null name is never selected; a null selectedGroupName matches nothing,
        // since equalsIgnoreCase(null) is false.
        if (category.getCategory_name() != null && category.getCategory_name().equalsIgnoreCase(selectedGroupName)) {
            select(holder.itemView);
        } else {
            holder.itemView.setSelected(false);
        }
        holder.itemView.setOnClickListener(v -> {
            // Saving the name makes later rebinds, for example after scrolling, select this row
            // again through the check above.
            selectedGroupName = category.getCategory_name();
            select(v);
            if (listener != null) listener.onItemClick(categories, holder, holder.getAdapterPosition(), v);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (listener != null) listener.onItemLongClick(categories, holder, holder.getAdapterPosition());
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    /**
     * Unselects the previous view before selecting the new one, keeping a single selected row;
     * selectedView holds a view, which may be rebound to another row later.
     */
    public final void select(View view) {
        if (selectedView != null) selectedView.setSelected(false);
        selectedView = view;
        view.setSelected(true);
    }

    public interface CategoryClickListener {
        void onItemClick(List<BaseModel> categories, CategoryViewHolder holder, int position, View view);

        void onItemLongClick(List<BaseModel> categories, CategoryViewHolder holder, int position);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final ImageView lockIcon;
        public final ImageView archiveIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.txtcatname);
            lockIcon = itemView.findViewById(R.id.iv_lock);
            archiveIcon = itemView.findViewById(R.id.iv_archive);
        }
    }
}
