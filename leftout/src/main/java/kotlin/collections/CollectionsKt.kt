package kotlin.collections

import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

/**
 * Static facade that forwards each call to the implementation part classes.
 */
class CollectionsKt private constructor() : CollectionsKt___CollectionsKt() {

    /**
     * Members forward to several part classes, so moving a member means changing its target here
     * as well.
     */
    companion object {

        @JvmStatic
        fun <T> A(iterable: Iterable<T>): List<T> = CollectionsKt___CollectionsKt.A(iterable)

        @JvmStatic
        fun <T> D(iterable: Iterable<T>): Set<T> = CollectionsKt___CollectionsKt.D(iterable)

        @JvmStatic
        fun <T> c(): List<T> = CollectionsKt__CollectionsKt.c()

        @JvmStatic
        fun d(collection: Collection<*>): IntRange = CollectionsKt__CollectionsKt.d(collection)

        /**
         * The spread passes the elements on as a new vararg array.
         */
        @JvmStatic
        fun <T> f(vararg elements: T): List<T> = CollectionsKt__CollectionsKt.f(*elements)

        @JvmStatic
        fun <T> g(list: List<T>): List<T> = CollectionsKt__CollectionsKt.g(list)

        @JvmStatic
        fun h() {
            CollectionsKt__CollectionsKt.h()
            // Once the forwarded call returns, this always throws NullPointerException, so h never
            // completes normally.
            throw NullPointerException()
        }

        @JvmStatic
        fun <T> i(iterable: Iterable<T>, count: Int): Int = CollectionsKt__IterablesKt.i(iterable, count)

        @JvmStatic
        fun <T> j(iterable: Iterable<T>): Collection<T> = CollectionsKt__IterablesKt.j(iterable)

        /**
         * This works on the given list and returns nothing. m is the same, but with a
         * caller-supplied comparator.
         */
        @JvmStatic
        fun <T : Comparable<T>> l(list: MutableList<T>) {
            CollectionsKt__MutableCollectionsJVMKt.l(list)
        }

        @JvmStatic
        fun <T> m(list: MutableList<T>, comparator: Comparator<in T>) {
            CollectionsKt__MutableCollectionsJVMKt.m(list, comparator)
        }

        @JvmStatic
        fun <T> n(collection: MutableCollection<in T>, iterable: Iterable<T>): Boolean =
            CollectionsKt__MutableCollectionsKt.n(collection, iterable)

        @JvmStatic
        fun <T> s(iterable: Iterable<T>): Sequence<T> = CollectionsKt___CollectionsKt.s(iterable)

        /**
         * All nine arguments, including flags and marker, go on in the same order. The result may
         * be null.
         */
        @JvmStatic
        fun v(
            iterable: Iterable<*>?,
            firstText: CharSequence?,
            secondText: CharSequence?,
            thirdText: CharSequence?,
            count: Int,
            fourthText: CharSequence?,
            function: Function1<*, *>?,
            flags: Int,
            marker: Any?
        ): String? {
            return CollectionsKt___CollectionsKt.v(
                iterable, firstText, secondText, thirdText, count, fourthText, function, flags, marker
            )
        }

        @JvmStatic
        fun <T> w(iterable: Iterable<T>): T = CollectionsKt___CollectionsKt.w(iterable)
    }
}
