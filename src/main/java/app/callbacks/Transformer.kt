/*
 * Declares a callback that maps one nullable value of any type to another.
 */
package app.callbacks

interface Transformer {
    fun transform(input: Any?): Any?
}
