package links

import buildinginfo.BuildingInfoSource

/** The building links as the app module provides them. */
interface LinkStore : BuildingInfoSource
