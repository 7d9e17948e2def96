/*
 * Abstract fragment that shows a titled header above a vertical RecyclerView of service items.
 * Callers set title, iconResId and backgroundColor before the view is created, because
 * onCreateView reads them once to style the header, tinting the title and icon with the theme text
 * color. Row taps and long presses reach the overridable onItemClick and onItemLongClick through a
 * touch handler built in the constructor. onCreateView configures the recycler with no adapter and
 * calls loadData last, so the recycler is ready when loadData runs.
 */
package es.dorbelor.app.ui.services.servicelist.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.greenrobot.event.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.recycler.RecyclerItemTouchHandler;

import com.staymyway.app.R;

import es.dorbelor.app.app.base.FragmentChild;

import java.util.ArrayList;
import java.util.List;

import app.apartments.ThemeResolver;

import model.ServiceItem;

public abstract class FragmentTypeService extends FragmentChild {

    @BindView(R.id.service_recycler_view)
    protected RecyclerView mRecyclerView;
    public RecyclerView.LayoutManager layoutManager;
    public int viewType = 0;
    public String title = "";
    public int iconResId = 0;
    /**
     * Applied with setBackgroundColor, so it is a packed color value rather than a resource id;
     * the default 0 gives a transparent header.
     */
    public int backgroundColor = 0;

    public EventBus settings;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.empty_text)
    protected TextView empty_text;

    /**
     * Replaced by a new empty list on every onCreate, so entries are not carried across fragment
     * re-creation.
     */
    public List<ServiceItem> items;

    public RecyclerItemTouchHandler itemTouchListener;

    public FragmentTypeService() {
        settings = EventBus.getDefault();

        // Positions from the handler are passed straight to the hook methods below, so subclasses
        // override those instead of touching the handler.
        itemTouchListener = new RecyclerItemTouchHandler(getActivity(), new RecyclerItemTouchHandler.ItemActionListener() {
            @Override
            public void onItemClick(View childView, int position) {
                FragmentTypeService.this.onItemClick(position);
            }

            @Override
            public void onItemLongClick(View childView, int position) {
                FragmentTypeService.this.onItemLongClick(position);
            }
        });
    }

    public void onItemClick(int position){

    }

    public void onItemLongClick(int position){

    }

    /**
     * Final and accepts any title, including null, since it returns true unconditionally.
     */
    public final boolean isTitleValid(String title) {
        return true;
    }

    public void loadData() {
        isTitleValid(title);
        throw null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View v = inflater.inflate(R.layout.lista_service, container, false);
        ButterKnife.bind(this, v);

        tvTitle.setTextColor(getResources().getColor(ThemeResolver.getTextColor(getContext())));
        tvTitle.setText(this.title);
        ivIcon.setColorFilter(getContext().getResources().getColor(ThemeResolver.getTextColor(getContext())));


        ivIcon.setImageResource(this.iconResId);

        llTop.setBackgroundColor(this.backgroundColor);

        //recycler view config
        mRecyclerView.setHasFixedSize(true);
        // The adapter stays null here; the LinearLayoutManager gives a vertical list, and the
        // touch handler from the constructor is attached to this newly inflated RecyclerView.
        mRecyclerView.setAdapter(null);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnItemTouchListener(itemTouchListener);

        loadData();

        return v;
    }

}
