/*
 * Declares an empty public class with no fields or methods.
 */
package app.types;

public class EmptyMarker {

}
