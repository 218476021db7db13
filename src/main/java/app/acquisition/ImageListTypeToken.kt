/*
 * Gson TypeToken subclass that carries the generic type List<String> for deserialization.
 */
package app.acquisition

import com.google.gson.reflect.TypeToken

class ImageListTypeToken : TypeToken<List<String>>()
