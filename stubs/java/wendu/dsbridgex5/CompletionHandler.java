// Stand-in for DSBridge-X5 (wendu.dsbridgex5, not on Maven Central): how an asynchronous bridge
// method answers the page; complete() ends the call, setProgressData() sends a value and keeps it open.
package wendu.dsbridgex5;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
