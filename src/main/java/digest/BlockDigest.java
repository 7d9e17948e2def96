package digest;

import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.util.Memoable;

/**
 * Base implementation of cryptographic hash functions.
 */
public abstract class BlockDigest
	implements Memoable, ExtendedDigest
{
	/** Internal buffer. */
	public final byte[] buffer = new byte[4];

	/** Current offset in the internal buffer. */
	public int bufferOffset = 0;

	/** Number of bytes processed so far modulo <tt>2^64</tt>. */
	public long byteCount;

	/**
	 * Default constructor.
	 */
	public BlockDigest()
	{
	}

	/**
	 * Copy constructor.
	 *
	 * <p>Creates a new instance whose internal state is copied from another one.</p>
	 *
	 * @param toCopy The instance to copy.
	 */
	public BlockDigest(BlockDigest toCopy)
	{
		copyFrom(toCopy);
	}

	/**
	 * Copies a message digest state to this instance.
	 *
	 * @param source The instance to copy.
	 */
	public void copyFrom(BlockDigest source)
	{
		System.arraycopy(source.buffer, 0, buffer, 0, source.buffer.length);
		bufferOffset = source.bufferOffset;
		byteCount    = source.byteCount;
	}

	@Override
	public void reset()
	{
		byteCount    = 0;
		bufferOffset = 0;
		for (int i=0; i<buffer.length; i++) buffer[i] = 0;
	}

	@Override
	public void update(byte input)
	{
		buffer[bufferOffset++] = input;
		if (bufferOffset == buffer.length)
		{
			processBlock(buffer, 0);
			bufferOffset = 0;
		}
		++byteCount;
	}

	@Override
	public void update(byte[] input, int offset, int len)
	{
		// Negative lengths count as no input rather than throwing.
		len = Math.max(0, len);

		int i = 0;
		if (bufferOffset != 0)
		{
			for (; i < len; i++)
			{
				buffer[bufferOffset++] = input[offset + i];
				if (bufferOffset == buffer.length)
				{
					processBlock(buffer, 0);
					bufferOffset = 0;
					i++;
					break;
				}
			}
		}

		// End of the span taken as whole 4-byte blocks straight from input. With bufferOffset 1
		// and len 10, 3 bytes fill the buffer, bytes 3..6 form one block, and 3 stay buffered.
		final int length = ((len - i) & ~3) + i;

		for (; i < length; i += 4)
		{
			processBlock(input, offset + i);
		}

		for (; i < len; i++)
		{
			buffer[bufferOffset++] = input[offset + i];
		}

		byteCount += len;
	}

	@Override
	public int getByteLength()
	{
		return 64;
	}

	public void finish()
	{
		//
		// add the pad bytes.
		//
		final long bitLength = (byteCount << 3);

		// Length is taken before padding because these update calls raise byteCount.
		update((byte)128);
		// Zero-fill up to a block boundary before the length is processed.
		while (bufferOffset != 0)
		{
			update((byte)0);
		}

		processLength(bitLength);

		flushDigest();
	}

	public abstract void processBlock(byte[] in, int inOffset);

	public abstract void processLength(long bitLength);

	public abstract void flushDigest();
}
