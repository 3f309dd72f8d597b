package kotlin

import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects

object ExternalSyntheticBackport0 {
    @JvmStatic
    fun toUnmodifiableList(from: Collection<*>): MutableList<Any> {
        val list = ArrayList<Any>(from.size)
        for (element in from) {
            list.add(Objects.requireNonNull<Any>(element))
        }
        return Collections.unmodifiableList(list)
    }

    @JvmStatic
    fun toUnmodifiableSet(from: Collection<*>): MutableSet<Any> {
        val set = HashSet<Any>(from.size)
        for (element in from) {
            set.add(Objects.requireNonNull<Any>(element))
        }
        return Collections.unmodifiableSet(set)
    }

    // Looked up reflectively; any failure is ignored.
    @JvmStatic
    fun addSuppressed(throwable: Throwable?, exception: Throwable?) {
        try {
            val method = Throwable::class.java.getDeclaredMethod("addSuppressed", Throwable::class.java)
            method.invoke(throwable, exception)
        } catch (ignored: Exception) { }
    }

    // Looked up reflectively; falls back to an empty array on failure.
    @JvmStatic
    fun getSuppressed(throwable: Throwable?): Array<Throwable>? {
        try {
            val method = Throwable::class.java.getDeclaredMethod("getSuppressed")
            @Suppress("UNCHECKED_CAST")
            return method.invoke(throwable) as Array<Throwable>?
        } catch (ignored: Exception) {
            return emptyArray()
        }
    }
}
