/*
 * Serves a list of timed events as a sample stream: a format first, then one encoded sample per
 * event in time order. readIndex points at the next event; skipData and seekTo move it by binary
 * search over the presentation times, and updateEventStream swaps in a new event list while
 * keeping the position. When appendable, reaching the end returns no data instead of ending the
 * stream.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;

public final class EventSampleStream implements SampleStream {
    private final Format upstreamFormat;
    private final EventEncoder eventEncoder;

    private EventStream eventStream;
    private long[] eventTimesUs;
    private boolean appendable;

    private int readIndex;
    private boolean formatSent;
    /**
     * Holds a seek position only while a seek has landed at the end of an appendable stream,
     * otherwise the sentinel; updateEventStream replays it.
     */
    private long pendingSeekUs;


    public EventSampleStream(EventStream eventStream, Format upstreamFormat, boolean mayAppendSamples) {
        this.upstreamFormat = upstreamFormat;
        this.eventStream = eventStream;
        this.eventEncoder = new EventEncoder();
        // Must be set before updateEventStream runs, since that method reads pendingSeekUs.
        this.pendingSeekUs = -9223372036854775807L;
        this.eventTimesUs = eventStream.presentationTimesUs;
        updateEventStream(eventStream, mayAppendSamples);
    }

    public String getStreamId() {
        return eventStream.id();
    }

    @Override
    public void maybeThrowError() throws IOException {

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        // At the end of a non-appendable stream it calls i(4) on the buffer and returns -4, on
        // every call.
        boolean noMoreSamples = readIndex == eventTimesUs.length;
        if (noMoreSamples && !appendable) {
            buffer.i(4);
            return -4;
        }
        // A format is delivered when bit 2 of readFlags is set or none has been sent yet; that
        // call returns -5 and carries no sample.
        boolean formatRequired = (readFlags & 2) != 0 || !formatSent;
        if (formatRequired) {
            formatHolder.format = upstreamFormat;
            formatSent = true;
            return -5;
        } else {
            int currentIndex = readIndex;
            // Appendable and caught up: returns -3 and fills nothing.
            if (noMoreSamples) {
                return -3;
            } else {
                // Encodes the event at currentIndex into the buffer, stamped with that event's
                // presentation time.
                ++readIndex;
                byte[] sampleData = eventEncoder.encode(eventStream.events[currentIndex]);
                buffer.k(sampleData.length);
                buffer.c.put(sampleData);
                buffer.timeUs = eventTimesUs[currentIndex];
                buffer.i(1);
                return -4;
            }
        }
    }

    @Override
    public int skipData(long positionUs) {
        // Taking the max with readIndex means the index never moves back, so the skipped count is
        // never negative.
        int newReadIndex =
                Math.max(readIndex, MathUtil.binarySearchCeil(eventTimesUs, positionUs, true, false));
        int skipped = newReadIndex - readIndex;
        readIndex = newReadIndex;
        return skipped;
    }


    public void seekTo(long positionUs) {
        // If the search lands at the end of an appendable stream, the position is kept so a later
        // update can place it among newly appended events.
        readIndex = MathUtil.binarySearchCeil(eventTimesUs, positionUs, true, false);
        boolean isReadingLastSample = appendable && readIndex == eventTimesUs.length;
        pendingSeekUs = isReadingLastSample ? positionUs : -9223372036854775807L;
    }

    public void updateEventStream(EventStream eventStream, boolean mayAppendSamples) {
        // Time of the last event handed out, or the sentinel if none, captured before the arrays
        // are replaced.
        long lastReadTimeUs = readIndex == 0 ? -9223372036854775807L : eventTimesUs[readIndex - 1];
        appendable = mayAppendSamples;
        this.eventStream = eventStream;
        eventTimesUs = eventStream.presentationTimesUs;
        if (pendingSeekUs != -9223372036854775807L) {
            seekTo(pendingSeekUs);
        } else if (lastReadTimeUs != -9223372036854775807L) {
            // Rebuilds the read position in the new times from the last delivered time rather than
            // keeping the old index.
            readIndex = MathUtil.binarySearchCeil(eventTimesUs, lastReadTimeUs, false, false);
        }
    }

}
