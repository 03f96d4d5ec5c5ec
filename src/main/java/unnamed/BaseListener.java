package unnamed;

/**
 * The base of the package's listeners (RequestListener); it declares nothing.
 */
public interface BaseListener {
}
