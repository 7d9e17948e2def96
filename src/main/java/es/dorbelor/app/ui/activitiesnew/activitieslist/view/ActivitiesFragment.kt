/*
 * Shows activities in four sections (top, free, zero-score, nearby), each a RecyclerView inside
 * its own LinearLayout, plus a failure panel that can replace them all. onCreateView binds the
 * views, draws skeleton placeholders and subscribes to the view model's LiveData, and
 * onViewCreated then asks the view model to load. Each list observer builds a fresh
 * ActivitiesAdapter whose click handler opens ServiceDetalActivity with the tapped item, its
 * section title and the last customerId seen. The emptyState observer swaps in the failure panel,
 * and both pull-to-refresh and the retry button repeat the same skeleton-then-load sequence.
 */
package es.dorbelor.app.ui.activitiesnew.activitieslist.view

import activities.adapter.ActivitiesAdapter
import activities.nearby.ActivitiesViewModel
import activities.nearby.ActivitiesViewModelFactory
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.clicks.setDebouncedClickListener
import com.bumptech.glide.Glide
import com.staymyway.app.R
import androidx.core.content.ContextCompat as DrawableLoader
import decoration.ListDividerDecoration
import es.dorbelor.app.app.base.FragmentChild
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse
import es.dorbelor.app.ui.servicesnew.servicedetail.view.ServiceDetalActivity
import javax.inject.Inject
import skeleton.SkeletonLoader

class ActivitiesFragment : FragmentChild() {

    /**
     * Null until the matching LiveData first delivers a non-empty list. Each such emission
     * replaces the adapter, and showSkeletons passes whatever these fields currently hold to
     * SkeletonLoader.
     */
    private var bestAdapter: ActivitiesAdapter? = null
    private var freeAdapter: ActivitiesAdapter? = null
    private var newAdapter: ActivitiesAdapter? = null
    private var nearbyAdapter: ActivitiesAdapter? = null
    /**
     * All view fields below are assigned in onCreateView and must not be read before it runs.
     */
    private lateinit var rvBestActivities: RecyclerView
    private lateinit var llBestActivities: LinearLayout
    private lateinit var llFreeActivities: LinearLayout
    private lateinit var llNewActivities: LinearLayout
    private lateinit var llNearbyActivities: LinearLayout
    private lateinit var rvFreeActivities: RecyclerView
    private lateinit var rvNewActivities: RecyclerView
    private lateinit var rvNearbyActivities: RecyclerView
    private lateinit var tvTitleFail: TextView
    private lateinit var tvMsgFail: TextView
    private lateinit var containerFailActivities: ConstraintLayout
    private lateinit var containerActivities: LinearLayout
    private lateinit var ivFail: ImageView
    private lateinit var btTryAgain: Button
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * Must be set by the injection in setupView before viewModelLazy is first read, or the lazy
     * initializer fails on an uninitialized lateinit.
     */
    @Inject
    lateinit var activitiesVMFactory: ActivitiesViewModelFactory

    /**
     * Created on first access and then reused. ViewModelProviders scopes it to this fragment, so
     * one instance backs every observer and every reload call.
     */
    private val viewModelLazy: ActivitiesViewModel by lazy {
        ViewModelProviders.of(this, activitiesVMFactory).get(
            ActivitiesViewModel::class.java
        )
    }
    /**
     * Stays -1 until the view model's customerId LiveData emits, so a tap before that sends -1 to
     * the detail screen.
     */
    private var customerId: Int = -1

    /**
     * Called from every adapter's click lambda. categoryName is the section title captured when
     * that adapter was built, so each detail screen receives the title of the section it was
     * opened from.
     */
    private fun openServiceDetail(
        activitiesResponse: ActivitiesResponse,
        categoryName: String
    ) {
        // The extra keys are plain strings, so the receiving screen must read them with exactly
        // these spellings.
        val intent = Intent(activity, ServiceDetalActivity::class.java)
        intent.putExtra("isBraririo", true)
        intent.putExtra("activityBraririo", activitiesResponse)
        intent.putExtra("nameCategory", categoryName)
        intent.putExtra("CUSTOMER_ID", customerId)
        startActivity(intent)
    }

    /**
     * Applies the same setup to every list passed in, and each list gets its own decoration
     * instance.
     */
    private fun addListDividers(vararg views: RecyclerView) {
        views.forEach {
            it.setHasFixedSize(true)

            val dividerItemDecoration = ListDividerDecoration(activity, 0, true)
            // context!! throws if the fragment has no context. This method is only called from
            // onCreateView, where one exists.
            val unwrappedDrawable = DrawableLoader.getDrawable(
                context!!, R.drawable
                    .list_divider_drawable
            )
            // If the drawable cannot be resolved, the decoration is still added, just without a
            // drawable set here.
            if (unwrappedDrawable != null) {
                dividerItemDecoration.setDrawable(unwrappedDrawable)
            }

            it.addItemDecoration(dividerItemDecoration)
        }
    }

