package kotlin.collections

import java.util.Comparator
import java.util.HashSet

/**
 * Static facade that forwards each call to the implementation part classes.
 */
class ArraysKt private constructor() : ArraysKt___ArraysKt() {

    companion object {

        @JvmStatic
        fun D(array: IntArray, element: Int): Int = ArraysKt___ArraysKt.D(array, element)

        @JvmStatic
        fun E(array: LongArray, element: Long): Int = ArraysKt___ArraysKt.E(array, element)

        @JvmStatic
        fun F(array: ShortArray, element: Short): Int = ArraysKt___ArraysKt.F(array, element)

        @JvmStatic
        fun H(array: CharArray): Char = ArraysKt___ArraysKt.H(array)

        @JvmStatic
        fun <T> I(array: Array<out T>): T? = ArraysKt___ArraysKt.I(array)

        @JvmStatic
        fun <T> K(array: Array<out T>, comparator: Comparator<in T>): List<T> =
            ArraysKt___ArraysKt.K(array, comparator)

        @JvmStatic
        fun <T> M(array: Array<out T>): HashSet<T> = ArraysKt___ArraysKt.M(array)

        /**
         * The flags and marker values pass through unchanged in the same position.
         */
        @JvmStatic
        fun c(
            source: Array<Any?>?,
            destination: Array<Any?>?,
            destinationIndex: Int,
            startIndex: Int,
            endIndex: Int,
            flags: Int,
            marker: Any?
        ): Array<Any?>? {
            // The forwarded call's result is discarded, and the destination that was passed in is
            // returned, which may be null.
            ArraysKt___ArraysJvmKt.c(source, destination, destinationIndex, startIndex, endIndex, flags, marker)
            return destination
        }

        @JvmStatic
        fun <T> e(array: Array<T>, element: T): Array<T> = ArraysKt___ArraysJvmKt.e(array, element)

        @JvmStatic
        fun g(array: ByteArray, element: Byte): Boolean = ArraysKt___ArraysKt.g(array, element)

        @JvmStatic
        fun k(array: IntArray, element: Int): Boolean = ArraysKt___ArraysKt.k(array, element)

        @JvmStatic
        fun l(array: LongArray, element: Long): Boolean = ArraysKt___ArraysKt.l(array, element)

        @JvmStatic
        fun n(array: ShortArray, element: Short): Boolean = ArraysKt___ArraysKt.n(array, element)

        @JvmStatic
        fun q(array: ByteArray, element: Byte): Int = ArraysKt___ArraysKt.q(array, element)

        @JvmStatic
        fun u(array: IntArray, element: Int): Int = ArraysKt___ArraysKt.u(array, element)

        @JvmStatic
        fun v(array: LongArray, element: Long): Int = ArraysKt___ArraysKt.v(array, element)

        @JvmStatic
        fun <T> w(array: Array<out T>, element: T): Int = ArraysKt___ArraysKt.w(array, element)

        @JvmStatic
        fun x(array: ShortArray, element: Short): Int = ArraysKt___ArraysKt.x(array, element)

        @JvmStatic
        fun z(array: ByteArray, element: Byte): Int = ArraysKt___ArraysKt.z(array, element)
    }
}
