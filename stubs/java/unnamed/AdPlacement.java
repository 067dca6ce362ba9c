// Stand-in for the ad SDK's ad position (its package was lost; the SDK cannot be had).
package unnamed;

public class AdPlacement {
    private final String positionId;

    public AdPlacement(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }
}
