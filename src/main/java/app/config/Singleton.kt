/*
 * Declares an empty object with one shared instance and no members.
 */
package app.config

object Singleton