    /**
     * Runs every step the screen needs before loading: bind views, style the lists, show
     * placeholders, then register observers on viewLifecycleOwner. Because they are tied to the
     * view's lifecycle, they are dropped with the view and not duplicated when the view is
     * recreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.civitaties_layout, container, false)
        rvBestActivities = view.findViewById(R.id.rv_best_activities)
        rvFreeActivities = view.findViewById(R.id.rv_free_activities)
        rvNewActivities = view.findViewById(R.id.rv_new_activities)
        rvNearbyActivities = view.findViewById(R.id.rv_nearby_activities)
        ivFail = view.findViewById(R.id.iv_fail)
        containerFailActivities = view.findViewById(R.id.container_fail_activities)
        btTryAgain = view.findViewById(R.id.bt_try_again)
        containerActivities = view.findViewById(R.id.container_activities)
        llBestActivities = view.findViewById(R.id.ll_best_activities)
        llFreeActivities = view.findViewById(R.id.ll_free_activities)
        llNewActivities = view.findViewById(R.id.ll_new_activities)
        llNearbyActivities = view.findViewById(R.id.ll_nearby_activities)
        tvTitleFail = view.findViewById(R.id.tv_title_fail)
        tvMsgFail = view.findViewById(R.id.tv_msg_fail)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)

        addListDividers(rvBestActivities, rvFreeActivities, rvNewActivities, rvNearbyActivities)

        // At this first call every adapter field is still null, because adapters only come from
        // the observers registered below.
        showSkeletons()

        swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }

        // Kept in a field so that click lambdas built earlier read the latest value rather than
        // one captured when they were created.
        viewModelLazy.customerId.observe(viewLifecycleOwner) { customerId = it }

        // true: loading failed and a retry is offered; otherwise there is nothing to show
        viewModelLazy.emptyState.observe(viewLifecycleOwner) {
            when (it) {
                true -> {
                    containerActivities.visibility = View.GONE
                    containerFailActivities.visibility = View.VISIBLE

                    Glide.with(activity!!)
                        .load(R.drawable.icon_error_cloud)
                        .into(ivFail)
                    tvTitleFail.text = activity?.getString(R.string.error_get_places)
                    tvMsgFail.text = activity?.getString(R.string.msg_empty_places)

                    btTryAgain.visibility = View.VISIBLE
                    // A click redraws the placeholders before reloading, the same sequence as
                    // pull-to-refresh.
                    btTryAgain.setDebouncedClickListener {
                        showSkeletons()
                        viewModelLazy.loadActivities()
                    }
                }
                else -> {
                    containerActivities.visibility = View.GONE
                    containerFailActivities.visibility = View.VISIBLE

                    Glide.with(activity!!)
                        .load(R.drawable.ic_no_city)
                        .into(ivFail)
                    // The title is cleared and the retry button is hidden but keeps its layout
                    // space (INVISIBLE, not GONE), so only the image and message remain.
                    tvTitleFail.text = ""
                    tvMsgFail.text = activity?.getString(R.string.msg_empty_places)

                    btTryAgain.visibility = View.INVISIBLE

                    // Turns pull-to-refresh off. No other line in this class sets isEnabled, so it
                    // stays off for this view.
                    swipeRefreshLayout.isEnabled = false
                }
            }
        }

        // The four list observers share one pattern. A non-null, non-empty list hides the failure
        // panel, reveals the content and that section, and installs a new adapter. An empty or
        // null list hides only its own section. Example: if top is empty but free has items, the
        // free observer shows containerActivities and only llBestActivities is gone.
        viewModelLazy.topActivities.observe(viewLifecycleOwner) { topActivities ->
            when (topActivities != null && topActivities.isNotEmpty()) {
                true -> {
                    containerFailActivities.visibility = View.GONE
                    containerActivities.visibility = View.VISIBLE

                    llBestActivities.visibility = View.VISIBLE
                    // Falls back to an empty title when the fragment has no activity. The same
                    // string goes both to the adapter and, through the lambda, to
                    // openServiceDetail.
                    val categoryName = activity?.getString(R.string.category_top_activitis) ?: ""
                    bestAdapter = ActivitiesAdapter(topActivities, categoryName) {
                        openServiceDetail(
                            it,
                            categoryName
                        )
                    }
                    rvBestActivities.adapter = bestAdapter
                    bestAdapter?.notifyDataSetChanged()
                }

                // Leaves containerActivities and the failure panel as they were. If all four lists
                // are empty, what is on screen is decided by the emptyState observer.
                false -> {
                    llBestActivities.visibility = View.GONE
                }
            }
        }

        viewModelLazy.freeActivities.observe(viewLifecycleOwner) { freeActivies ->
            when (freeActivies != null && freeActivies.isNotEmpty()) {
                true -> {
                    containerFailActivities.visibility = View.GONE
                    containerActivities.visibility = View.VISIBLE

                    llFreeActivities.visibility = View.VISIBLE
                    val categoryName = activity?.getString(R.string.category_free_activities) ?: ""
                    freeAdapter = ActivitiesAdapter(freeActivies, categoryName) {
                        openServiceDetail(
                            it,
                            categoryName
                        )
                    }
                    rvFreeActivities.adapter = freeAdapter
                    freeAdapter?.notifyDataSetChanged()
                }

                false -> {
                    llFreeActivities.visibility = View.GONE
                }
            }
        }

        // zeroScoreActivities feed the section whose views, adapter and title string are named
        // new.
        viewModelLazy.zeroScoreActivities.observe(viewLifecycleOwner) { newActivities ->
            when (newActivities != null && newActivities.isNotEmpty()) {
                true -> {
                    containerFailActivities.visibility = View.GONE
                    containerActivities.visibility = View.VISIBLE

                    llNewActivities.visibility = View.VISIBLE
                    val categoryName = activity?.getString(R.string.category_new_activities) ?: ""
                    newAdapter = ActivitiesAdapter(newActivities, categoryName) {
                        openServiceDetail(
                            it,
                            categoryName
                        )
                    }
                    rvNewActivities.adapter = newAdapter
                    newAdapter?.notifyDataSetChanged()
                }

                false -> {
                    llNewActivities.visibility = View.GONE
                }
            }
        }

        viewModelLazy.nearbyActivities.observe(viewLifecycleOwner) { nearbyActivities ->
            when (nearbyActivities != null && nearbyActivities.isNotEmpty()) {
                true -> {
                    containerFailActivities.visibility = View.GONE
                    containerActivities.visibility = View.VISIBLE

                    llNearbyActivities.visibility = View.VISIBLE
                    val categoryName =
                        activity?.getString(R.string.category_nearest_activities) ?: ""
                    nearbyAdapter = ActivitiesAdapter(nearbyActivities, categoryName) {
                        openServiceDetail(
                            it,
                            categoryName
                        )
                    }
                    rvNearbyActivities.adapter = nearbyAdapter
                    nearbyAdapter?.notifyDataSetChanged()
                }

                false -> {
                    llNearbyActivities.visibility = View.GONE
                }
            }
        }

        return view
    }

    /**
     * Loading starts here, after onCreateView has registered every observer, so the results reach
     * them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModelLazy.loadActivities()
    }

    private fun onRefreshRequested() {
        showSkeletons()
        viewModelLazy.loadActivities()
        // The refresh spinner is cleared at once instead of waiting for the load to finish. The
        // skeleton placeholders then serve as the loading indicator.
        swipeRefreshLayout.isRefreshing = false

    }

    /**
     * Binds a placeholder to each of the four lists, passing its current adapter (null before that
     * list's first data). All four use the same item layout, shimmer color and angle.
     */
    private fun showSkeletons() {
        SkeletonLoader.bind(rvBestActivities)
            .adapter(bestAdapter)
            .load(R.layout.item_activities_skeleton)
            .color(R.color.animation_shimmer)
            .angle(20)
            .show()

        SkeletonLoader.bind(rvFreeActivities)
            .adapter(freeAdapter)
            .load(R.layout.item_activities_skeleton)
            .color(R.color.animation_shimmer)
            .angle(20)
            .show()

        SkeletonLoader.bind(rvNearbyActivities)
            .adapter(nearbyAdapter)
            .load(R.layout.item_activities_skeleton)
            .color(R.color.animation_shimmer)
            .angle(20)
            .show()

        SkeletonLoader.bind(rvNewActivities)
            .adapter(newAdapter)
            .load(R.layout.item_activities_skeleton)
            .color(R.color.animation_shimmer)
            .angle(20)
            .show()
    }

    /**
     * Performs the injection that sets activitiesVMFactory, which must happen before viewModelLazy
     * is first accessed.
     */
    override fun setupView() {
        fragmentComponent.inject(this)
    }
}
