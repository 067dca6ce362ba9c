/*
 * Redeclares every java.io.DataInput read method without a throws clause, so implementations
 * cannot throw IOException and callers need no checked-exception handling. Most value-returning
 * reads are marked ignorable, so a read can serve just to advance past data.
 */
package unnamed;

import com.google.common.annotations.GwtIncompatible;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.io.DataInput;

import javax.annotation.CheckForNull;

@GwtIncompatible
public interface ReadableDataInput extends DataInput {
    @Override
    @CanIgnoreReturnValue
    public boolean readBoolean();

    @Override
    @CanIgnoreReturnValue
    public byte readByte();

    @Override
    @CanIgnoreReturnValue
    public char readChar();

    @Override
    @CanIgnoreReturnValue
    public double readDouble();

    @Override
    @CanIgnoreReturnValue
    public float readFloat();

    @Override
    public void readFully(byte[] b);

    @Override
    public void readFully(byte[] b, int off, int len);

    @Override
    @CanIgnoreReturnValue
    public int readInt();

    /**
     * Flagged nullable, so callers must check the result before use, since DataInput returns null
     * at end of input.
     */
    @Override
    @CheckForNull
    @CanIgnoreReturnValue
    public String readLine();

    @Override
    @CanIgnoreReturnValue
    public long readLong();

    @Override
    @CanIgnoreReturnValue
    public short readShort();

    @Override
    @CanIgnoreReturnValue
    public String readUTF();

    @Override
    @CanIgnoreReturnValue
    public int readUnsignedByte();

    @Override
    @CanIgnoreReturnValue
    public int readUnsignedShort();

    /**
     * Not marked ignorable: the returned count may be smaller than n and should be checked.
     */
    @Override
    public int skipBytes(int n);
}
