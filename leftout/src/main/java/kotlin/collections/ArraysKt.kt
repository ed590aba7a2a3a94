package kotlin.collections

import java.util.Comparator
import java.util.HashSet

/**
 * Static facade that forwards each call to the implementation part classes.
 */
class ArraysKt private constructor() : ArraysKt___ArraysKt() {

    companion object {

        @JvmStatic
        fun lastIndexOf(array: IntArray, element: Int): Int = ArraysKt___ArraysKt.lastIndexOf(array, element)

        @JvmStatic
        fun lastIndexOf(array: LongArray, element: Long): Int = ArraysKt___ArraysKt.lastIndexOf(array, element)

        @JvmStatic
        fun lastIndexOf(array: ShortArray, element: Short): Int = ArraysKt___ArraysKt.lastIndexOf(array, element)

        @JvmStatic
        fun single(array: CharArray): Char = ArraysKt___ArraysKt.single(array)

        @JvmStatic
        fun <T> singleOrNull(array: Array<out T>): T? = ArraysKt___ArraysKt.singleOrNull(array)

        @JvmStatic
        fun <T> sortedWith(array: Array<out T>, comparator: Comparator<in T>): List<T> =
            ArraysKt___ArraysKt.sortedWith(array, comparator)

        @JvmStatic
        fun <T> toHashSet(array: Array<out T>): HashSet<T> = ArraysKt___ArraysKt.toHashSet(array)

        /**
         * The flags and marker values pass through unchanged in the same position.
         */
        @JvmStatic
        fun `copyInto$default`(
            source: Array<Any?>?,
            destination: Array<Any?>?,
            destinationOffset: Int,
            startIndex: Int,
            endIndex: Int,
            flags: Int,
            marker: Any?
        ): Array<Any?>? {
            // The forwarded call's result is discarded, and the destination that was passed in is
            // returned, which may be null.
            ArraysKt___ArraysJvmKt.`copyInto$default`(source, destination, destinationOffset, startIndex, endIndex, flags, marker)
            return destination
        }

        @JvmStatic
        fun <T> plus(array: Array<T>, element: T): Array<T> = ArraysKt___ArraysJvmKt.plus(array, element)

        @JvmStatic
        fun contains(array: ByteArray, element: Byte): Boolean = ArraysKt___ArraysKt.contains(array, element)

        @JvmStatic
        fun contains(array: IntArray, element: Int): Boolean = ArraysKt___ArraysKt.contains(array, element)

        @JvmStatic
        fun contains(array: LongArray, element: Long): Boolean = ArraysKt___ArraysKt.contains(array, element)

        @JvmStatic
        fun contains(array: ShortArray, element: Short): Boolean = ArraysKt___ArraysKt.contains(array, element)

        @JvmStatic
        fun indexOf(array: ByteArray, element: Byte): Int = ArraysKt___ArraysKt.indexOf(array, element)

        @JvmStatic
        fun indexOf(array: IntArray, element: Int): Int = ArraysKt___ArraysKt.indexOf(array, element)

        @JvmStatic
        fun indexOf(array: LongArray, element: Long): Int = ArraysKt___ArraysKt.indexOf(array, element)

        @JvmStatic
        fun <T> indexOf(array: Array<out T>, element: T): Int = ArraysKt___ArraysKt.indexOf(array, element)

        @JvmStatic
        fun indexOf(array: ShortArray, element: Short): Int = ArraysKt___ArraysKt.indexOf(array, element)

        @JvmStatic
        fun lastIndexOf(array: ByteArray, element: Byte): Int = ArraysKt___ArraysKt.lastIndexOf(array, element)
    }
}
