/*
 * Presents a stream input as if it began at startOffset. Length, read and peek positions are
 * reported minus startOffset, and retry positions from callers get it added back. For example,
 * with startOffset 100, an underlying position of 150 is reported as 50.
 */
package unnamed;

public final class OffsetExtractorInput extends ForwardingStreamInput {

    private final long startOffset;

    public OffsetExtractorInput(StreamInput dataSource, long startOffset) {
        super(dataSource);
        Assertions.checkArgument(dataSource.getPosition() >= startOffset);
        this.startOffset = startOffset;
    }

    @Override
    public long getLength() {
        return super.getLength() - startOffset;
    }

    @Override
    public long getPeekPosition() {
        return super.getPeekPosition() - startOffset;
    }

    @Override
    public long getPosition() {
        return super.getPosition() - startOffset;
    }

    @Override
    public <E extends Throwable> void setRetryPosition(long position, E e) throws E {
        super.setRetryPosition(position + startOffset, e);
    }

}
