package app.openui

/**
 * Represents what kind of hotel request we are asking for.
 *
 * CLEAN_ROOM: We are asking for room cleaning.
 * NOT_DISTURB: We are asking for silence or "not disturb" in our room.
 *
 * */
enum class HotelRequestType {
    /**
     * Adding a value needs a branch in DoorUnlockHelper.getConfirmTexts, whose when expression
     * must be exhaustive.
     */
    CLEAN_ROOM,
    NOT_DISTURB,
}
