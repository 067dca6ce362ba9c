/*
 * Exposes whether a job is active and its parent handle, which may be null.
 */
package unnamed

interface JobState {
    
    public val isActive: Boolean

    
    public fun getParentHandle(): ParentHandle?
}
