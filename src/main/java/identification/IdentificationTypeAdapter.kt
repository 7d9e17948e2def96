/*
 * Builds the list of identification document labels a guest may choose, and shows it in a
 * RecyclerView. The list depends on the guest's ISO3 country and on the country of the building
 * linked to the current tracker stored in preferences. All filtering happens once, in init. It
 * starts from a string-array resource and then removes labels by matching their localized strings.
 * Each row shows one label. A tap passes that label to the callback registered through
 * setOnClickListener.
 */
package identification

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.collections.CollectionUtils2
import app.util.Utilities
import com.staymyway.app.R
import es.dorbelor.app.BaseDatos.Models.Building
import es.dorbelor.app.app.manager.preferences.SharedPreferencesManager

class IdentificationTypeAdapter(context: Context, codeISO3: String) :
    RecyclerView.Adapter<IdentificationTypeAdapter.TypeViewHolder>() {
    /**
     * Kept mutable so labels can be removed after loading. remove() deletes the first equal string
     * and does nothing if the label is absent.
     */
    private val types: MutableList<String>
    private val countryCode: String
    private var onClickListener: ((String) -> Unit)? = null

    init {
        // Types allowed by country
        countryCode = codeISO3
        // The building is looked up from the tracker id saved in shared preferences, and its
        // countryCode is compared with codeISO3 below.
        val building = Building.getByTracker(
            SharedPreferencesManager.get(context).currentTracker
        )
        // Branches are tried in order and only the first match applies. For example, a guest from
        // "FRA" at a building in "ESP" misses the first two branches. If Utilities.isEuCountry
        // accepts both countries, the third branch removes the driver license and residence permit
        // labels.
        when {
            building.countryCode == codeISO3 -> {
                // When guest and building share a country, Spain gets its own array with nothing
                // removed.
                if (codeISO3 == "ESP") {
                    types = ArrayList(
                        CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_es))
                    )
                } else if (codeISO3 == "USA") {
                    types = ArrayList(
                        CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_eu_new))
                    )
                    // For a same-country "USA" guest, only the id and residence permit labels are
                    // dropped; driver license and dni stay.
                    types.remove(context.getString(R.string.id))
                    types.remove(context.getString(R.string.residence_permit))
                } else {
                    types = ArrayList(
                        CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_eu_new))
                    )
                    // Any other same-country case removes whichever of the four excluded labels
                    // the array contains.
                    removeExcludedTypes(context)
                }
            }
            // This matches "ESP" and is reached only when the building's
            // country differs.
            codeISO3 == "ESP" && Utilities.isEuCountry(
                building.countryCode
            ) -> {
                // A Spanish guest at a building in another EU country loses only the driver
                // license option.
                types = ArrayList(
                    CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_eu_new))
                )
                types.remove(context.getString(R.string.driver_license))
            }
            Utilities.isEuCountry(codeISO3) && Utilities.isEuCountry(
                building.countryCode
            ) -> {
                types = ArrayList(
                    CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_eu_new))
                )
                types.remove(context.getString(R.string.driver_license))
                types.remove(context.getString(R.string.residence_permit))
            }
            else -> {
                // Guests from outside the EU, or at non-EU buildings, get the same pruning as the
                // generic same-country case.
                types = ArrayList(
                    CollectionUtils2.listOf(*context.resources.getStringArray(R.array.check_in_type_eu_new))
                )
                removeExcludedTypes(context)
            }
        }
    }

    override fun getItemCount(): Int {
        return types.size
    }

    override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
        // The whole list is passed, and the holder picks its own entry by adapter position.
        holder.bind(types) { onClickListener?.invoke(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val row = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_type_identification, parent, false)
        return TypeViewHolder(row)
    }

    class TypeViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tv_identification)

        fun bind(mDataSet: List<String>, clickListener: ((String) -> Unit)) {
            // adapterPosition is read again on each click, so the label sent matches the row's
            // current position, not the one at bind time.
            textView.text = mDataSet[adapterPosition]
            // The infix debounced listener forwards the tapped label to the callback given to
            // bind.
            itemView setDebouncedClickListener { clickListener.invoke(mDataSet[adapterPosition]) }
        }
    }

    fun setOnClickListener(onClick: (String) -> Unit) {
        onClickListener = onClick
    }

    /**
     * Mutates the shared types list, so calling it after construction also changes what the
     * adapter shows.
     */
    fun removeExcludedTypes(context: Context) {
        types.remove(context.getString(R.string.driver_license))
        types.remove(context.getString(R.string.dni))
        types.remove(context.getString(R.string.id))
        types.remove(context.getString(R.string.residence_permit))
    }
}
