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
        fun <T> toList(iterable: Iterable<T>): List<T> = CollectionsKt___CollectionsKt.toList(iterable)

        @JvmStatic
        fun <T> toSet(iterable: Iterable<T>): Set<T> = CollectionsKt___CollectionsKt.toSet(iterable)

        @JvmStatic
        fun <T> emptyList(): List<T> = CollectionsKt__CollectionsKt.emptyList()

        @JvmStatic
        fun getIndices(collection: Collection<*>): IntRange = CollectionsKt__CollectionsKt.getIndices(collection)

        /**
         * The spread passes the elements on as a new vararg array.
         */
        @JvmStatic
        fun <T> listOf(vararg elements: T): List<T> = CollectionsKt__CollectionsKt.listOf(*elements)

        @JvmStatic
        fun <T> optimizeReadOnlyList(list: List<T>): List<T> = CollectionsKt__CollectionsKt.optimizeReadOnlyList(list)

        @JvmStatic
        fun h() {
            CollectionsKt__CollectionsKt.h()
            // Once the forwarded call returns, this always throws NullPointerException, so h never
            // completes normally.
            throw NullPointerException()
        }

        @JvmStatic
        fun <T> collectionSizeOrDefault(iterable: Iterable<T>, defaultSize: Int): Int = CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize)

        @JvmStatic
        fun <T> convertToSetForSetOperation(iterable: Iterable<T>): Collection<T> = CollectionsKt__IterablesKt.convertToSetForSetOperation(iterable)

        /**
         * This works on the given list and returns nothing. sortWith is the same, but with a
         * caller-supplied comparator.
         */
        @JvmStatic
        fun <T : Comparable<T>> sort(list: MutableList<T>) {
            CollectionsKt__MutableCollectionsJVMKt.sort(list)
        }

        @JvmStatic
        fun <T> sortWith(list: MutableList<T>, comparator: Comparator<in T>) {
            CollectionsKt__MutableCollectionsJVMKt.sortWith(list, comparator)
        }

        @JvmStatic
        fun <T> addAll(collection: MutableCollection<in T>, iterable: Iterable<T>): Boolean =
            CollectionsKt__MutableCollectionsKt.addAll(collection, iterable)

        @JvmStatic
        fun <T> asSequence(iterable: Iterable<T>): Sequence<T> = CollectionsKt___CollectionsKt.asSequence(iterable)

        /**
         * All nine arguments, including flags and marker, go on in the same order. The result may
         * be null.
         */
        @JvmStatic
        fun `joinToString$default`(
            iterable: Iterable<*>?,
            separator: CharSequence?,
            prefix: CharSequence?,
            postfix: CharSequence?,
            limit: Int,
            truncated: CharSequence?,
            transform: Function1<*, *>?,
            flags: Int,
            marker: Any?
        ): String? {
            return CollectionsKt___CollectionsKt.`joinToString$default`(
                iterable, separator, prefix, postfix, limit, truncated, transform, flags, marker
            )
        }

        @JvmStatic
        fun <T> w(iterable: Iterable<T>): T = CollectionsKt___CollectionsKt.w(iterable)
    }
}
