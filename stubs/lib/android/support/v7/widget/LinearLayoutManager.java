/*
 * Stand-in for the Android support library's LinearLayoutManager (com.android.support:recyclerview-v7, not served):
 * material-dialogs 0.9.6.0's list code makes one, so the class must exist for its dialogs to load; see RecyclerView.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
