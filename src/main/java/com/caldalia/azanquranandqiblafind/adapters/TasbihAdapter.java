/*
 * Lists saved tasbih counters by name and count, opens a detail screen on tap, and on long press
 * offers renaming or deleting through a custom dialog. Every database change runs in an AsyncTask:
 * the DAO call runs on a worker thread, and onPostExecute calls reloadTasbihs, which reads all
 * rows again, reverses them and replaces items before notifying. Deleting takes two dialogs in
 * order, first the options dialog of type 0 and then a confirmation of type 1. A rename is saved
 * straight from the options dialog. The same dialog also carries an image that opens a web page in
 * a Custom Tab.
 */
package com.caldalia.azanquranandqiblafind.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldalia.azanquranandqiblafind.Activities.TasbihCounterDetailsActivity;
import com.caldalia.azanquranandqiblafind.Database.RoomDatabase.TasbihDatabaseHolder;
import com.caldalia.azanquranandqiblafind.R;
import com.caldalia.azanquranandqiblafind.Model.Tasbih;

import java.util.Collections;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class TasbihAdapter extends RecyclerView.Adapter<TasbihAdapter.TasbihViewHolder> {

    /**
     * Replaced as a whole by reloadTasbihs; until the first reload it is the list passed in, and
     * null shows no rows.
     */
    private List<Tasbih> items;
    /**
     * Inside showDialog a parameter of the same name shadows this field, which is why resources
     * there are read through this.context.
     */
    private Context context;

    public TasbihAdapter(List<Tasbih> items, Context context) {
        this.items = items;
        this.context = context;
    }


    class TasbihViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, numberView;

        TasbihViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tasbih_name);
            numberView = itemView.findViewById(R.id.tasbih_number);
        }
    }

    @Override
    public TasbihViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TasbihViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tasbih_row, parent, false));
    }

    // type 0 shows the edit/options dialog, type 1 the delete confirmation
    public void showDialog(Context context, String currentText, String title, int position, int tasbihId, int type) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; only the handlers set below call dismiss.
        dialog.setCancelable(false);
        // A transparent window lets the layout draw its own background instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.delete_ziker_dialog);

        GifImageView gifImageView = dialog.findViewById(R.id.quiz);
        // Opens the quiz URL in a Custom Tab with a toolbar color, a share menu item, a shown
        // title and an action button.
        gifImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = context.getString(R.string.quizurl);
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(context, R.color.purple_200));
                builder.addDefaultShareMenuItem();
                CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background);

                // launchIntent comes from a separately built default CustomTabsIntent. It is
                // pointed at the same URL and wrapped as an immutable PendingIntent with request
                // code 100, so the action button opens that page again.
                Intent launchIntent = customTabsIntent.intent;
                launchIntent.setData(Uri.parse(context.getString(R.string.quizurl)));
                PendingIntent pendingIntent = PendingIntent.getActivity(context,100,launchIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.setActionButton(icon,"Android",pendingIntent,true);
                builder.setShowTitle(true);

                CustomTabsIntent tabsIntent = builder.build();
                tabsIntent.launchUrl(context, Uri.parse(url));
            }
        });
        EditText editText = dialog.findViewById(R.id.edittext);
        TextView save = dialog.findViewById(R.id.save);
        TextView cancel = dialog.findViewById(R.id.cancel);

        TextView header = dialog.findViewById(R.id.title);

        header.setText(title);
        editText.setText(currentText);

        // Confirmation: the field only shows the name and cannot be focused; Yes deletes the row
        // at position, and No only closes the dialog.
        if (type == 1) {
            cancel.setText("No");
            save.setText("Yes");

            editText.setClickable(false);
            editText.setFocusable(false);

            editText.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
            save.setBackground(this.context.getResources().getDrawable(R.drawable.grean_rounded_layout1));

            save.setOnClickListener(v -> onDeleteConfirmed(position, dialog, v));
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        // Options: the save view starts the delete flow and the cancel view saves the field as the
        // new name. For example, editing the text and pressing cancel calls updateTasbih with
        // tasbihId and that text.
        if (type == 0) {

            save.setBackground(this.context.getResources().getDrawable(R.drawable.red_rounded_layout));
            editText.setBackground(this.context.getResources().getDrawable(R.drawable.outlined_layout));

            save.setOnClickListener(v -> onDeleteRequested(position, dialog, v));
            cancel.setOnClickListener(v -> onEditSaved(tasbihId, editText, dialog, v));
        }
        dialog.show();
    }

    @Override
    public void onBindViewHolder(TasbihViewHolder holder, int position) {
        holder.nameView.setText(items.get(position).getName());
        holder.numberView.setTypeface(Typeface.createFromAsset(context.getAssets(), "DroidNaskh-Regular.ttf"));
        holder.numberView.setText(String.valueOf(items.get(position).getCount()));

        // Both listeners are reset on every bind and close over this bind's position; each change
        // path here ends in notifyDataSetChanged, which rebinds rows with current positions.
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));
        holder.itemView.setOnClickListener(view -> openDetails(position, view));

    }

    private boolean onItemLongClick(int position, View view) {

        // Shows the options dialog with the current name prefilled and the database id kept for a
        // rename.
        showDialog(context, items.get(position).getName(), "What would you like to do?", position, items.get(position).getId(), 0);

        // Returns true, so the long press is consumed and the row's click does not also run.
        return true;
    }

    /**
     * The detail screen gets the list index and the database id; NEW_TASK lets it start from a
     * non-Activity context.
     */
    private void openDetails(int index, View v) {
        Intent intent = new Intent(context, TasbihCounterDetailsActivity.class);
        intent.putExtra("position", index);
        intent.putExtra("id", items.get(index).getId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void onDeleteConfirmed(int position, Dialog dialog, View v) {

        // The Tasbih is read from items before notifyItemRemoved(position) is called. The database
        // delete finishes later on a worker thread, after the dialog is already closed.
        removeTasbih(items.get(position));
        notifyItemRemoved(position);
        dialog.dismiss();
    }

    /**
     * The confirmation opens before this dialog is closed and carries the same position and id.
     */
    private void onDeleteRequested(int position, Dialog dialog, View v) {
        showDialog(context, items.get(position).getName(), "Are you sure to delete Zikar?", position, items.get(position).getId(), 1);
        dialog.dismiss();
    }

    /**
     * The text is saved as typed, with no trimming or empty check.
     */
    private void onEditSaved(int tasbihId, EditText editText, Dialog dialog, View v) {
        String value = editText.getText().toString();
        updateTasbih(tasbihId, value);
        dialog.dismiss();
    }

    /**
     * Renames by id, so the current list order does not matter; after the write it notifies and
     * starts a reload whose own notify shows the new name.
     */
    private void updateTasbih(final int tasbihId, final String name) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> updateTasbih =
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        TasbihDatabaseHolder.getInstance(context).getDatabase().tasbihDao().updateName(tasbihId, name);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        notifyDataSetChanged();
                        reloadTasbihs(context);
                    }
                };
        updateTasbih.execute();
    }

    /**
     * Deletes by passing the whole entity to the DAO; the toast appears only after the delete has
     * finished and the reload has started.
     */
    private void removeTasbih(final Tasbih tasbih) {

        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, Void> removeTasbih =
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... voids) {
                        TasbihDatabaseHolder.getInstance(context).getDatabase().tasbihDao().delete(tasbih);
                        return null;
                    }

                    @Override
                    public void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);

                        reloadTasbihs(context);
                        Toast.makeText(context, "Removed from Tasbih", Toast.LENGTH_LONG).show();
                    }
                };
        removeTasbih.execute();
    }

    @Override
    public int getItemCount() {
        if (items != null)
            return items.size();
        else
            return 0;
    }

    /**
     * Used after both rename and delete. Its context parameter shadows the field and is the one
     * used to open the database.
     */
    public void reloadTasbihs(Context context) {
        @SuppressLint("StaticFieldLeak") AsyncTask<Void, Void, List<Tasbih>> getAllTasbihs =
                new AsyncTask<Void, Void, List<Tasbih>>() {
                    @Override
                    public List<Tasbih> doInBackground(Void... voids) {
                        // items is replaced on the main thread in onPostExecute, just before the
                        // notify, so the list never changes under a layout pass.
                        return TasbihDatabaseHolder.getInstance(context).getDatabase().tasbihDao().getAll();
                    }

                    @Override
                    public void onPostExecute(List<Tasbih> tasbihs) {
                        super.onPostExecute(tasbihs);
                        // Newest entries first
                        Collections.reverse(tasbihs);
                        // A new list object replaces the old one, so the list first given to the
                        // constructor is no longer used after this.
                        items = tasbihs;
                        notifyDataSetChanged();
                    }
                };

        getAllTasbihs.execute();
    }


}
