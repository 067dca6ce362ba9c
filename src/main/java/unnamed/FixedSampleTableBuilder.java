/*
 * Regroups fixed-size samples from chunked media data into buffers of at most 8 KiB each. The
 * output is parallel arrays of offsets, sizes, timestamps and flags plus a total duration. A first
 * pass counts how many buffers each chunk needs so the arrays are sized exactly. A second pass
 * walks each chunk from its start offset and cuts consecutive runs of samples.
 */
package unnamed;

/**
 * 固定大小采样表构建器
 */
public final class FixedSampleTableBuilder {

    private static final int BUFFER_SIZE_BYTES = 8 * 1024;

    private FixedSampleTableBuilder() {
    }

    /**
     * 构建固定大小采样表
     *
     * @param fixedSampleSize          采样大小
     * @param chunkOffsets             chunk偏移坐标
     * @param chunkSampleCounts        每个chunk的采样数
     * @param timestampDeltaInTimeUnit 时间戳增量
     * @return 固定大小采样表格
     */
    public static SampleTable buildFixedSampleTable(
        int fixedSampleSize,
        long[] chunkOffsets,
        int[] chunkSampleCounts,
        long timestampDeltaInTimeUnit
    ) {
        // fixedSampleSize must be between 1 and 8192. Zero divides by zero here, and any larger
        // size makes samplesPerBuffer 0 so ceilDivide fails. For example, size 4 gives 2048
        // samples per buffer, and chunk counts {5000, 100} need 3 + 1 = 4 entries.
        int samplesPerBuffer = BUFFER_SIZE_BYTES / fixedSampleSize;
        int totalSamples = 0;
        for (int numberOfSamplesInChunk : chunkSampleCounts) {
            totalSamples += com.google.android.exoplayer2.util.Util.ceilDivide(numberOfSamplesInChunk, samplesPerBuffer);
        }

        long[] offsets = new long[totalSamples];
        int[] sizes = new int[totalSamples];
        long[] timestamps = new long[totalSamples];
        int[] flags = new int[totalSamples];

        int maximumSize = 0;
        int sampleIndex = 0;
        // 已处理的原始采样总数，用于计算时间戳
        int processedSampleCount = 0;
        // chunkOffsets needs at least as many entries as chunkSampleCounts, since both are indexed
        // by chunkIndex.
        for (int chunkIndex = 0; chunkIndex < chunkSampleCounts.length; chunkIndex++) {
            int remainingSamplesInChunk = chunkSampleCounts[chunkIndex];
            long offset = chunkOffsets[chunkIndex];
            while (remainingSamplesInChunk > 0) {
                // In the example, chunk 0 yields sizes 8192, 8192 and 3616 (904 samples) at
                // back-to-back offsets. Chunk 1 yields one entry of 400 bytes at its own start
                // offset.
                int bufferSampleCount = Math.min(samplesPerBuffer, remainingSamplesInChunk);
                offsets[sampleIndex] = offset;
                sizes[sampleIndex] = fixedSampleSize * bufferSampleCount;
                maximumSize = Math.max(maximumSize, sizes[sampleIndex]);
                // Timestamps count original samples, not buffers, so the four entries start at 0,
                // 2048, 4096 and 5000 times the delta.
                timestamps[sampleIndex] = processedSampleCount * timestampDeltaInTimeUnit;
                flags[sampleIndex] = 1;
                offset += sizes[sampleIndex];
                processedSampleCount += bufferSampleCount;
                remainingSamplesInChunk -= bufferSampleCount;
                sampleIndex++;
            }
        }
        // The duration covers every sample, which is 5100 times the delta in the example.
        return new SampleTable(offsets, sizes, maximumSize, timestamps, flags, timestampDeltaInTimeUnit * processedSampleCount);
    }

    /**
     * 采样表
     */
    public static final class SampleTable {

        /**
         * 采样offset
         */
        public final long[] offsets;

        /**
         * 采样size
         */
        public final int[] sizes;

        /**
         * 采样数据最大size
         */
        public final int maximumSize;
        /**
         * 采样时间戳
         */
        public final long[] timestamps;
        /**
         * 采样标志
         */
        public final int[] flags;
        /**
         * 时间长度。
         */
        public final long duration;

        private SampleTable(
            long[] offsets,
            int[] sizes,
            int maximumSize,
            long[] timestamps,
            int[] flags,
            long duration
        ) {
            this.offsets = offsets;
            this.sizes = sizes;
            this.maximumSize = maximumSize;
            this.timestamps = timestamps;
            this.flags = flags;
            this.duration = duration;
        }

    }


}
