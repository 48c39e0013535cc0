package state;

/**
 * The state that SharedHolder shares; it holds nothing yet.
 */
public class SharedState {
}
