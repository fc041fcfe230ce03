/*
 * Stores each value as Java-serialization bytes, so each get deserializes a new copy, and changes
 * made to the original after put do not show. put throws NotSerializableException if any object
 * reachable from the value is not serializable.
 */
package app.mvp.base

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap

class SerializedStore : StateStore {
    val values: MutableMap<Any, ByteArray> = ConcurrentHashMap()

    override fun <E : Serializable> put(key: Any, value: E) {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        objectOutputStream.writeObject(value)
        val bytes = byteArrayOutputStream.toByteArray()
        values[key] = bytes
    }

    override fun <E : Serializable> get(key: Any): E? = values[key]?.let { bytes ->
            val byteArrayInputStream = ByteArrayInputStream(bytes)
            val objectInputStream = ObjectInputStream(byteArrayInputStream)
            // A missing key gives null through the safe call, without reading a stream.
            objectInputStream.readObject() as? E
        }
}
