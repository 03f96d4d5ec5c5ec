/*
 * Adds no members of its own to BaseListener.
 */
package unnamed;

public interface RequestListener extends BaseListener {
}
