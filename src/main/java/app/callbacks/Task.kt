/*
 * Declares a no-argument callback whose invoke returns any value, possibly null.
 */
package app.callbacks

interface Task {
    fun invoke(): Any?
}
