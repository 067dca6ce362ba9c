/*
 * Holds one boolean fixed at construction and returns it from isEnabled; it never changes
 * afterward.
 */
package unnamed;

public class FeatureFlag {
    private final boolean enabled;

    public FeatureFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
