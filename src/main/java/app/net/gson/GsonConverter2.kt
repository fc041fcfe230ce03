package app.net.gson

import com.google.gson.Gson

/**
 * Converter factory handed to the HTTP client when a Retrofit is built: bodies are read and written
 * as JSON through this Gson (a lenient one for templates, the shared default for the rest).
 */
class GsonConverter2(@JvmField val gson: Gson)
