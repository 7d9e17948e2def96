package config

/**
 * Marks the app's constant holders, such as Constants.
 */
interface AppConstants
