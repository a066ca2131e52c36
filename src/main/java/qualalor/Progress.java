/*
 * Declares an empty public class with no fields or methods.
 */
package qualalor;

public class Progress {
}
