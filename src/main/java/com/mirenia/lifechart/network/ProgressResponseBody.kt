package com.mirenia.lifechart.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer

/**
 * Wraps a download body and reports the fraction read so far, 0 to 1, as its bytes are read.
 * An unknown length reports nothing until the end, which reports 1.
 */
class ProgressResponseBody(
    private val body: ResponseBody,
    private val onProgress: (Float) -> Unit
) : ResponseBody() {

    private val source: BufferedSource by lazy {
        object : ForwardingSource(body.source()) {
            private var read = 0L

            override fun read(sink: Buffer, byteCount: Long): Long {
                val n = super.read(sink, byteCount)
                val total = contentLength()
                if (n == -1L) {
                    onProgress(1f)
                } else {
                    read += n
                    if (total > 0) onProgress(read.toFloat() / total)
                }
                return n
            }
        }.buffer()
    }

    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun source(): BufferedSource = source
}
