/*
 * Stores and reads values in the "share_data" preferences file, picking the typed getter or setter
 * from the runtime type of the value or the default. Serializable objects can go to any named file
 * as Base64 text of their Java serialized bytes and are read back by the reverse steps. Every
 * method returns quietly when the Context is null.
 */
package com.talvetra.basemodel.apublic.util

import android.content.Context
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * SharedPreferences 工具：按值（或默认值）的类型存取；bean 以 Java 序列化 + Base64 保存，需实现 Serializable。
 */
object SPUtils {
    /** 默认文件名 */
    private const val FILE_NAME = "share_data"

    @JvmStatic
    fun put(context: Context?, key: String, value: Any?) {
        val sp = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) ?: return
        val editor = sp.edit()
        when (value) {
            // A null value removes the key. Unlisted types such as Double are stored as their
            // toString() text, so get will not return them as that type.
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply makes the change visible to later reads at once but writes it to disk
        // asynchronously.
        editor.apply()
    }

    /**
     * 按 defaultObject 的类型读取，返回与默认值同类型的值；context 为空或类型不符时返回 defaultObject。
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(context: Context?, key: String, defaultObject: T): T {
        val sp = context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) ?: return defaultObject
        return try {
            // For example, get(ctx, "count", 0) calls getInt. A default of an unlisted type
            // returns the default without reading the key.
            val value: Any? = when (defaultObject) {
                is String -> sp.getString(key, defaultObject)
                is Int -> sp.getInt(key, defaultObject)
                is Boolean -> sp.getBoolean(key, defaultObject)
                is Float -> sp.getFloat(key, defaultObject)
                is Long -> sp.getLong(key, defaultObject)
                else -> defaultObject
            }
            (value ?: defaultObject) as T
        } catch (e: ClassCastException) {
            // 同一个 key 之前存的是别的类型
            defaultObject
        }
    }

    @JvmStatic
    fun remove(context: Context?, key: String) {
        context?.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)?.edit()?.remove(key)?.apply()
    }

    @JvmStatic
    fun putBean(context: Context?, key: String, obj: Any?) {
        putBean(context, FILE_NAME, key, obj)
    }

    @JvmStatic
    fun putBean(context: Context?, fileName: String, key: String, obj: Any?) {
        val sp = context?.getSharedPreferences(fileName, Context.MODE_PRIVATE) ?: return
        // A null or non-Serializable object removes any stored value instead of writing one.
        if (obj !is Serializable) {
            sp.edit().remove(key).apply()
            return
        }
        // Serialization failures, such as a non-serializable field, are only logged and leave the
        // old value in place.
        try {
            val bos = ByteArrayOutputStream()
            ObjectOutputStream(bos).use { it.writeObject(obj) }
            sp.edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply()
        } catch (e: Exception) {
            LgUtil.e(e.message)
        }
    }

    @JvmStatic
    fun getBean(context: Context?, key: String): Any? {
        return getBean(context, FILE_NAME, key)
    }

    @JvmStatic
    fun getBean(context: Context?, fileName: String, key: String): Any? {
        val sp = context?.getSharedPreferences(fileName, Context.MODE_PRIVATE) ?: return null
        val str = sp.getString(key, null) ?: return null
        // A missing key, or any failure to decode or deserialize (for example, a class changed
        // since it was saved), returns null.
        return try {
            val bytes = Base64.decode(str, Base64.DEFAULT)
            ObjectInputStream(ByteArrayInputStream(bytes)).use { it.readObject() }
        } catch (e: Exception) {
            LgUtil.e(e.message)
            null
        }
    }
}
