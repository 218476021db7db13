/*
 * The factory accepts only a return type of Call<NetworkResult<S, E>>, reads S and E from its type
 * arguments, and returns an adapter that reports S to Retrofit as the body type and carries a
 * converter for E. The adapter wraps each Retrofit call in NetworkResultCall, which turns every
 * answer or failure into a NetworkResult and passes it on as a successful Response, so callers
 * read outcomes from onResponse or from what execute returns. Both paths send arriving answers
 * through toResult; cancel, clone, request and timeout go straight to the wrapped call.
 */
package app.network

import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.ResponseBody
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Lets Retrofit suspend functions return NetworkResult<S, E> instead of throwing: a 2xx answer
 * becomes Success, any other answer ServerError (its body converted to E when possible), an
 * IOException NetworkError, and anything else UnknownError.
 */
class NetworkResultCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Null tells Retrofit this factory does not handle the type, so it tries the next factory;
        // a raw Call, or a Call of anything but a parameterized NetworkResult, ends here.
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != NetworkResult::class.java || resultType !is ParameterizedType) return null
        val successType = getParameterUpperBound(0, resultType)
        val errorType = getParameterUpperBound(1, resultType)
        // The converter is found once, when Retrofit builds the adapter for a service method, not
        // once per answer.
        val errorConverter = retrofit.nextResponseBodyConverter<Any>(null, errorType, annotations)
        return NetworkResultCallAdapter(successType, errorConverter)
    }
}

private class NetworkResultCallAdapter(
    private val successType: Type,
    private val errorConverter: Converter<ResponseBody, Any>
) : CallAdapter<Any, Call<NetworkResult<Any, Any>>> {

    override fun responseType(): Type = successType

    override fun adapt(call: Call<Any>): Call<NetworkResult<Any, Any>> =
        NetworkResultCall(call, errorConverter)
}

private class NetworkResultCall(
    private val delegate: Call<Any>,
    private val errorConverter: Converter<ResponseBody, Any>
) : Call<NetworkResult<Any, Any>> {

    override fun enqueue(callback: Callback<NetworkResult<Any, Any>>) {
        delegate.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // Retrofit calls onResponse for every HTTP answer, 4xx and 5xx included, so
                // toResult is what splits Success from ServerError.
                callback.onResponse(this@NetworkResultCall, Response.success(toResult(response)))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                val result = if (t is IOException) NetworkResult.NetworkError(t) else NetworkResult.UnknownError(t)
                callback.onResponse(this@NetworkResultCall, Response.success<NetworkResult<Any, Any>>(result))
            }
        })
    }

    /**
     * Example: a 204 with no body gives UnknownError, and a 500 whose error body cannot be
     * converted gives ServerError(null, 500).
     */
    private fun toResult(response: Response<Any>): NetworkResult<Any, Any> {
        val body = response.body()
        if (response.isSuccessful) {
            return if (body != null) NetworkResult.Success(body)
            else NetworkResult.UnknownError(IllegalStateException("Response body is null"))
        }
        // A conversion failure becomes null so that the status code still reaches the caller.
        val errorBody = response.errorBody()?.let {
            try {
                errorConverter.convert(it)
            } catch (e: Exception) {
                null
            }
        }
        return NetworkResult.ServerError(errorBody, response.code())
    }

    override fun execute(): Response<NetworkResult<Any, Any>> {
        val result = try {
            toResult(delegate.execute())
        } catch (e: IOException) {
            NetworkResult.NetworkError(e)
        } catch (e: Exception) {
            NetworkResult.UnknownError(e)
        }
        return Response.success(result)
    }

    override fun clone(): Call<NetworkResult<Any, Any>> = NetworkResultCall(delegate.clone(), errorConverter)

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
