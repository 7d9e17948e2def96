/*
 * Groups app-wide constants: numeric ids for menu entries and uppercase two-letter language codes,
 * both reached through the companion object.
 */
package config

class Constants : AppConstants{
    companion object{

        /**
         * Menu ids run from 1 to 12 with no gaps, each distinct, so an id maps to exactly one
         * entry.
         */
        object Menu{
            val HOME = 1
            val REGISTER = 2
            val REGISTER_LIST = 3
            val PROFILE = 4
            val GIFT = 5
            val SETTINGS = 6
            val LANGUAGES = 7
            val MORE_APPS = 8
            val APP_INFO = 9
            val DISCONNECT = 10
            val PROFILE_IMAGE = 11
            val CHECKLIST = 12
        }

        /**
         * Language values are uppercase two-letter strings.
         */
        object Languages
        {
            val EN = "EN"
            val CA = "CA"
            val ES = "ES"
            val IT = "IT"
            val PT = "PT"
            val DE = "DE"
            val FR = "FR"
            val NL = "NL"
            val AUT = "AR" //Arabe
        }
    }

}
