package app.network

import java.io.IOException

/**
 * The result of one server call: the parsed body on a 2xx answer, the parsed error body and code
 * on any other answer, or the failure that kept the call from getting an answer.
 */
sealed class NetworkResult<out T : Any, out E : Any> {

    data class Success<T : Any>(val body: T) : NetworkResult<T, Nothing>() {
        val response: T get() = body
        val value: T get() = body
        val data: T get() = body
    }

    data class ServerError<E : Any>(val body: E?, val code: Int) : NetworkResult<Nothing, E>()

    data class NetworkError(val error: IOException) : NetworkResult<Nothing, Nothing>()

    data class UnknownError(val throwable: Throwable) : NetworkResult<Nothing, Nothing>()
}
