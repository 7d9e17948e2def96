/*
 * Holds a US state's name, ISO2 code and image resource id. Equality covers all three fields.
 */
package app.states

class StateUSA(
    val name: String,
    val codeISO2: String,
    val resId: Int
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StateUSA) return false

        if (this.name != other.name) return false
        if (this.codeISO2 != other.codeISO2) return false
        if (this.resId != other.resId) return false

        return true
    }

    /**
     * The hash mixes the same three fields that equals compares, so equal instances always hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + codeISO2.hashCode()
        result = 31 * result + resId
        return result
    }

    override fun toString(): String {
        return "StateUSA(name=$name, codeISO2=$codeISO2, resID=$resId)"
    }
}
