// Replacement for okhttputils: wraps a POST body and reports the bytes written to a listener.
package com.zhy.http.okhttp.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class CountingRequestBody extends RequestBody {
    private final RequestBody delegate;
    private final Listener listener;

    interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }

    CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        // In this stub an IOException from the wrapped body propagates, while okhttputils catches
        // it and reports a length of -1.
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                listener.onRequestProgress(written, total);
            }
        });
        delegate.writeTo(counting);
        counting.flush();
    }
}
