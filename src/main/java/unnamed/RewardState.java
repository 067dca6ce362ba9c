/*
 * Holds the active flag, balance time, total time and type given to its constructor, and hands
 * them out through getters.
 */
package unnamed;

/** The user's ad-free reward state as the backend gives it. */
public class RewardState {
    private boolean active;
    private long balanceTime;
    private long totalTime;
    private int type;

    public RewardState(boolean active, long balanceTime, long totalTime, int type) {
        this.active = active;
        this.balanceTime = balanceTime;
        this.totalTime = totalTime;
        this.type = type;
    }

    public boolean isActive() {
        return active;
    }

    public long getBalanceTime() {
        return balanceTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * totalTime is the only value that can change after construction, because the other three
     * fields have no setters.
     */
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public int getType() {
        return type;
    }
}
