package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the skeleton-screen library the app uses (not served): while a list loads, it shows
 * placeholder rows of a given layout, tinted with the shimmer colour. The shimmer animation itself
 * is not drawn. The list's real adapter replaces the placeholders when it is set.
 */
public final class SkeletonLoader {

    private SkeletonLoader() {
    }

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static final class Builder {

        private static final int ITEM_COUNT = 10;

        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> actualAdapter;
        private int layoutRes;
        private int colorRes;
        private int angle;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.actualAdapter = adapter;
            return this;
        }

        public Builder load(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder color(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder angle(int angle) {
            this.angle = angle;
            return this;
        }

        /** Replaces the list's rows with placeholder rows until a real adapter is set. */
        public RecyclerView.Adapter<?> show() {
            final int tint = colorRes != 0 ? ContextCompat.getColor(recyclerView.getContext(), colorRes) : 0;
            RecyclerView.Adapter<RecyclerView.ViewHolder> placeholders = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
                    if (tint != 0) {
                        row.setBackgroundColor(tint);
                    }
                    return new RecyclerView.ViewHolder(row) {
                    };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                }

                @Override
                public int getItemCount() {
                    return ITEM_COUNT;
                }
            };
            recyclerView.setAdapter(placeholders);
            return actualAdapter;
        }
    }
}
