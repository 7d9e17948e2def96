package buildinginfo

/**
 * Links shown with a building or a place: the image of the map around a position.
 */
interface BuildingInfoSource {
    fun getMapUrl(latitude: String, longitude: String): String
}
