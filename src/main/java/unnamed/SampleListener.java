/*
 * Callback receiving an event code, a double value and a long time.
 */
package unnamed;

public interface SampleListener {
    void onEvent(int code, double data, long time);
}
