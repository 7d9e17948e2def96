/*
 * A property delegate that gives a fragment its view binding. The first read calls the binding
 * class's static bind(View) through reflection on the fragment's current view and caches the
 * result, and later reads return the cached object. An observer on each view lifecycle clears the
 * cache when that view is destroyed, so the next read binds the new view rather than a stale one.
 */
package es.dorbelor.app.common.delegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Binds the fragment's view with the given binding class on first use, and forgets the binding
 * when that view is destroyed.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    bindingClass: Class<T>
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null
    /**
     * Looked up once per delegate; getMethod throws NoSuchMethodException here if the class has no
     * public bind(View).
     */
    private val bindMethod = bindingClass.getMethod("bind", View::class.java)

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Every new view lifecycle gets its own observer, so the cache is cleared for each
                // view the fragment creates, not only the first.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        @Suppress("UNCHECKED_CAST")
        val bound = bindMethod.invoke(null, thisRef.requireView()) as T
        binding = bound
        return bound
    }
}
