/*
 * Adapts a SeosInputStream into a function; each call reads the next object from the stream.
 */
package app.access

import com.assaabloy.seos.access.domain.SeosInputStream
import com.assaabloy.seos.access.domain.SeosObject

class StreamObjectReader(
    private val stream: SeosInputStream
) : () -> SeosObject {
    override fun invoke(): SeosObject = stream.readObject()
}
