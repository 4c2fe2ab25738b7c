// Stand-in for the RecyclerView library class LinearLayoutManager: the stand-in RecyclerView is
// always a vertical list, so this only names that layout.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
