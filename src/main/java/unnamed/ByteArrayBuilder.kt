/*
 * Grows a byte array as bytes are appended and returns a copy cut to the number of bytes written.
 */
package unnamed

@PublishedApi
internal class ByteArrayBuilder(bufferWithData: ByteArray): PrimitiveArrayBuilder<ByteArray>() {
    private var buffer: ByteArray
    private var size: Int

    /**
     * The given bytes count as already written. Room for at least 10 bytes is then ensured, so a
     * 3-byte input becomes a 10-byte buffer with size 3.
     */
    init {
        buffer = bufferWithData
        size = bufferWithData.size
        ensureCapacity(10)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Grows to the larger of the request and double the current length. For example, a
            // 10-byte buffer asked for 11 becomes 20.
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(this.buffer.size * 2))
        }
    }

    override fun currentSize(): Int = size

    override fun build(): ByteArray = buffer.copyOf(size)

    /**
     * Stores the byte at index size, then moves size forward by one.
     */
    fun writeByte(byte: Byte) = ensureCapacity().let { buffer[currentSize()] = byte; size += 1; }
}
