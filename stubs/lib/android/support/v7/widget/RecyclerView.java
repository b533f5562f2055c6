/*
 * Stand-in for the Android support library's RecyclerView (com.android.support:recyclerview-v7, not served): AndroidX's
 * RecyclerView under the old name. material-dialogs 0.9.6.0 checks and casts its views against it on every dialog,
 * and its classes extend the nested types, so these must exist for them to load; the list dialogs that would use
 * their members are not called by the app.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter<VH> {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
