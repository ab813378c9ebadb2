/*
 * Declares a no-argument lookup that returns a Class of any type, or null.
 */
package app.types

interface TypeResolver {
    fun resolveType(): Class<*>?
}
