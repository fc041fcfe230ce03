package app.convert

import app.cache.InstanceFactory
import app.convert.api.TypeConverter
import org.json.JSONArray
import org.json.JSONObject

// The converters of setting values, and the factories (Serializer objects) that SingletonCache makes them with.

class IntegerConverter : TypeConverter<Int> {
    override fun from(value: Int?) = value?.toString()
    override fun to(text: String?) = text?.toIntOrNull()
}

class BooleanConverter : TypeConverter<Boolean> {
    override fun from(value: Boolean?) = value?.toString()
    override fun to(text: String?) = text?.toBooleanStrictOrNull()
}

class FloatConverter : TypeConverter<Float> {
    override fun from(value: Float?) = value?.toString()
    override fun to(text: String?) = text?.toFloatOrNull()
}

class DoubleConverter : TypeConverter<Double> {
    override fun from(value: Double?) = value?.toString()
    override fun to(text: String?) = text?.toDoubleOrNull()
}

class LongConverter : TypeConverter<Long> {
    override fun from(value: Long?) = value?.toString()
    override fun to(text: String?) = text?.toLongOrNull()
}

class ShortConverter : TypeConverter<Short> {
    override fun from(value: Short?) = value?.toString()
    override fun to(text: String?) = text?.toShortOrNull()
}

class StringConverter : TypeConverter<String> {
    override fun from(value: String?) = value
    override fun to(text: String?) = text
}

class JsonObjectConverter : TypeConverter<JSONObject> {
    override fun from(value: JSONObject?) = value?.toString()
    override fun to(text: String?) = text?.let { JSONObject(it) }
}

class JsonArrayConverter : TypeConverter<JSONArray> {
    override fun from(value: JSONArray?) = value?.toString()
    override fun to(text: String?) = text?.let { JSONArray(it) }
}

object IntegerSerializer : InstanceFactory<IntegerConverter> {
    override fun create(clazz: Class<IntegerConverter>) = IntegerConverter()
}

object IntValueSerializer : InstanceFactory<IntegerConverter> {
    override fun create(clazz: Class<IntegerConverter>) = IntegerConverter()
}

object BooleanSerializer : InstanceFactory<BooleanConverter> {
    override fun create(clazz: Class<BooleanConverter>) = BooleanConverter()
}

object FloatSerializer : InstanceFactory<FloatConverter> {
    override fun create(clazz: Class<FloatConverter>) = FloatConverter()
}

object DoubleSerializer : InstanceFactory<DoubleConverter> {
    override fun create(clazz: Class<DoubleConverter>) = DoubleConverter()
}

object LongSerializer : InstanceFactory<LongConverter> {
    override fun create(clazz: Class<LongConverter>) = LongConverter()
}

object ShortSerializer : InstanceFactory<ShortConverter> {
    override fun create(clazz: Class<ShortConverter>) = ShortConverter()
}

object StringSerializer : InstanceFactory<StringConverter> {
    override fun create(clazz: Class<StringConverter>) = StringConverter()
}

object JsonObjectSerializer : InstanceFactory<JsonObjectConverter> {
    override fun create(clazz: Class<JsonObjectConverter>) = JsonObjectConverter()
}

object JsonArraySerializer : InstanceFactory<JsonArrayConverter> {
    override fun create(clazz: Class<JsonArrayConverter>) = JsonArrayConverter()
}
