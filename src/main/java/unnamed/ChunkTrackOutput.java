/*
 * Routes extractor tracks to preallocated sample queues by matching track type, and applies
 * offsets and write-index reads across every queue.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.TrackOutput;

public final class ChunkTrackOutput implements ChunkExtractor.TrackOutputProvider {

    private static final String TAG = "BaseMediaChunkOutput";

    private final int[] trackTypes;
    private final SampleQueue[] sampleQueues;

    public ChunkTrackOutput(int[] trackTypes, SampleQueue[] sampleQueues) {
        this.trackTypes = trackTypes;
        this.sampleQueues = sampleQueues;
    }

    /**
     * Returns a fresh array of each queue's current write index, in queue order.
     */
    public int[] getTrackTypes() {
        int[] rtn = new int[sampleQueues.length];
        for (int i = 0; i < sampleQueues.length; ++i) {
            rtn[i] = sampleQueues[i].getWriteIndex();
        }
        return rtn;
    }

    public void setSampleOffset(long offsetUs) {
        for (SampleQueue sampleQueue : sampleQueues) {
            sampleQueue.setSampleOffsetUs(offsetUs);
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        // The first queue whose type equals the requested type wins and the id is ignored, so two
        // tracks of one type share a queue; unmatched types get a DummyTrackOutput.
        for (int i = 0; i < trackTypes.length; i++) {
            if (type == trackTypes[i]) {
                return sampleQueues[i];
            }
        }
        Log2.d(TAG, "Unmatched track of type: " + type);
        return new DummyTrackOutput();
    }
}
