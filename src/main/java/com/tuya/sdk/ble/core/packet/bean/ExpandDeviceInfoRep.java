/*
 * Parses an extended device-info response laid out as a one-byte flag and then, if the flag is
 * nonzero, a one-byte emt value, a one-byte entry count and that many entries. Each entry is a
 * one-byte tag, a two-byte big-endian length and that many payload bytes. parseRep walks the
 * buffer and hands each entry to transformData, which fills the matching public field or appends
 * to otaChannelList. success becomes true only once the whole walk ends without an exception.
 */
package com.tuya.sdk.ble.core.packet.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.protocol.entity.OtaExtChannel;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/*
 *  1字节|1字节|1字节|数据|1字节|2字节|数据...|1字节|2字节|数据
 *  包含拓展数据||拓展数据个数|拓展数据顺序标识|拓展数据长度||||||||
 */
public class ExpandDeviceInfoRep extends Reps {

    public ExpandInfo mExpandInfo;
    public int mExpandStatus;
    /**
     * One value per byte of the tag-3 payload, each read as unsigned.
     */
    public int[] mChannelPriority;
    /**
     * parseRep creates this only when it is null, and tag 6 only appends to it, so entries from
     * repeated parses on one object accumulate.
     */
    public List<OtaExtChannel> otaChannelList;
    public int isActivation;

    /**
     * 包含拓展属性信息
     */
    public int include_emt_info;

    public int emt;

    /**
     * 拓展数据个数
     */
    public int n_tld;

    /**
     * parseRep never fills this value; it is read and written only through the accessors below.
     */
    public int packetMaxSize;

    @Override
    public void parseRep(byte[] data) {
        // A null payload fails at once and leaves every parsed field untouched.
        if (data == null) {
            success = false;
            return;
        }
        try {
            if (otaChannelList == null) {
                otaChannelList = new ArrayList<>();
            }
            byte[] include = new byte[1];
            byte[] emty = new byte[1];
            byte[] tldSize = new byte[1];

            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            byteBuffer.get(include);
            include_emt_info = byteToInt(include);
            // A zero flag means no extension block follows, so the response counts as successful
            // with the other fields left as they were.
            if (include_emt_info == 0) {
                success = true;
                return;
            }
            byteBuffer.get(emty);
            byteBuffer.get(tldSize);
            emt = byteToInt(emty);
            n_tld = byteToInt(tldSize);
            // Example: bytes 01 00 01 02 00 01 05 give flag 1, emt 0, one entry with tag 2 and
            // length 1, and payload {05}, so mExpandStatus becomes 5.
            for (int i = 0; i < n_tld; i++) {
                byte seq = byteBuffer.get();
                //2字节数据长度
                byte[] payload = new byte[byteBuffer.getShort()];
                byteBuffer.get(payload);
                transformData(seq, payload);
            }
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first byte as unsigned 0–255, so 0xFF gives 255 rather than -1. An empty array
     * gives 0.
     */
    private int byteToInt(byte[] data) {
        if (data.length < 1) {
            return 0;
        }
        return data[0] & 0xFF;
    }

    private void transformData(int seq, byte[] data) {
        // Tags not listed here, such as 4, are skipped. parseRep has already consumed their bytes,
        // so the walk stays aligned.
        switch (seq) {
            case 1://拓展信息
                String result = new String(data, java.nio.charset.StandardCharsets.UTF_8);
                if (!TextUtils.isEmpty(result)) {
                    // An empty payload leaves the previous mExpandInfo in place.
                    mExpandInfo = JSON.parseObject(result, ExpandInfo.class);
                }
                break;
            case 2://激活结果
                // Only the first byte counts. An empty payload throws, and parseRep catches it.
                mExpandStatus = data[0] & 0xFF;
                break;
            case 3://优先级信息
                mChannelPriority = new int[data.length];
                for (int i = 0; i < data.length; i++) {
                    mChannelPriority[i] = data[i] & 0xFF;
                }
                break;
            case 5://是否激活过设备
                isActivation = data[0] & 0xFF;
                break;
            case 6://通道版本
                ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                // Each channel takes four bytes, an id followed by three version bytes. For
                // example, 03 01 02 0A gives id 3 and version "1.2.10". A trailing run shorter
                // than four bytes throws a buffer underflow.
                while (byteBuffer.hasRemaining()) {
                    int id = byteBuffer.get() & 0xFF;
                    byte[] version = new byte[3];
                    byteBuffer.get(version);
                    OtaExtChannel otaExtChannel = new OtaExtChannel();
                    otaExtChannel.id = id;
                    otaExtChannel.version = formatVersion(version);
                    otaChannelList.add(otaExtChannel);
                }
                break;
        }
    }

    /**
     * Joins the three bytes as unsigned decimals separated by dots. Arrays shorter than three
     * bytes give an empty string.
     */
    private String formatVersion(byte[] value) {
        if (value.length < 3) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(value[0] & 0xFF).append(".").append(value[1] & 0xFF).append(".").append(value[2] & 0xFF);
        return stringBuilder.toString();
    }

    public int getPacketMaxSize() {
        return packetMaxSize;
    }

    public void setPacketMaxSize(int packetMaxSize) {
        this.packetMaxSize = packetMaxSize;
    }
}
