/*
 * Binds a fixed list of experiences to RecyclerView cards, one per position. Every card shows the
 * same upper-cased category label passed in. The click lambda receives the experience bound at
 * that position.
 */
package activities.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.lockup.databinding.ItemActivitiesBinding
import es.dorbelor.app.data.civitatisnew.model.ActivitiesResponse

/**
 * One card per experience: photo, category, title, score and price; a tap reports the experience.
 */
class ActivitiesAdapter(
    private val activities: List<ActivitiesResponse>,
    private val categoryName: String,
    private val onClick: (ActivitiesResponse) -> Unit
) : RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder>() {

    class ActivityViewHolder(val binding: ItemActivitiesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder =
        ActivityViewHolder(ItemActivitiesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = activities.size

    override fun onBindViewHolder(holder: ActivityViewHolder, position: Int) {
        val activity = activities[position]
        with(holder.binding) {
            tvCategory.text = categoryName.uppercase()
            tvTitle.text = activity.title
            tvQualification.text = activity.score.toString()
            // The price is followed by the currency. With a null currency the text ends in a space
            // that trim removes, so a price of 25 gives "25 " and then "25".
            tvPrice.text = "${activity.minimumPrice} ${activity.currency ?: ""}".trim()
            val photo = activity.photos?.header?.firstOrNull()?.paths?.original
            if (photo != null) {
                Glide.with(ivActivity).load(photo).into(ivActivity)
            } else {
                // With no header photo, the pending Glide load is cleared and the image emptied,
                // so a recycled holder does not keep the previous experience's photo.
                Glide.with(ivActivity).clear(ivActivity)
                ivActivity.setImageDrawable(null)
            }
            item.setOnClickListener { onClick(activity) }
        }
    }
}
