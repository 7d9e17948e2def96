package selection

/** Ways in which buttons can be selected: plainly or with a check box. */
enum class SelectionMode {

    /**
     * Ordinals follow this declaration order; reordering changes them.
     */
    NORMAL,
    WITH_CHECK_BOX

}
