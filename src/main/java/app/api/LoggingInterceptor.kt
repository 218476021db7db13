package app.api

import app.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request's method and URL, and the answer's code with the time it took.
 */
class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.log("--> %s %s", request.method, request.url)
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Logger.log("<-- %d %s (%d ms)", response.code, request.url, tookMs)
        return response
    }
}
