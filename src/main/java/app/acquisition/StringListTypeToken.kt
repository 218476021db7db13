/*
 * Captures List<String> as a Gson TypeToken so the generic type is kept at runtime.
 */
package app.acquisition

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
