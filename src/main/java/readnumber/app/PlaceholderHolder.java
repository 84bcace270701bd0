/*
 * Empty package-private class with no fields or methods.
 */
package readnumber.app;

class PlaceholderHolder {
}
