// Stand-in for the ad SDK's remote switches / A-B test groups (a config service that can't be
// reached): no switch is on, so every page takes its default (control) path.
package unnamed;

public final class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public static boolean isEnabled(String key, String value) {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
