/*
 * Fixed-capacity circular byte store: write appends at the tail and overwrites the oldest bytes
 * when full, and read removes bytes from the head into a caller's array. No tail index is stored;
 * every operation recomputes it as (head + count) % capacity, and advanceTail moves head forward
 * when a write overflows.
 */
package com.tuya.smart.camera.v2;

import java.util.Objects;

public final class RingBuffer {
    /**
     * Index of the oldest stored byte; count is the number of stored bytes, kept between 0 and the
     * capacity.
     */
    public int head;
    public int count;

    public final byte[] buffer;

    /**
     * The length must be positive, since getTailIndex and advanceTail take a modulus by it.
     */
    public RingBuffer(int length) {
        this.buffer = new byte[length];
    }

    // 获取当前 buffer 中数据的长度
    public final int getCount() {
        return count;
    }

    // 向 buffer 中写入数据（空间不足时覆盖最早的数据）
    public final void write(byte... data) {
        Objects.requireNonNull(data);

        int length = data.length;
        int tailIndex = getTailIndex();

        // 将数据写入到 buffer 中
        if (tailIndex + length <= buffer.length) {
            // 数据可以一次写入到 buffer 中
            System.arraycopy(data, 0, buffer, tailIndex, length);
            advanceTail(length);
        } else {
            // 数据需要分多次写入到 buffer 中
            int written = 0;
            // Example with capacity 8, head 0, count 6 and 4 new bytes: 2 bytes go to indexes 6
            // and 7, the tail wraps to 0, the last 2 overwrite indexes 0 and 1, and advanceTail
            // moves head to 2.
            while (length > 0) {
                tailIndex = getTailIndex();
                int available = buffer.length - tailIndex;
                int chunk = Math.min(length, available);
                System.arraycopy(data, written, buffer, tailIndex, chunk);
                advanceTail(chunk);
                length -= chunk;
                written += chunk;
            }
        }
    }

    // 获取 buffer 中剩余的空间
    public final int getFreeSpace() {
        return buffer.length - count;
    }

    // 从 buffer 中读取数据
    public final int read(byte[] data) {
        int length = data.length;
        int remainedHead = 0;
        if (count != 0) {
            int requested = Math.min(length, count);
            int tailIndex = getTailIndex();
            // Wrapped example: capacity 8, head 6, count 4, a 3-byte array; indexes 6 and 7 are
            // copied first, then index 0, returning 3 and leaving head at 1 with count 1.
            if ((buffer.length - head) >= requested) {
                System.arraycopy(buffer, head, data, 0, requested);
                remainedHead = requested;
            } else {
                int firstCopy = Math.min(buffer.length - head, requested);
                System.arraycopy(buffer, head, data, 0, firstCopy);
                int remaining = requested - firstCopy;
                if (remaining == 0) {
                    remainedHead = firstCopy;
                } else {
                    if (tailIndex > head) {
                        remainedHead = count;
                    } else {
                        remainedHead = 0;
                    }
                    int secondCopy = Math.min(buffer.length - firstCopy, remaining);
                    System.arraycopy(buffer, remainedHead, data, firstCopy, secondCopy);
                    remainedHead = requested - (remaining - secondCopy);
                }
            }
        }

        int rCount = count;
        // The returned amount is taken off count and added to head, so bytes that were read are
        // consumed; an empty buffer returns 0 and changes nothing.
        rCount -= Math.min(remainedHead, rCount);

        head = (head + (count - rCount)) % buffer.length;
        count = rCount;
        return remainedHead;
    }

    // 增加数据长度，超出容量时 head 指针向前移动
    public final void advanceTail(int n) {
        int newTail = count + n;
        int remainingSpace = 0;
        if (newTail > buffer.length) {
            count = buffer.length;
            remainingSpace = newTail - buffer.length;
        } else {
            count = newTail;
        }

        head = (head + remainingSpace) % buffer.length;
    }

    // 获取下一个可写入位置的索引
    public final int getTailIndex() {
        return (head + count) % buffer.length;
    }
}
