/*
 * Builds the 44-byte header of a RIFF/WAVE file from its public fields. The bytes are ASCII tags
 * interleaved with little-endian numbers. The caller sets every length and format field, because
 * header only writes them in order and computes nothing.
 */
package zenmeto.cn.xiaohui.widget.js

import java.io.ByteArrayOutputStream
import java.io.IOException

class WaveHeader {
    var fileLength = 0
    var fmtHdrLeth = 0
    var formatTag: Short = 0
    var channels: Short = 0
    var samplesPerSec = 0
    var avgBytesPerSec = 0
    var blockAlign: Short = 0
    var bitsPerSample: Short = 0
    var dataHdrLeth = 0

    @get:Throws(IOException::class)
    val header: ByteArray
        get() = ByteArrayOutputStream().apply {
            // Twelve fields totalling 44 bytes: four 4-byte tags (RIFF, WAVE, "fmt ", data;
            // "WAVEfmt " counts as two), six ints at 4 bytes and four shorts at 2.
            write("RIFF".toByteArray())
            writeInt(fileLength)
            write("WAVEfmt ".toByteArray())
            writeInt(fmtHdrLeth)
            writeShort(formatTag.toInt())
            writeShort(channels.toInt())
            writeInt(samplesPerSec)
            writeInt(avgBytesPerSec)
            writeShort(blockAlign.toInt())
            writeShort(bitsPerSample.toInt())
            write("data".toByteArray())
            writeInt(dataHdrLeth)
        }.toByteArray()

    /**
     * Writes the low byte first, so 0x0102 becomes 02 01 as WAVE requires.
     */
    private fun ByteArrayOutputStream.writeShort(value: Int) {
        write(value and 0xFF)
        write(value shr 8 and 0xFF)
    }

    /**
     * Writes the low 16 bits, then the high 16 bits, giving 0x12345678 as 78 56 34 12. ushr keeps
     * the sign bit from spreading into the high half.
     */
    private fun ByteArrayOutputStream.writeInt(value: Int) {
        writeShort(value and 0xFFFF)
        writeShort(value ushr 16)
    }
}
