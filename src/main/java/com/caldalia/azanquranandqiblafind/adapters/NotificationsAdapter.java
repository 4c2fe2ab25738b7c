/*
 * Shows notification items in a RecyclerView, one row per item with title, body and date, and
 * opens a detail screen when a row is tapped. Rows are inflated in onCreateViewHolder and filled
 * in onBindViewHolder. Each holder's click handler reads the same list by the holder's current
 * position, so the list must still match what was last bound when a row is tapped.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.Activities.NotificationsProfileActivity;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.models.NotificationItem;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {

    /**
     * Stored as given; getItemCount treats null as empty, but bind and click index it directly.
     */
    private List<NotificationItem> items;
    private Context context;

    public NotificationsAdapter(List<NotificationItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_row, parent, false));
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }


    class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView titleView, bodyView, dateView;

        NotificationViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            bodyView = itemView.findViewById(R.id.body);
            dateView = itemView.findViewById(R.id.date);

            // Attached once per holder, so the position is looked up at click time rather than
            // captured when the holder is created.
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            int index = getAdapterPosition();
            // NO_POSITION means the holder has no current row, for example during removal; the tap
            // is then ignored.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, NotificationsProfileActivity.class);
            intent.putExtra("position", index);
            intent.putExtra("id", items.get(index).getId());
            Log.d("response","onItemClick Position: "+index);
            Log.d("response","onItemClick Id: "+items.get(index).getId());
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        }
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {

        holder.titleView.setText(items.get(position).getTitle());
        holder.bodyView.setText(items.get(position).getBody());
        holder.dateView.setText(items.get(position).getDate());

    }
}
