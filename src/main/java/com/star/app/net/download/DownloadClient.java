/*
 * Downloads a file through Retrofit and OkHttp while reporting progress. A network interceptor
 * wraps each response body in ProgressResponseBody, whose source counts bytes as they are read and
 * calls the listener. Because the body is streamed, the bytes are read only when download's map
 * step copies them into the file on the io thread, so progress is reported during that copy. The
 * finished file then reaches the subscriber through IoMainTransformer.
 */
package com.star.app.net.download;

import com.star.app.rxjava.IoMainTransformer;

import java.io.File;
import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

/**
 * Downloads a file, telling the listener how many bytes have been read.
 */
public class DownloadClient {

    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }

    private DownloadApi downloadApi = null;

    /**
     * Retrofit requires a base url even though download passes its own url. One listener is shared
     * by every request made through this client.
     */
    public DownloadClient(String baseUrl, final ProgressListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor this sees the response as it comes off the
                        // network. Only the body is swapped; status and headers are kept.
                        Response response = chain.proceed(chain.request());
                        return response.newBuilder()
                                .body(new ProgressResponseBody(response.body(), listener))
                                .build();
                    }
                })
                .build();
        downloadApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(DownloadApi.class);
    }

    /**
     * Writes the body of url to file on the io thread; the subscriber gets the file, then
     * onCompleted (or onError) on the main thread.
     */
    public void download(String url, final File file, Subscriber<? super File> subscriber) {
        downloadApi.download(url)
                .map(new Func1<ResponseBody, File>() {
                    @Override
                    public File call(ResponseBody body) {
                        try {
                            // Okio.sink replaces any earlier content of the file. Reading the body
                            // here is what drives the progress callbacks.
                            BufferedSink sink = Okio.buffer(Okio.sink(file));
                            sink.writeAll(body.source());
                            sink.close();
                            body.close();
                        } catch (IOException e) {
                            // Wraps the checked IOException so that it reaches the subscriber's
                            // onError.
                            throw Exceptions.propagate(e);
                        }
                        return file;
                    }
                })
                .compose(IoMainTransformer.<File>create())
                .subscribe(subscriber);
    }

    /**
     * A body that reports each read to the listener.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        /**
         * Built on the first source() call and then reused, so every read goes through the same
         * counting wrapper and total.
         */
        private BufferedSource bufferedSource = null;

        ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    private long totalBytesRead = 0L;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        // At the end of the stream read returns -1, which must not lower the
                        // total. For example, reads of 8192, then 4000, then -1 report 8192, 12192
                        // and 12192, with done true only on the last.
                        totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                        // contentLength is -1 when the response gives no length, so the listener
                        // must cope with an unknown total.
                        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
