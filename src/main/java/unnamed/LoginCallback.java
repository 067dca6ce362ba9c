/*
 * One method reports both success and failure, with the flag telling which.
 */
package unnamed;

/** The answer of a backend call: success, the bean or value (or null), a code and a message. */
public interface LoginCallback<T> {
    void onResult(boolean success, T data, String code, String msg);
}
