// Stand-in for the RecyclerView library class: a vertical LinearLayout that creates and binds one
// holder per adapter item, in order, whenever its adapter is set or reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * The layout manager is ignored, so rows always stack vertically.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.views.remove(this);
        }
        this.adapter = adapter;
        adapter.views.add(this);
        adapter.fill(this);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final List<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                fill(view);
            }
        }

        /** An item was removed: every row is shown again from the adapter's data. */
        public void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }

        private void fill(RecyclerView view) {
            view.removeAllViews();
            // Every holder is created and bound anew on each fill, with no reuse, unlike the
            // library, which binds only visible rows and recycles holders.
            for (int position = 0; position < getItemCount(); position++) {
                VH holder = onCreateViewHolder(view, getItemViewType(position));
                holder.position = position;
                onBindViewHolder(holder, position);
                view.addView(holder.itemView);
            }
        }
    }
}
