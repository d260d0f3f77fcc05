/*
 * Holds one string constant, named path, whose value is PATH.
 */
package app.config

object PathConstants {
    const val path = "PATH"
}
